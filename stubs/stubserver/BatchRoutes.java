// Part of the stand-in for the app's server (stubserver.StubServer): tutors' batches and guests'
// sign-up state. All need a valid access token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.valmera.utils.AnalyticsHelper.UserType2;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * GET /batches[?search=&sortBy=createdAt|batchName&offset=&limit=]: {"data": {"totalBatchesCount",
 * "batchList"}}: the signed-in tutor's batches whose name or code contains search (any case),
 * newest first or by name, limit of them from offset; the count is of all that match.
 * POST /batches {"name", ["labelDesc"]}: creates a batch of the signed-in tutor, {"data": the batch}.
 * GET /guests/signup-state: {"data": {"signedUp"}} for the signed-in guest.
 */
public final class BatchRoutes implements RouteHandler {

    public static final int DEFAULT_LIMIT = 20;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** A batch; students and joinRequests hold user ids of students. */
    public static final class Batch {
        public int batchId;
        public String batchCode;
        public String name;
        public String labelDesc;
        /** The owner's user id. */
        public int ownerUserId;
        /** Order of creation: a later batch has a higher value. */
        public long createdAt;
        public final List<Integer> students = new ArrayList<>();
        public final List<Integer> joinRequests = new ArrayList<>();
    }

    /** Every batch, of all tutors. Change it under synchronized (this handler). */
    public final List<Batch> batches = new ArrayList<>();

    /** User ids of guests who have signed up. */
    public final Set<Integer> signedUpGuests = new CopyOnWriteArraySet<>();

    private final SecureRandom random = new SecureRandom();
    private int nextBatchId = 1;
    private long clock = 0;

    /** A new batch of the tutor with this user id. */
    public synchronized Batch addBatch(int ownerUserId, String name, String labelDesc) {
        Batch batch = new Batch();
        batch.batchId = nextBatchId++;
        batch.batchCode = newCode();
        batch.name = name;
        batch.labelDesc = labelDesc;
        batch.ownerUserId = ownerUserId;
        batch.createdAt = ++clock;
        batches.add(batch);
        return batch;
    }

    @Override
    public MockResponse handle(RecordedRequest request, StubServer server) {
        boolean ours = Http.is(request, "GET", "/batches") || Http.is(request, "POST", "/batches")
                || Http.is(request, "GET", "/guests/signup-state");
        if (!ours) {
            return null;
        }
        StubStore store = server.store();
        StubStore.User user;
        try {
            user = store.authenticate(request);
        } catch (StubStore.Unauthorized e) {
            return Http.error(401, e.getMessage());
        }
        if (Http.path(request).equals("/guests/signup-state")) {
            if (user.type != UserType2.GUEST.getValue()) {
                return Http.error(403, "Only guests have a sign-up state");
            }
            JsonObject data = new JsonObject();
            data.addProperty("signedUp", signedUpGuests.contains(user.id));
            return data(data);
        }
        if (user.type != UserType2.TUTOR.getValue()) {
            return Http.error(403, "Only tutors have batches");
        }
        if ("POST".equals(request.getMethod())) {
            JsonObject body = Http.body(request);
            String name = Http.string(body, "name");
            if (name == null || name.trim().isEmpty()) {
                return Http.error(400, "Batch name is required");
            }
            Batch batch = addBatch(user.id, name.trim(), Http.string(body, "labelDesc"));
            synchronized (this) {
                return data(toJson(batch, store));
            }
        }
        return list(request, store, user);
    }

    private MockResponse list(RecordedRequest request, StubStore store, StubStore.User user) {
        String search = Http.query(request, "search");
        String sortBy = Http.query(request, "sortBy");
        int offset;
        int limit;
        try {
            offset = parse(Http.query(request, "offset"), 0);
            limit = parse(Http.query(request, "limit"), DEFAULT_LIMIT);
        } catch (NumberFormatException e) {
            return Http.error(400, "offset and limit must be numbers");
        }
        if (offset < 0 || limit <= 0) {
            return Http.error(400, "offset must be 0 or more and limit more than 0");
        }
        if (sortBy != null && !sortBy.isEmpty() && !sortBy.equals("createdAt") && !sortBy.equals("batchName")) {
            return Http.error(400, "Unknown sortBy " + sortBy);
        }
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        JsonArray page = new JsonArray();
        int count;
        synchronized (this) {
            List<Batch> matches = new ArrayList<>();
            for (Batch batch : batches) {
                if (batch.ownerUserId == user.id && (needle.isEmpty()
                        || batch.name.toLowerCase(Locale.ROOT).contains(needle)
                        || batch.batchCode.toLowerCase(Locale.ROOT).contains(needle))) {
                    matches.add(batch);
                }
            }
            if ("batchName".equals(sortBy)) {
                matches.sort(Comparator.comparing((Batch batch) -> batch.name.toLowerCase(Locale.ROOT))
                        .thenComparingInt(batch -> batch.batchId));
            } else {
                matches.sort(Comparator.comparingLong((Batch batch) -> batch.createdAt).reversed());
            }
            count = matches.size();
            for (int i = offset; i < Math.min(count, offset + limit); i++) {
                page.add(toJson(matches.get(i), store));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalBatchesCount", count);
        data.add("batchList", page);
        return data(data);
    }

    /** The batch as the app reads it, with its first three students. */
    private JsonObject toJson(Batch batch, StubStore store) {
        JsonObject json = new JsonObject();
        json.addProperty("batchId", batch.batchId);
        json.addProperty("batchCode", batch.batchCode);
        json.addProperty("name", batch.name);
        json.addProperty("labelDesc", batch.labelDesc);
        JsonArray students = new JsonArray();
        synchronized (store) {
            for (int i = 0; i < Math.min(3, batch.students.size()); i++) {
                StubStore.User student = store.users.get(batch.students.get(i));
                if (student == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", student.id);
                item.addProperty("studentId", student.roleId);
                item.addProperty("type", student.type);
                item.addProperty("name", student.name);
                item.addProperty("imageUrl", student.imageUrl);
                students.add(item);
            }
        }
        json.add("students", students);
        json.addProperty("currentStudentsCount", batch.students.size());
        json.addProperty("requestedStudentsCount", batch.joinRequests.size());
        return json;
    }

    private String newCode() {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            boolean taken = false;
            for (Batch batch : batches) {
                taken |= batch.batchCode.contentEquals(code);
            }
            if (!taken) {
                return code.toString();
            }
        }
    }

    private static int parse(String value, int missing) {
        return value == null || value.isEmpty() ? missing : Integer.parseInt(value);
    }

    private static MockResponse data(JsonObject data) {
        JsonObject response = new JsonObject();
        response.add("data", data);
        return Http.json(200, response);
    }
}

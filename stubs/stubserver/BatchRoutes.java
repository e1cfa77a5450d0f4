// Part of the stand-in for the app's server (stubserver.StubServer): tutors' batches and guests'
// sign-up state. All need a valid access token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.valmera.utils.AnalyticsHelper.UserType;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * GET /batches?search=&sortBy=createdAt|batchName&offset=&limit=: {"data": {"totalBatchesCount",
 * "batchList"}}, the tutor's batches whose name or code holds search, newest first or by name.
 * POST /batches {"name"}: creates one. GET /guests/signup-state: {"data": {"signedUp"}}.
 */
public final class BatchRoutes implements RouteHandler {

    /** A batch; students and joinRequests hold user ids. */
    public static final class Batch {
        public int batchId;
        public String batchCode;
        public String name;
        public String labelDesc;
        public int ownerUserId;
        public final List<Integer> students = new ArrayList<>();
        public final List<Integer> joinRequests = new ArrayList<>();
    }

    /** Every batch of all tutors, oldest first. Change it under synchronized (this handler). */
    public final List<Batch> batches = new ArrayList<>();

    /** User ids of guests who have signed up. */
    public final Set<Integer> signedUpGuests = new CopyOnWriteArraySet<>();

    public synchronized Batch addBatch(int ownerUserId, String name, String labelDesc) {
        Batch batch = new Batch();
        batch.batchId = batches.size() + 1;
        batch.batchCode = String.format(Locale.ROOT, "B%05d", batch.batchId);
        batch.name = name;
        batch.labelDesc = labelDesc;
        batch.ownerUserId = ownerUserId;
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
            if (user.type != UserType.GUEST.getValue()) {
                return Http.error(403, "Only guests have a sign-up state");
            }
            JsonObject data = new JsonObject();
            data.addProperty("signedUp", signedUpGuests.contains(user.id));
            return data(data);
        }
        if (user.type != UserType.TUTOR.getValue()) {
            return Http.error(403, "Only tutors have batches");
        }
        if ("POST".equals(request.getMethod())) {
            String name = Http.string(Http.body(request), "name");
            if (name == null || name.trim().isEmpty()) {
                return Http.error(400, "Batch name is required");
            }
            Batch batch = addBatch(user.id, name.trim(), null);
            return data(toJson(batch, store));
        }
        String search = Http.query(request, "search");
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        int offset = Integer.parseInt(Http.query(request, "offset"));
        int limit = Integer.parseInt(Http.query(request, "limit"));
        List<Batch> matches = new ArrayList<>();
        synchronized (this) {
            for (Batch batch : batches) {
                if (batch.ownerUserId == user.id && (batch.name.toLowerCase(Locale.ROOT).contains(needle)
                        || batch.batchCode.toLowerCase(Locale.ROOT).contains(needle))) {
                    matches.add(0, batch);
                }
            }
        }
        if ("batchName".equals(Http.query(request, "sortBy"))) {
            matches.sort(Comparator.comparing((Batch batch) -> batch.name.toLowerCase(Locale.ROOT)));
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(matches.size(), offset + limit); i++) {
            page.add(toJson(matches.get(i), store));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalBatchesCount", matches.size());
        data.add("batchList", page);
        return data(data);
    }

    /** The batch as the app reads it, with its first three students. */
    private static JsonObject toJson(Batch batch, StubStore store) {
        JsonObject json = new JsonObject();
        json.addProperty("batchId", batch.batchId);
        json.addProperty("batchCode", batch.batchCode);
        json.addProperty("name", batch.name);
        json.addProperty("labelDesc", batch.labelDesc);
        JsonArray students = new JsonArray();
        synchronized (store) {
            for (int i = 0; i < Math.min(3, batch.students.size()); i++) {
                StubStore.User student = store.users.get(batch.students.get(i));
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

    private static MockResponse data(JsonObject data) {
        JsonObject response = new JsonObject();
        response.add("data", data);
        return Http.json(200, response);
    }
}

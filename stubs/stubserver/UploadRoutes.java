// Part of the stand-in for the app's server (stubserver.StubServer): signed upload URLs
// (POST /uploads/signed-urls) and the storage they point at (PUT/GET /storage/{key}).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Keeps uploads in memory: an authenticated POST mints between 1 and 20 random keys, each with a
 * random signature recorded in signatures; a PUT to /storage/{key} is stored in files with its
 * bytes and content type only when its signature query matches, and a GET serves it back. Any
 * other request gets null.
 */
public final class UploadRoutes implements RouteHandler {

    private static final int MAX_COUNT = 20;

    public static final class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    public final Map<String, String> signatures = new HashMap<>();

    public final Map<String, StoredFile> files = new HashMap<>();

    @Override
    public MockResponse handle(RecordedRequest request, StubServer server) {
        if (Http.is(request, "POST", "/uploads/signed-urls")) {
            return signedUrls(request, server);
        }
        String path = Http.path(request);
        if (path.startsWith("/storage/")) {
            String key = path.substring("/storage/".length());
            if ("PUT".equals(request.getMethod())) {
                return store(request, key);
            }
            if ("GET".equals(request.getMethod())) {
                return read(key);
            }
        }
        return null;
    }

    private MockResponse signedUrls(RecordedRequest request, StubServer server) {
        try {
            server.store().authenticate(request);
        } catch (StubStore.Unauthorized e) {
            return Http.error(401, e.getMessage());
        }
        JsonObject body = Http.body(request);
        Integer count = Http.integer(body, "count");
        if (count == null || count < 1 || count > MAX_COUNT) {
            return Http.error(400, "count must be between 1 and " + MAX_COUNT);
        }
        JsonArray data = new JsonArray();
        synchronized (this) {
            for (int i = 0; i < count; i++) {
                String key = "uploads/" + UUID.randomUUID();
                String signature = UUID.randomUUID().toString().replace("-", "");
                signatures.put(key, signature);
                JsonObject url = new JsonObject();
                url.addProperty("uploadSignedUrl", server.url("storage/" + key) + "?signature=" + signature);
                url.addProperty("key", key);
                data.add(url);
            }
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        return Http.json(200, response);
    }

    private synchronized MockResponse store(RecordedRequest request, String key) {
        String signature = Http.query(request, "signature");
        if (signature == null || !signature.equals(signatures.get(key))) {
            return Http.error(403, "Signature does not match");
        }
        files.put(key, new StoredFile(request.getBody().readByteArray(), request.getHeader("Content-Type")));
        return new MockResponse().setResponseCode(200);
    }

    private synchronized MockResponse read(String key) {
        StoredFile file = files.get(key);
        if (file == null) {
            return Http.error(404, "No such file");
        }
        MockResponse response = new MockResponse().setResponseCode(200).setBody(new Buffer().write(file.bytes));
        if (file.contentType != null) {
            response.setHeader("Content-Type", file.contentType);
        }
        return response;
    }
}

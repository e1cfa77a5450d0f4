// Part of the stand-in for the app's server (stubserver.StubServer): study-material folders of the
// free resources (sub-folders, attachments), of each tutor and of each batch (sub-folders, videos).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.valmera.utils.AnalyticsHelper.CanEditState;
import app.valmera.utils.AnalyticsHelper.UserType;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class FolderRoutes implements RouteHandler {

    private static final String FREE = "free-resources";
    private static final Pattern FOLDER_PATH = Pattern.compile(
            "^/(free-resources|tutor|batches/([^/]+))/folders(?:/(\\d+)(?:/(attachments|videos)(?:/(\\d+))?)?)?$");
    private static final Pattern VIDEO_PATH = Pattern.compile("^/videos/(\\d+)(/visibility)?$");

    /** A folder, attachment or video (kind) in space FREE, "tutor:{userId}" or "batch:{code}"; folder 0 is the top. */
    public static final class Item {
        public final String kind;
        public final String space;
        public final int parentId;
        public final JsonObject json = new JsonObject();

        Item(String kind, String space, int parentId) {
            this.kind = kind;
            this.space = space;
            this.parentId = parentId;
        }

        int id() {
            return json.get("id").getAsInt();
        }
    }

    public final List<Item> items = new ArrayList<>();
    private int nextId = 1;
    private long lastTime = 0;

    @Override
    public MockResponse handle(RecordedRequest request, StubServer server) {
        Matcher folderPath = FOLDER_PATH.matcher(Http.path(request));
        Matcher videoPath = VIDEO_PATH.matcher(Http.path(request));
        if (!folderPath.matches() && !videoPath.matches()) {
            return null;
        }
        StubStore.User user;
        try {
            user = server.store().authenticate(request);
        } catch (StubStore.Unauthorized e) {
            return Http.error(401, e.getMessage());
        }
        boolean tutor = user.type == UserType.TUTOR.getValue();
        String method = request.getMethod();
        synchronized (this) {
            if (videoPath.matches()) {
                return video(request, user, Integer.parseInt(videoPath.group(1)), videoPath.group(2) != null);
            }
            String space = folderPath.group(2) != null ? "batch:" + folderPath.group(2)
                    : "tutor".equals(folderPath.group(1)) ? "tutor:" + user.id : FREE;
            if (space.startsWith("tutor:") && !tutor) {
                return Http.error(403, "Only tutors have their own folders");
            }
            JsonObject body = "GET".equals(method) || "DELETE".equals(method) ? null : Http.body(request);
            if (folderPath.group(3) == null) {
                Integer parentId = body == null ? null : Http.integer(body, "parentId");
                if (!"POST".equals(method)) {
                    return null;
                } else if (parentId == null || (parentId != 0 && find("folders", space, parentId) == null)) {
                    return Http.error(404, "Parent folder not found");
                }
                MockResponse denied = denied(user, space);
                if (denied != null) {
                    return denied;
                }
                Item folder = add("folders", space, parentId, body, "name");
                folder.json.add("tags", new JsonArray());
                return data(folder.json);
            }
            int folderId = Integer.parseInt(folderPath.group(3));
            Item folder = find("folders", space, folderId);
            String part = folderPath.group(4);
            if (folderId != 0 && folder == null) {
                return Http.error(404, "Folder not found");
            }
            if (part == null && "GET".equals(method)) {
                boolean withHidden = tutor && "true".equals(Http.query(request, "withHidden"));
                JsonObject level = new JsonObject();
                level.add("folders", list("folders", space, folderId, true));
                if (FREE.equals(space)) {
                    level.add("attachments", list("attachments", space, folderId, true));
                    JsonObject response = new JsonObject();
                    response.add("multilevelFolder", level);
                    return Http.json(200, response);
                }
                level.add("videos", list("videos", space, folderId, withHidden || !space.startsWith("batch:")));
                return data(level);
            }
            MockResponse denied = denied(user, space);
            if (denied != null) {
                return denied;
            }
            if (part == null && folder != null && "PUT".equals(method)) {
                folder.json.add("name", body.get("name"));
                JsonArray tags = new JsonArray();
                for (JsonElement name : body.has("tags") ? body.getAsJsonArray("tags") : new JsonArray()) {
                    JsonObject tag = new JsonObject();
                    tag.add("name", name);
                    tags.add(tag);
                }
                folder.json.add("tags", tags);
                return data(folder.json);
            } else if (part == null && folder != null && "DELETE".equals(method)) {
                removeTree(folder);
                return message("Folder deleted");
            } else if ("attachments".equals(part) && FREE.equals(space) && "POST".equals(method)) {
                return data(add(part, space, folderId, body, "fileType", "url", "key", "fileName").json);
            } else if ("attachments".equals(part) && folderPath.group(5) != null && "DELETE".equals(method)) {
                Item attachment = find(part, space, Integer.parseInt(folderPath.group(5)));
                if (attachment == null || attachment.parentId != folderId) {
                    return Http.error(404, "Attachment not found");
                }
                items.remove(attachment);
                return message("Attachment deleted");
            } else if ("videos".equals(part) && !FREE.equals(space) && "POST".equals(method)) {
                Item video = add(part, space, folderId, body, "name", "key", "type", "speedControl");
                video.json.addProperty("isHidden", CanEditState.NO.getValue());
                return data(video.json);
            }
            return null;
        }
    }

    /** PUT /videos/{id}/visibility {isHidden, batchCode} and DELETE /videos/{id}?folderId=&batchCode=. */
    private MockResponse video(RecordedRequest request, StubStore.User user, int videoId, boolean visibility) {
        JsonObject body = visibility ? Http.body(request) : null;
        String batchCode = visibility ? Http.string(body, "batchCode") : Http.query(request, "batchCode");
        Item video = find("videos", batchCode != null ? "batch:" + batchCode : "tutor:" + user.id, videoId);
        if (video == null || (!visibility && !String.valueOf(video.parentId).equals(Http.query(request, "folderId")))) {
            return Http.error(404, "Video not found");
        }
        MockResponse denied = denied(user, video.space);
        if (denied != null) {
            return denied;
        } else if (visibility && "PUT".equals(request.getMethod())) {
            video.json.add("isHidden", body.get("isHidden"));
            return data(video.json);
        } else if (!visibility && "DELETE".equals(request.getMethod())) {
            items.remove(video);
            return message("Video deleted");
        }
        return null;
    }

    /** Changes need a tutor; free resources need one who is not on the "faculty" plan (an admin). */
    private static MockResponse denied(StubStore.User user, String space) {
        if (user.type != UserType.TUTOR.getValue()) {
            return Http.error(403, "Only tutors can change study material");
        }
        return FREE.equals(space) && "faculty".equals(user.plan) ? Http.error(403, "Only the org's admins can change free resources") : null;
    }

    private Item add(String kind, String space, int parentId, JsonObject body, String... fields) {
        Item item = new Item(kind, space, parentId);
        item.json.addProperty("id", nextId++);
        for (String field : fields) {
            item.json.add(field, body.get(field));
        }
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        item.json.addProperty("createdAt", lastTime);
        items.add(item);
        return item;
    }

    private Item find(String kind, String space, int id) {
        for (Item item : items) {
            if (item.kind.equals(kind) && item.space.equals(space) && item.id() == id) {
                return item;
            }
        }
        return null;
    }

    /** Newest first; hidden videos only withHidden. */
    private JsonArray list(String kind, String space, int parentId, boolean withHidden) {
        JsonArray list = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            if (item.kind.equals(kind) && item.space.equals(space) && item.parentId == parentId && (withHidden
                    || !item.json.has("isHidden") || item.json.get("isHidden").getAsInt() != CanEditState.YES.getValue())) {
                list.add(item.json);
            }
        }
        return list;
    }

    private void removeTree(Item folder) {
        for (Item child : new ArrayList<>(items)) {
            if (child.space.equals(folder.space) && child.parentId == folder.id()) {
                removeTree(child);
            }
        }
        items.remove(folder);
    }

    private static MockResponse data(JsonObject data) {
        JsonObject response = new JsonObject();
        response.add("data", data);
        return Http.json(200, response);
    }

    private static MockResponse message(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("message", message);
        return Http.json(200, response);
    }
}

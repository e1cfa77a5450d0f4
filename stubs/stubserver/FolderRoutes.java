// Part of the stand-in for the app's server (stubserver.StubServer): study-material folders and
// their contents (sub-folders, attachments, videos). All need a valid access token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.valmera.utils.AnalyticsHelper.CanEditState;
import app.valmera.utils.AnalyticsHelper.UserType2;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Folders live in spaces: "free-resources" (the org's, holding sub-folders and attachments),
 * "tutor" (each tutor's own, sub-folders and videos) and "batches/{code}" (a batch's, sub-folders
 * and videos). Folder 0 is the top of every space. Lists are newest first.
 * <p>
 * GET /free-resources/folders/{id}: {"multilevelFolder": {"folders", "attachments"}}.
 * GET /{tutor|batches/{code}}/folders/{id}[?withHidden=true]: {"data": {"folders", "videos"}};
 * a batch's videos hidden from its students are listed only withHidden, which only tutors may ask
 * for (a tutor's own folders list all).
 * POST /{space}/folders {"name", "parentId"}: a new folder, {"data": the folder}.
 * PUT /{space}/folders/{id} {"name", ["tags": [names]]}: renames (and retags), {"data": the folder}.
 * DELETE /{space}/folders/{id}: deletes the folder with all it holds.
 * POST /free-resources/folders/{id}/attachments {"fileType", "url", "key", "fileName"}: {"data": it}.
 * DELETE /free-resources/folders/{id}/attachments/{attachmentId}.
 * POST /{tutor|batches/{code}}/folders/{id}/videos {"name", "key", "type", "speedControl"}: {"data": it}.
 * PUT /videos/{id}/visibility {"isHidden", ["batchCode"]}: {"data": the video}.
 * DELETE /videos/{id}?folderId=[&batchCode=]: the video must be in that folder (of that batch).
 * Changes need a tutor; free resources need one who is not on the "faculty" plan (an admin).
 */
public final class FolderRoutes implements RouteHandler {

    public static final String FREE = "free-resources";
    public static final String TUTOR = "tutor";

    private static final Pattern FOLDER_PATH = Pattern.compile(
            "^/(free-resources|tutor|batches/([^/]+))/folders(?:/(\\d+)(?:/(attachments|videos)(?:/(\\d+))?)?)?$");
    private static final Pattern VIDEO_PATH = Pattern.compile("^/videos/(\\d+)(/visibility)?$");

    /** A folder. space is the stored space: FREE, "tutor:{userId}" or "batch:{code}". */
    public static final class Folder {
        public int id;
        public String space;
        public int parentId;
        public String name;
        public List<String> tags = new ArrayList<>();
        public long createdAt;
    }

    public static final class Attachment {
        public int id;
        public int folderId;
        public String fileType;
        public String url;
        public String key;
        public String fileName;
        public long createdAt;
    }

    public static final class Video {
        public int id;
        public String space;
        public int folderId;
        public String name;
        public String type;
        public String key;
        public int speedControl;
        public int isHidden;
        public long createdAt;
    }

    /** All data, of every space. Change it under synchronized (this handler). */
    public final List<Folder> folders = new ArrayList<>();
    public final List<Attachment> attachments = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();

    private int nextId = 1;
    private long lastTime = 0;

    @Override
    public MockResponse handle(RecordedRequest request, StubServer server) {
        String path = Http.path(request);
        Matcher folderPath = FOLDER_PATH.matcher(path);
        Matcher videoPath = VIDEO_PATH.matcher(path);
        if (!folderPath.matches() && !videoPath.matches()) {
            return null;
        }
        StubStore.User user;
        try {
            user = server.store().authenticate(request);
        } catch (StubStore.Unauthorized e) {
            return Http.error(401, e.getMessage());
        }
        synchronized (this) {
            if (videoPath.matches()) {
                return video(request, user, Integer.parseInt(videoPath.group(1)), videoPath.group(2) != null);
            }
            String batchCode = folderPath.group(2);
            if (batchCode != null && !batchExists(server, batchCode)) {
                return Http.error(404, "Batch not found");
            }
            String spaceName = batchCode != null ? "batches" : folderPath.group(1);
            String space = batchCode != null ? "batch:" + batchCode : TUTOR.equals(spaceName) ? "tutor:" + user.id : FREE;
            if (TUTOR.equals(spaceName) && !isTutor(user)) {
                return Http.error(403, "Only tutors have their own folders");
            }
            Integer folderId = folderPath.group(3) == null ? null : Integer.valueOf(folderPath.group(3));
            String part = folderPath.group(4);
            String method = request.getMethod();
            if (folderId == null) {
                return "POST".equals(method) ? createFolder(request, user, space) : null;
            }
            if (folderId != 0 && findFolder(space, folderId) == null) {
                return Http.error(404, "Folder not found");
            }
            if (part == null) {
                switch (method) {
                    case "GET":
                        return FREE.equals(space) ? freeFolder(folderId) : videoFolder(request, user, space, folderId);
                    case "PUT":
                        return updateFolder(request, user, space, folderId);
                    case "DELETE":
                        return deleteFolder(user, space, folderId);
                    default:
                        return null;
                }
            }
            if (part.equals("attachments") && FREE.equals(space)) {
                if ("POST".equals(method) && folderPath.group(5) == null) {
                    return addAttachment(request, user, folderId);
                }
                if ("DELETE".equals(method) && folderPath.group(5) != null) {
                    return deleteAttachment(user, folderId, Integer.parseInt(folderPath.group(5)));
                }
            }
            if (part.equals("videos") && !FREE.equals(space) && "POST".equals(method) && folderPath.group(5) == null) {
                return addVideo(request, user, space, folderId);
            }
            return null;
        }
    }

    // ---- folders

    private MockResponse freeFolder(int folderId) {
        JsonArray attachmentList = new JsonArray();
        for (Attachment attachment : newestFirst(attachments, a -> a.createdAt)) {
            if (attachment.folderId == folderId) {
                attachmentList.add(toJson(attachment));
            }
        }
        JsonObject level = new JsonObject();
        level.add("folders", subFolders(FREE, folderId));
        level.add("attachments", attachmentList);
        JsonObject response = new JsonObject();
        response.add("multilevelFolder", level);
        return Http.json(200, response);
    }

    private MockResponse videoFolder(RecordedRequest request, StubStore.User user, String space, int folderId) {
        boolean withHidden = "true".equals(Http.query(request, "withHidden"));
        if (withHidden && !isTutor(user)) {
            return Http.error(403, "Only tutors see hidden videos");
        }
        JsonArray videoList = new JsonArray();
        for (Video video : newestFirst(videos, v -> v.createdAt)) {
            if (video.space.equals(space) && video.folderId == folderId
                    && (withHidden || !space.startsWith("batch:") || video.isHidden != CanEditState.YES.getValue())) {
                videoList.add(toJson(video));
            }
        }
        JsonObject data = new JsonObject();
        data.add("folders", subFolders(space, folderId));
        data.add("videos", videoList);
        return data(data);
    }

    private MockResponse createFolder(RecordedRequest request, StubStore.User user, String space) {
        MockResponse denied = checkChange(user, space);
        if (denied != null) {
            return denied;
        }
        JsonObject body = Http.body(request);
        String name = Http.string(body, "name");
        Integer parentId = Http.integer(body, "parentId");
        if (name == null || name.trim().isEmpty()) {
            return Http.error(400, "Folder name is required");
        }
        if (parentId == null || (parentId != 0 && findFolder(space, parentId) == null)) {
            return Http.error(404, "Parent folder not found");
        }
        Folder folder = new Folder();
        folder.id = nextId++;
        folder.space = space;
        folder.parentId = parentId;
        folder.name = name.trim();
        folder.createdAt = now();
        folders.add(folder);
        return data(toJson(folder));
    }

    private MockResponse updateFolder(RecordedRequest request, StubStore.User user, String space, int folderId) {
        MockResponse denied = checkChange(user, space);
        if (denied != null) {
            return denied;
        }
        Folder folder = findFolder(space, folderId);
        if (folder == null) {
            return Http.error(404, "Folder not found");
        }
        JsonObject body = Http.body(request);
        String name = Http.string(body, "name");
        if (name == null || name.trim().isEmpty()) {
            return Http.error(400, "Folder name is required");
        }
        folder.name = name.trim();
        if (body.has("tags") && body.get("tags").isJsonArray()) {
            folder.tags = new ArrayList<>();
            for (JsonElement tag : body.getAsJsonArray("tags")) {
                if (tag.isJsonPrimitive() && !tag.getAsString().trim().isEmpty()) {
                    folder.tags.add(tag.getAsString().trim());
                }
            }
        }
        return data(toJson(folder));
    }

    private MockResponse deleteFolder(StubStore.User user, String space, int folderId) {
        MockResponse denied = checkChange(user, space);
        if (denied != null) {
            return denied;
        }
        Folder folder = findFolder(space, folderId);
        if (folder == null) {
            return Http.error(404, "Folder not found");
        }
        removeTree(folder);
        return message("Folder deleted");
    }

    private void removeTree(Folder folder) {
        for (Folder child : new ArrayList<>(folders)) {
            if (child.space.equals(folder.space) && child.parentId == folder.id) {
                removeTree(child);
            }
        }
        attachments.removeIf(a -> FREE.equals(folder.space) && a.folderId == folder.id);
        videos.removeIf(v -> v.space.equals(folder.space) && v.folderId == folder.id);
        folders.remove(folder);
    }

    // ---- attachments

    private MockResponse addAttachment(RecordedRequest request, StubStore.User user, int folderId) {
        MockResponse denied = checkChange(user, FREE);
        if (denied != null) {
            return denied;
        }
        JsonObject body = Http.body(request);
        Attachment attachment = new Attachment();
        attachment.fileType = Http.string(body, "fileType");
        attachment.url = Http.string(body, "url");
        attachment.key = Http.string(body, "key");
        attachment.fileName = Http.string(body, "fileName");
        if (attachment.url == null || attachment.url.isEmpty() || attachment.fileName == null || attachment.fileName.isEmpty()) {
            return Http.error(400, "An attachment needs a url and a file name");
        }
        attachment.id = nextId++;
        attachment.folderId = folderId;
        attachment.createdAt = now();
        attachments.add(attachment);
        return data(toJson(attachment));
    }

    private MockResponse deleteAttachment(StubStore.User user, int folderId, int attachmentId) {
        MockResponse denied = checkChange(user, FREE);
        if (denied != null) {
            return denied;
        }
        if (!attachments.removeIf(a -> a.id == attachmentId && a.folderId == folderId)) {
            return Http.error(404, "Attachment not found");
        }
        return message("Attachment deleted");
    }

    // ---- videos

    private MockResponse addVideo(RecordedRequest request, StubStore.User user, String space, int folderId) {
        MockResponse denied = checkChange(user, space);
        if (denied != null) {
            return denied;
        }
        JsonObject body = Http.body(request);
        Video video = new Video();
        video.name = Http.string(body, "name");
        video.key = Http.string(body, "key");
        video.type = Http.string(body, "type");
        Integer speedControl = Http.integer(body, "speedControl");
        if (video.name == null || video.name.trim().isEmpty() || video.key == null || video.key.isEmpty() || video.type == null) {
            return Http.error(400, "A video needs a name, a key and a type");
        }
        video.name = video.name.trim();
        video.speedControl = speedControl == null ? CanEditState.NO.getValue() : speedControl;
        video.isHidden = CanEditState.NO.getValue();
        video.id = nextId++;
        video.space = space;
        video.folderId = folderId;
        video.createdAt = now();
        videos.add(video);
        return data(toJson(video));
    }

    private MockResponse video(RecordedRequest request, StubStore.User user, int videoId, boolean visibility) {
        Video video = null;
        for (Video candidate : videos) {
            if (candidate.id == videoId) {
                video = candidate;
            }
        }
        if (visibility && "PUT".equals(request.getMethod())) {
            JsonObject body = Http.body(request);
            Integer isHidden = Http.integer(body, "isHidden");
            if (video == null || !inBatch(video, Http.string(body, "batchCode"), user)) {
                return Http.error(404, "Video not found");
            }
            MockResponse denied = checkChange(user, video.space);
            if (denied != null) {
                return denied;
            }
            if (isHidden == null || (isHidden != CanEditState.YES.getValue() && isHidden != CanEditState.NO.getValue())) {
                return Http.error(400, "isHidden must be " + CanEditState.YES.getValue() + " or " + CanEditState.NO.getValue());
            }
            video.isHidden = isHidden;
            return data(toJson(video));
        }
        if (!visibility && "DELETE".equals(request.getMethod())) {
            String folderId = Http.query(request, "folderId");
            if (video == null || !inBatch(video, Http.query(request, "batchCode"), user)
                    || folderId == null || !folderId.equals(String.valueOf(video.folderId))) {
                return Http.error(404, "Video not found");
            }
            MockResponse denied = checkChange(user, video.space);
            if (denied != null) {
                return denied;
            }
            videos.remove(video);
            return message("Video deleted");
        }
        return null;
    }

    /** The video is in that batch's space, or, with no batch code, in the user's own space. */
    private static boolean inBatch(Video video, String batchCode, StubStore.User user) {
        return video.space.equals(batchCode != null ? "batch:" + batchCode : "tutor:" + user.id);
    }

    // ---- helpers

    private MockResponse checkChange(StubStore.User user, String space) {
        if (!isTutor(user)) {
            return Http.error(403, "Only tutors can change study material");
        }
        if (FREE.equals(space) && "faculty".equals(user.plan)) {
            return Http.error(403, "Only the org's admins can change free resources");
        }
        return null;
    }

    private static boolean isTutor(StubStore.User user) {
        return user.type == UserType2.TUTOR.getValue();
    }

    private static boolean batchExists(StubServer server, String batchCode) {
        BatchRoutes batchRoutes = server.handler(BatchRoutes.class);
        if (batchRoutes == null) {
            return false;
        }
        synchronized (batchRoutes) {
            for (BatchRoutes.Batch batch : batchRoutes.batches) {
                if (batch.batchCode.equals(batchCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Folder findFolder(String space, int folderId) {
        for (Folder folder : folders) {
            if (folder.id == folderId && folder.space.equals(space)) {
                return folder;
            }
        }
        return null;
    }

    private JsonArray subFolders(String space, int parentId) {
        JsonArray list = new JsonArray();
        for (Folder folder : newestFirst(folders, f -> f.createdAt)) {
            if (folder.space.equals(space) && folder.parentId == parentId) {
                list.add(toJson(folder));
            }
        }
        return list;
    }

    private interface Time<T> {
        long of(T item);
    }

    private static <T> List<T> newestFirst(List<T> items, Time<T> time) {
        List<T> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong((T item) -> time.of(item)).reversed());
        return sorted;
    }

    /** The current time in milliseconds, later than every earlier answer. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static JsonObject toJson(Folder folder) {
        JsonObject json = new JsonObject();
        json.addProperty("id", folder.id);
        json.addProperty("name", folder.name);
        JsonArray tags = new JsonArray();
        for (String tag : folder.tags) {
            JsonObject item = new JsonObject();
            item.addProperty("name", tag);
            tags.add(item);
        }
        json.add("tags", tags);
        json.addProperty("createdAt", folder.createdAt);
        return json;
    }

    private static JsonObject toJson(Attachment attachment) {
        JsonObject json = new JsonObject();
        json.addProperty("id", attachment.id);
        json.addProperty("fileType", attachment.fileType);
        json.addProperty("url", attachment.url);
        json.addProperty("key", attachment.key);
        json.addProperty("fileName", attachment.fileName);
        json.addProperty("createdAt", attachment.createdAt);
        return json;
    }

    private static JsonObject toJson(Video video) {
        JsonObject json = new JsonObject();
        json.addProperty("id", video.id);
        json.addProperty("name", video.name);
        json.addProperty("type", video.type);
        json.addProperty("key", video.key);
        json.addProperty("speedControl", video.speedControl);
        json.addProperty("isHidden", video.isHidden);
        json.addProperty("createdAt", video.createdAt);
        return json;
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

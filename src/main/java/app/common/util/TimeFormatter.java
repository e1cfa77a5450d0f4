package app.common.util;

import com.google.gson.JsonObject;

/**
 * Builds request bodies that carry times and file details.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * A time of day kept as "HH:mm" (24-hour) shown as "hh:mm AM/PM", e.g. "14:05" as "02:05 PM".
     * A slot with no time yet (null or blank) gives "", and text that is not such a time is
     * shown as it is.
     */
    public static String format(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        java.text.SimpleDateFormat input = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US);
        input.setLenient(false);
        try {
            return new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.US).format(input.parse(time.trim()));
        } catch (java.text.ParseException e) {
            return time;
        }
    }

    /**
     * The body of a signed-upload-URL request: {"fileType": type, "count": n, "isPublic": bool},
     * asking for count URLs to upload files of fileType, readable by anyone when isPublic.
     */
    public static JsonObject createUploadRequest(String fileType, int count, boolean isPublic) {
        JsonObject request = new JsonObject();
        request.addProperty("fileType", fileType);
        request.addProperty("count", count);
        request.addProperty("isPublic", isPublic);
        return request;
    }
}

package app.common.util;

import com.google.gson.JsonObject;

public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** "14:05" as "02:05 PM"; blank gives "", other text stays as it is. */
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

    public static JsonObject createUploadRequest(String fileType, int count, boolean isPublic) {
        JsonObject request = new JsonObject();
        request.addProperty("fileType", fileType);
        request.addProperty("count", count);
        request.addProperty("isPublic", isPublic);
        return request;
    }
}

/*
 * Wraps a failed server call in one unchecked exception that records what went wrong, the URL, the
 * HTTP status and a message from the server. httpError and create(url, response, retrofit) build
 * HTTP failures from a Retrofit Response. create(Throwable) classifies anything else as NETWORK
 * for an IOException or UNEXPECTED otherwise, and passes an existing RetrofitException through
 * unchanged. Callers branch on getKind, getStatusCode and isUnauthorized, and handleError logs the
 * failure through Timber.
 */
package co.valmera.app.data.network.retrofit;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import timber.log.Timber;

/** A failed server call: HTTP (an error status; errorMessage is the body's "message"), NETWORK or UNEXPECTED. */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        HTTP,
        NETWORK,
        UNEXPECTED
    }

    /**
     * Null for failures built by create(Throwable), which has no URL.
     */
    private final String url;
    private final Kind kind;
    /**
     * HTTP status for HTTP failures; -1 marks a failure with no response, which handleError then
     * leaves out of its log line.
     */
    private final int statusCode;
    private final String errorMessage;

    RetrofitException(String message, String url, int statusCode, Kind kind, Throwable exception, String errorMessage) {
        super(message, exception);
        this.url = url;
        this.kind = kind;
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public static RetrofitException httpError(String url, Response<?> response, Retrofit retrofit) {
        // The exception message reads like "404 Not Found"; errorMessage comes from the error
        // body, not from the status line.
        return new RetrofitException(response.code() + " " + response.message(), url, response.code(), Kind.HTTP, null,
                readErrorMessage(response.errorBody()));
    }

    public static RetrofitException create(Throwable throwable) {
        // Passing an already wrapped exception through keeps its kind and status instead of
        // nesting it as the cause of a new UNEXPECTED one.
        if (throwable instanceof RetrofitException) {
            return (RetrofitException) throwable;
        }
        // Any IOException, such as a timeout or a refused connection, counts as NETWORK; every
        // other throwable is UNEXPECTED.
        Kind kind = throwable instanceof IOException ? Kind.NETWORK : Kind.UNEXPECTED;
        return new RetrofitException(throwable.getMessage(), null, -1, kind, throwable, throwable.getMessage());
    }

    public static RetrofitException create(String url, Response<?> response, Retrofit retrofit) {
        // With no response there is no status to report, so the call becomes an UNEXPECTED failure
        // with status -1 and the URL only inside the message.
        if (response == null) {
            return create(new IllegalStateException("No response from " + url));
        }
        return httpError(url, response, retrofit);
    }

    private static String readErrorMessage(ResponseBody errorBody) {
        try {
            // Reads the error body as a JSON object and takes its "message" member; for
            // {"message":"Token expired"} the result is "Token expired". string() consumes the
            // body, so it can be read only once.
            JsonElement message = JsonParser.parseString(errorBody.string()).getAsJsonObject().get("message");
            // A missing member, a JSON null, or a nested object or array yields null rather than a
            // string.
            return message != null && message.isJsonPrimitive() ? message.getAsString() : null;
        } catch (IOException | RuntimeException notJson) {
            // A body that is not JSON, a JSON array, a read failure or a null body all end here as
            // a runtime or I/O exception, so the exception still builds, with a null errorMessage.
            return null;
        }
    }

    public boolean isUnauthorized() {
        // True only for an HTTP failure with status 401; a NETWORK or UNEXPECTED failure never
        // counts.
        return kind == Kind.HTTP && statusCode == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    /** Logs the failure where no screen shows it. */
    public void handleError() {
        // Produces lines like "HTTP error 401 for /api/x: Token expired" or, with status -1,
        // "NETWORK error for null: timeout"; the exception itself is passed so Timber logs its
        // stack trace.
        Timber.e(this, "%s error %sfor %s%s", kind, statusCode == -1 ? "" : statusCode + " ", url,
                errorMessage != null ? ": " + errorMessage : "");
    }

    public Kind getKind() {
        return kind;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

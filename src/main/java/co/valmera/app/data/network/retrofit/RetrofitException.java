package co.valmera.app.data.network.retrofit;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A failed server call. HTTP: the server answered with an error status; statusCode is that status
 * and errorMessage the "message" of its JSON body. NETWORK: the server could not be reached (an
 * IOException). UNEXPECTED: anything else, e.g. a body that could not be read.
 */
public class RetrofitException extends RuntimeException {

    private static final String TAG = "RetrofitException";

    public enum Kind {
        HTTP,
        NETWORK,
        UNEXPECTED
    }

    private final String url;
    private final Response<?> response;
    private final Kind kind;
    private final Retrofit retrofit;
    private final int statusCode;
    private final String errorMessage;

    RetrofitException(String message, String url, Response<?> response, Kind kind, Throwable exception,
                      Retrofit retrofit, String errorMessage) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
        this.statusCode = response != null ? response.code() : -1;
        this.errorMessage = errorMessage;
    }

    /**
     * An error answer of the server. The "message" of a JSON error body becomes errorMessage.
     */
    public static RetrofitException httpError(String url, Response<?> response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit,
                readErrorMessage(response.errorBody()));
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null,
                exception.getMessage());
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null,
                exception.getMessage());
    }

    /**
     * Wraps any failure: an IOException is a NETWORK error, and a RetrofitException is returned as
     * it is.
     */
    public static RetrofitException create(Throwable throwable) {
        if (throwable instanceof RetrofitException) {
            return (RetrofitException) throwable;
        }
        if (throwable instanceof IOException) {
            return networkError((IOException) throwable);
        }
        return unexpectedError(throwable);
    }

    /**
     * The error for a server answer; without a response it is UNEXPECTED.
     */
    public static RetrofitException create(String url, Response<?> response, Retrofit retrofit) {
        if (response == null) {
            return unexpectedError(new IllegalStateException("No response from " + url));
        }
        return httpError(url, response, retrofit);
    }

    private static String readErrorMessage(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            String body = errorBody.string();
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("message") && object.get("message").isJsonPrimitive()) {
                    return object.get("message").getAsString();
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // Not a JSON error body: the message stays null.
        }
        return null;
    }

    /** The server refused the call because the session's token is not (or no longer) valid. */
    public boolean isUnauthorized() {
        return kind == Kind.HTTP && statusCode == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    /**
     * Reports the failure to the log where no screen shows it (a call made off any view model).
     */
    public void handleError() {
        Log.e(TAG, kind + " error " + (statusCode == -1 ? "" : statusCode + " ") + "for " + url
                + (errorMessage != null ? ": " + errorMessage : ""), this);
    }

    public String getUrl() {
        return url;
    }

    public Response<?> getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

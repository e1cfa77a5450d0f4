// Part of the stand-in for the app's server (stubserver.StubServer): sending and verifying the
// one-time password that comes before a login.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * POST /auth/otp/send {loginMode, loginSend, orgId}: a new password (StubStore.otps), answers {sessionId}.
 * POST /auth/otp/verify {loginSend, otp, sessionId}: answers {otpToken, sessionId}; the token
 * replaces the password, so POST /auth/login takes it as otp.
 */
public final class OtpRoutes implements RouteHandler {

    /** The latest OTP session of each mobile number or email. */
    private final Map<String, Integer> sessions = new HashMap<>();
    private int nextSessionId = 1;

    @Override
    public MockResponse handle(RecordedRequest request, StubServer server) {
        if (Http.is(request, "POST", "/auth/otp/send")) {
            return send(Http.body(request), server.store());
        }
        if (Http.is(request, "POST", "/auth/otp/verify")) {
            return verify(Http.body(request), server.store());
        }
        return null;
    }

    private MockResponse send(JsonObject body, StubStore store) {
        String loginMode = Http.string(body, "loginMode");
        String loginSend = Http.string(body, "loginSend");
        Integer orgId = Http.integer(body, "orgId");
        if (loginSend == null || loginSend.isEmpty() || !("mobile".equals(loginMode) || "email".equals(loginMode))) {
            return Http.error(400, "loginMode (mobile or email) and loginSend are required");
        }
        if (orgId == null || orgId != store.orgId) {
            return Http.error(400, "Unknown organization");
        }
        synchronized (store) {
            store.issueOtp(loginSend);
            sessions.put(loginSend, nextSessionId);
            JsonObject response = new JsonObject();
            response.addProperty("sessionId", nextSessionId++);
            return Http.json(200, response);
        }
    }

    private MockResponse verify(JsonObject body, StubStore store) {
        String loginSend = Http.string(body, "loginSend");
        String otp = Http.string(body, "otp");
        Integer sessionId = Http.integer(body, "sessionId");
        synchronized (store) {
            if (sessionId == null || !sessionId.equals(sessions.get(loginSend))) {
                return Http.error(400, "Invalid OTP session");
            }
            if (!store.checkOtp(loginSend, otp)) {
                return Http.error(400, "Invalid OTP");
            }
            String otpToken = UUID.randomUUID().toString();
            store.otps.put(loginSend, otpToken);
            sessions.remove(loginSend);
            JsonObject response = new JsonObject();
            response.addProperty("otpToken", otpToken);
            response.addProperty("sessionId", sessionId);
            return Http.json(200, response);
        }
    }
}

// Part of the stand-in for the app's server (stubserver.StubServer): sending and verifying the
// one-time password that comes before a login.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * POST /auth/otp/send {loginMode: "mobile"|"email", loginSend: number or email, orgId}: makes a new
 * password for loginSend (StubStore.issueOtp), "sends" it (kept in {@link #sent}) and answers
 * {sessionId}, the id of this OTP session.
 * POST /auth/otp/verify {loginSend, otp, sessionId}: when sessionId is loginSend's latest session
 * and otp its password, answers {otpToken, sessionId}. The token replaces the password, so it is
 * what POST /auth/login takes as otp, once; the typed password itself is used up.
 */
public final class OtpRoutes implements RouteHandler {

    /** A password sent: to whom and which. */
    public static final class SentOtp {
        public final String loginSend;
        public final String otp;
        public final long sessionId;

        SentOtp(String loginSend, String otp, long sessionId) {
            this.loginSend = loginSend;
            this.otp = otp;
            this.sessionId = sessionId;
        }
    }

    /** Every password sent, in order. */
    public final List<SentOtp> sent = new ArrayList<>();

    /** The latest OTP session of each mobile number or email. */
    private final Map<String, Long> sessions = new HashMap<>();
    private long nextSessionId = 1;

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
            String otp = store.issueOtp(loginSend);
            long sessionId = nextSessionId++;
            sessions.put(loginSend, sessionId);
            sent.add(new SentOtp(loginSend, otp, sessionId));
            JsonObject response = new JsonObject();
            response.addProperty("sessionId", sessionId);
            response.addProperty("message", "OTP sent");
            return Http.json(200, response);
        }
    }

    private MockResponse verify(JsonObject body, StubStore store) {
        String loginSend = Http.string(body, "loginSend");
        String otp = Http.string(body, "otp");
        Long sessionId = sessionId(body);
        if (loginSend == null || otp == null || sessionId == null) {
            return Http.error(400, "loginSend, otp and sessionId are required");
        }
        synchronized (store) {
            if (!sessionId.equals(sessions.get(loginSend))) {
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

    private static Long sessionId(JsonObject body) {
        try {
            return body.has("sessionId") && !body.get("sessionId").isJsonNull()
                    ? body.get("sessionId").getAsLong() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

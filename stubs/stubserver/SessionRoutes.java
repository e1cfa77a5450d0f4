// Part of the stand-in for the app's server (stubserver.StubServer): login (after an OTP), token
// refresh (POST /auth/refresh-token) and push device tokens (POST /devices/token).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.valmera.utils.AnalyticsHelper.UserType;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** POST /auth/login {loginMode, loginSend, otp, orgId[, userType]}: an unknown loginSend gets a new account. */
public final class SessionRoutes implements RouteHandler {

    public static final class DeviceToken {
        public final int userId;
        public final String deviceType;
        public final String token;

        DeviceToken(int userId, String deviceType, String token) {
            this.userId = userId;
            this.deviceType = deviceType;
            this.token = token;
        }
    }

    public final List<DeviceToken> deviceTokens = new ArrayList<>();

    @Override
    public MockResponse handle(RecordedRequest request, StubServer server) {
        if (Http.is(request, "POST", "/auth/login")) {
            return login(Http.body(request), server.store());
        }
        if (Http.is(request, "POST", "/auth/refresh-token")) {
            return refresh(Http.body(request), server.store());
        }
        if (Http.is(request, "POST", "/devices/token")) {
            return registerDevice(request, server.store());
        }
        return null;
    }

    private MockResponse login(JsonObject body, StubStore store) {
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
            if (!store.consumeOtp(loginSend, Http.string(body, "otp"))) {
                return Http.error(400, "Invalid OTP");
            }
            StubStore.User user = store.findUser(loginSend);
            if (user == null) {
                Integer type = Http.integer(body, "userType");
                user = store.createUser("mobile".equals(loginMode) ? loginSend : null,
                        "email".equals(loginMode) ? loginSend : null,
                        type != null ? type : UserType.TUTOR.getValue());
            }
            return Http.json(200, loginResponse(user, store));
        }
    }

    private JsonObject loginResponse(StubStore.User user, StubStore store) {
        JsonObject data = new JsonObject();
        data.addProperty("token", store.newAccessToken(user.id));
        data.addProperty("refreshToken", store.newRefreshToken(user.id));
        data.addProperty("tokenExpiryTime", store.accessTokens.get(data.get("token").getAsString()).expiresAt);
        data.add("user", userJson(user));
        JsonObject settings = new JsonObject();
        settings.addProperty("sms", user.sms);
        settings.addProperty("emails", user.emails);
        settings.addProperty("notifications", user.notifications);
        data.add("userSettings", settings);
        data.add("organizationDetails", store.organizationDetails.deepCopy());

        JsonObject response = new JsonObject();
        response.add("data", data);
        JsonObject role = new JsonObject();
        if (user.type == UserType.TUTOR.getValue()) {
            role.addProperty("tutorId", user.roleId);
            role.addProperty("premiumExpiry", user.premiumExpiry);
            role.addProperty("premiumStatus", user.premiumStatus);
            role.addProperty("premiumType", user.plan);
            role.add("organizationDetails", store.organizationDetails.deepCopy());
            response.add("tutor", role);
        } else if (user.type == UserType.STUDENT.getValue()) {
            role.addProperty("studentId", user.roleId);
            JsonArray parents = new JsonArray();
            for (int parentId : user.parentIds) {
                parents.add(userJson(store.users.get(parentId)));
            }
            role.add("parents", parents);
            response.add("student", role);
        } else if (user.type == UserType.PARENT.getValue()) {
            role.addProperty("parentId", user.roleId);
            JsonArray children = new JsonArray();
            for (int childId : user.childIds) {
                StubStore.User child = store.users.get(childId);
                JsonObject childJson = userJson(child);
                childJson.addProperty("studentId", child.roleId);
                children.add(childJson);
            }
            role.add("children", children);
            response.add("parent", role);
        } else if (user.type == UserType.GUEST.getValue()) {
            role.addProperty("guestId", user.roleId);
            role.add("organizationDetails", store.organizationDetails.deepCopy());
            response.add("guest", role);
        }
        return response;
    }

    private static JsonObject userJson(StubStore.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("email", user.email);
        json.addProperty("mobile", user.mobile);
        json.addProperty("type", user.type);
        json.addProperty("imageUrl", user.imageUrl);
        json.addProperty("dob", user.dob);
        json.addProperty("bio", user.bio);
        return json;
    }

    private MockResponse refresh(JsonObject body, StubStore store) {
        Integer orgId = Http.integer(body, "orgId");
        String refreshToken = Http.string(body, "refreshToken");
        synchronized (store) {
            Integer userId = refreshToken == null ? null : store.refreshTokens.get(refreshToken);
            if (userId == null || orgId == null || orgId != store.orgId) {
                return Http.error(401, "Invalid refresh token");
            }
            String token = store.newAccessToken(userId);
            JsonObject authToken = new JsonObject();
            authToken.addProperty("token", token);
            authToken.addProperty("tokenExpiryTime", store.accessTokens.get(token).expiresAt);
            JsonObject response = new JsonObject();
            response.add("authToken", authToken);
            return Http.json(200, response);
        }
    }

    private MockResponse registerDevice(RecordedRequest request, StubStore store) {
        StubStore.User user;
        try {
            user = store.authenticate(request);
        } catch (StubStore.Unauthorized e) {
            return Http.error(401, e.getMessage());
        }
        JsonObject body = Http.body(request);
        String token = Http.string(body, "deviceToken");
        if (token == null || token.isEmpty()) {
            return Http.error(400, "deviceToken is required");
        }
        synchronized (deviceTokens) {
            deviceTokens.add(new DeviceToken(user.id, Http.string(body, "deviceType"), token));
        }
        JsonObject response = new JsonObject();
        response.addProperty("message", "Device registered");
        return Http.json(200, response);
    }
}

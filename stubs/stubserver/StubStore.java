// Part of the stand-in for the app's server (stubserver.StubServer): the org, users, sessions, OTPs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.valmera.data.DataManager;
import app.valmera.utils.AnalyticsHelper;
import okhttp3.mockwebserver.RecordedRequest;

public final class StubStore {

    public static final long TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000L;

    public static final class User {
        public int id;
        public int roleId;
        public int type;
        public String name;
        public String email;
        public String mobile;
        public String imageUrl;
        public String dob;
        public String bio;
        public String plan;
        public int premiumStatus;
        public String premiumExpiry;
        public final List<Integer> parentIds = new ArrayList<>();
        public final List<Integer> childIds = new ArrayList<>();
        public boolean sms = true;
        public boolean emails = true;
        public boolean notifications = true;
    }

    public static final class Session {
        public final int userId;
        public long expiresAt;

        Session(int userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();

    public final int orgId;
    public final JsonObject organizationDetails = new JsonObject();
    public final List<String> blockedPackages = new ArrayList<>();

    public final Map<Integer, User> users = new HashMap<>();
    public final Map<String, Session> accessTokens = new HashMap<>();
    public final Map<String, Integer> refreshTokens = new HashMap<>();
    public final Map<String, String> otps = new HashMap<>();

    private int nextUserId = 1;
    private int nextRoleId = 1;

    public StubStore(int orgId, String orgCode) {
        this.orgId = orgId;
        organizationDetails.addProperty("orgCode", orgCode);
        organizationDetails.add("toolbarItems", new JsonArray());
        organizationDetails.addProperty("contentStoreFeature", false);
        organizationDetails.addProperty("storeEnabled", false);
        organizationDetails.addProperty("groupStudyEnabled", false);
        organizationDetails.add("helpVideos", new JsonArray());
        organizationDetails.addProperty("watermarkActive", false);
    }

    public synchronized String issueOtp(String identity) {
        String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        otps.put(identity, otp);
        return otp;
    }

    public synchronized boolean checkOtp(String identity, String otp) {
        return otp != null && otp.equals(otps.get(identity));
    }

    public synchronized boolean consumeOtp(String identity, String otp) {
        if (!checkOtp(identity, otp)) {
            return false;
        }
        otps.remove(identity);
        return true;
    }

    public synchronized User findUser(String identity) {
        for (User user : users.values()) {
            if (identity.equalsIgnoreCase(user.email) || identity.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User createUser(String mobile, String email, int type) {
        User user = new User();
        user.id = nextUserId++;
        user.roleId = nextRoleId++;
        user.type = type;
        user.mobile = mobile;
        user.email = email;
        users.put(user.id, user);
        return user;
    }

    public synchronized User findTutor(int tutorId) {
        for (User user : users.values()) {
            if (user.type == AnalyticsHelper.UserType.TUTOR.getValue() && user.roleId == tutorId) {
                return user;
            }
        }
        return null;
    }

    public synchronized String newAccessToken(int userId) {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, new Session(userId, System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
        return token;
    }

    public synchronized String newRefreshToken(int userId) {
        String token = UUID.randomUUID().toString();
        refreshTokens.put(token, userId);
        return token;
    }

    public synchronized void expireAccessToken(String token) {
        Session session = accessTokens.get(token);
        if (session != null) {
            session.expiresAt = System.currentTimeMillis() - 1;
        }
    }

    public static final class Unauthorized extends Exception {
        Unauthorized(String message) {
            super(message);
        }
    }

    public synchronized User authenticate(RecordedRequest request) throws Unauthorized {
        String token = request.getHeader("x-access-token");
        Session session = token == null ? null : accessTokens.get(token);
        if (session == null || !users.containsKey(session.userId)) {
            throw new Unauthorized(DataManager.INVALID_TOKEN_MESSAGE);
        }
        if (session.expiresAt <= System.currentTimeMillis()) {
            throw new Unauthorized("Token expired");
        }
        return users.get(session.userId);
    }
}

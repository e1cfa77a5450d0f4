package app.valmera.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.valmera.utils.AnalyticsHelper;
import co.april2019.jcl.R;
import co.valmera.app.data.model.base.BlockedPackagesResponse;
import co.valmera.app.data.model.freeresources.MultilevelFolderResponse;
import co.valmera.app.data.model.batchV2.BatchesListingModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.login_signup_otp.LoginResponse;
import co.valmera.app.data.model.login_signup_otp.OrgDetailsResponse;
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails;
import co.valmera.app.data.model.login_signup_otp.RefreshTokenResponse;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel;
import co.valmera.app.data.model.s3Upload.UploadResponseModel;
import co.valmera.app.data.network.ApiService;
import co.valmera.app.data.network.retrofit.RxErrorHandlingCallAdapterFactory;
import io.reactivex.Single;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's data: the stored session and settings (SharedPreferences file {@value #PREF_NAME})
 * and the server, reached through {@link ApiService} at {@link #getBaseUrl()}.
 * <p>
 * The base URL is, in this order: the one given to {@link #setBaseUrl(String)}, the system
 * property {@value #BASE_URL_PROPERTY}, the string resource base_url.
 */
@Singleton
public class DataManager {

    public static final String PREF_NAME = "valmera_pref";
    public static final String BASE_URL_PROPERTY = "valmera.base_url";

    /** The server's answer when it rejects a session's token for good (not merely expired). */
    public static final String INVALID_TOKEN_MESSAGE = "Invalid token";

    /** Feature names for {@link #hasFeature(String)}. */
    public static final String FEATURE_CONTENT_STORE = "CONTENT_STORE";
    public static final String FEATURE_STORE = "STORE";
    public static final String FEATURE_GROUP_STUDY = "GROUP_STUDY";
    public static final String FEATURE_WATERMARK = "WATERMARK";

    // The analytics files read these three (ints) from the same file.
    private static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
    private static final String PREF_KEY_CURRENT_USER_TYPE = "PREF_KEY_CURRENT_USER_TYPE";
    private static final String PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS = "PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS";
    private static final String PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME";
    private static final String PREF_KEY_CURRENT_USER_EMAIL = "PREF_KEY_CURRENT_USER_EMAIL";
    private static final String PREF_KEY_CURRENT_USER_MOBILE = "PREF_KEY_CURRENT_USER_MOBILE";
    private static final String PREF_KEY_CURRENT_USER_IMAGE_URL = "PREF_KEY_CURRENT_USER_IMAGE_URL";
    private static final String PREF_KEY_CURRENT_USER_DOB = "PREF_KEY_CURRENT_USER_DOB";
    private static final String PREF_KEY_CURRENT_USER_BIO = "PREF_KEY_CURRENT_USER_BIO";
    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    private static final String PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN";
    private static final String PREF_KEY_TOKEN_EXPIRY_TIME = "PREF_KEY_TOKEN_EXPIRY_TIME";
    private static final String PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE";
    private static final String PREF_KEY_LOGIN_COUNT = "PREF_KEY_LOGIN_COUNT";
    private static final String PREF_KEY_CREDENTIAL_MODE = "PREF_KEY_CREDENTIAL_MODE";
    private static final String PREF_KEY_CREDENTIAL = "PREF_KEY_CREDENTIAL";
    private static final String PREF_KEY_CURRENT_TUTOR_ID = "PREF_KEY_CURRENT_TUTOR_ID";
    private static final String PREF_KEY_LAST_TUTOR_ID = "PREF_KEY_LAST_TUTOR_ID";
    private static final String PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY = "PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY";
    private static final String PREF_KEY_CURRENT_TUTOR_PLAN = "PREF_KEY_CURRENT_TUTOR_PLAN";
    private static final String PREF_KEY_IS_PREMIUM = "PREF_KEY_IS_PREMIUM";
    private static final String PREF_KEY_UPGRADE_TO_PRO_MODEL = "PREF_KEY_UPGRADE_TO_PRO_MODEL";
    private static final String PREF_KEY_CURRENT_STUDENT_ID = "PREF_KEY_CURRENT_STUDENT_ID";
    private static final String PREF_KEY_PARENTS_JSON = "PREF_KEY_PARENTS_JSON";
    private static final String PREF_KEY_CURRENT_PARENT_ID = "PREF_KEY_CURRENT_PARENT_ID";
    private static final String PREF_KEY_STUDENTS_JSON = "PREF_KEY_STUDENTS_JSON";
    private static final String PREF_KEY_SELECTED_CHILD_ID = "PREF_KEY_SELECTED_CHILD_ID";
    private static final String PREF_KEY_CURRENT_GUEST_ID = "PREF_KEY_CURRENT_GUEST_ID";
    private static final String PREF_KEY_SMS_ENABLED = "PREF_KEY_SMS_ENABLED";
    private static final String PREF_KEY_EMAILS_ENABLED = "PREF_KEY_EMAILS_ENABLED";
    private static final String PREF_KEY_NOTIFICATIONS_ENABLED = "PREF_KEY_NOTIFICATIONS_ENABLED";
    private static final String PREF_KEY_ORG_DETAILS_JSON = "PREF_KEY_ORG_DETAILS_JSON";
    private static final String PREF_KEY_FEATURE_PREFIX = "PREF_KEY_FEATURE_";
    private static final String PREF_KEY_HELP_VIDEOS_JSON = "PREF_KEY_HELP_VIDEOS_JSON";
    private static final String PREF_KEY_YOUTUBE_KEY = "PREF_KEY_YOUTUBE_KEY";
    private static final String PREF_KEY_TAX = "PREF_KEY_TAX";
    private static final String PREF_KEY_TAX_RETRIEVED = "PREF_KEY_TAX_RETRIEVED";
    private static final String PREF_KEY_FCM_TOKEN = "PREF_KEY_FCM_TOKEN";
    private static final String PREF_KEY_PUSH_REGISTERED = "PREF_KEY_PUSH_REGISTERED";
    private static final String PREF_KEY_PENDING_TOKEN_SYNC = "PREF_KEY_PENDING_TOKEN_SYNC";
    private static final String PREF_KEY_COACH_MARK_SHOWN_PREFIX = "PREF_KEY_COACH_MARK_SHOWN_";

    /** What clearSession removes: the tokens of the session. */
    private static final String[] SESSION_KEYS = {
            PREF_KEY_ACCESS_TOKEN, PREF_KEY_REFRESH_TOKEN, PREF_KEY_TOKEN_EXPIRY_TIME
    };

    /** The credentials of the last verified login. */
    private static final String[] CREDENTIAL_KEYS = {PREF_KEY_CREDENTIAL_MODE, PREF_KEY_CREDENTIAL};

    /** The user and the role's data. */
    private static final String[] USER_KEYS = {
            PREF_KEY_CURRENT_USER_ID, PREF_KEY_CURRENT_USER_NAME, PREF_KEY_CURRENT_USER_EMAIL,
            PREF_KEY_CURRENT_USER_MOBILE, PREF_KEY_CURRENT_USER_TYPE, PREF_KEY_CURRENT_USER_IMAGE_URL,
            PREF_KEY_CURRENT_USER_DOB, PREF_KEY_CURRENT_USER_BIO,
            PREF_KEY_CURRENT_TUTOR_ID, PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS, PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY,
            PREF_KEY_CURRENT_TUTOR_PLAN, PREF_KEY_IS_PREMIUM, PREF_KEY_UPGRADE_TO_PRO_MODEL,
            PREF_KEY_CURRENT_STUDENT_ID, PREF_KEY_PARENTS_JSON, PREF_KEY_CURRENT_PARENT_ID, PREF_KEY_STUDENTS_JSON,
            PREF_KEY_SELECTED_CHILD_ID, PREF_KEY_CURRENT_GUEST_ID, PREF_KEY_SMS_ENABLED, PREF_KEY_EMAILS_ENABLED,
            PREF_KEY_NOTIFICATIONS_ENABLED
    };

    /** The org's data and the device's push registration. */
    private static final String[] CACHED_KEYS = {
            PREF_KEY_ORG_DETAILS_JSON, PREF_KEY_FEATURE_PREFIX + FEATURE_CONTENT_STORE,
            PREF_KEY_FEATURE_PREFIX + FEATURE_STORE, PREF_KEY_FEATURE_PREFIX + FEATURE_GROUP_STUDY,
            PREF_KEY_FEATURE_PREFIX + FEATURE_WATERMARK, PREF_KEY_HELP_VIDEOS_JSON, PREF_KEY_YOUTUBE_KEY,
            PREF_KEY_TAX, PREF_KEY_TAX_RETRIEVED, PREF_KEY_FCM_TOKEN, PREF_KEY_PUSH_REGISTERED,
            PREF_KEY_PENDING_TOKEN_SYNC
    };

    private static volatile String baseUrlOverride;

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private ApiService apiService;
    private String apiBaseUrl;

    @Inject
    public DataManager(Application application) {
        this.context = application;
        this.prefs = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---- server ----

    /**
     * Points every DataManager at another server (null goes back to the system property or the
     * resource). The URL ends with "/".
     */
    public static void setBaseUrl(String baseUrl) {
        baseUrlOverride = baseUrl;
    }

    public String getBaseUrl() {
        String override = baseUrlOverride;
        if (!TextUtils.isEmpty(override)) {
            return override;
        }
        String property = System.getProperty(BASE_URL_PROPERTY);
        if (!TextUtils.isEmpty(property)) {
            return property;
        }
        return context.getString(R.string.base_url);
    }

    /** The API at the current base URL; rebuilt when the base URL changes. */
    public synchronized ApiService getApiService() {
        String baseUrl = getBaseUrl();
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }

    /** The HTTP client of the API calls, for transfers outside the API (uploads). */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Single<LoginResponse> login(JsonObject body) {
        return getApiService().login(body);
    }

    public Single<JsonObject> sendOtp(JsonObject body) {
        return getApiService().sendOtp(body);
    }

    public Single<JsonObject> verifyOtp(JsonObject body) {
        return getApiService().verifyOtp(body);
    }

    public Single<RefreshTokenResponse> refreshAuthToken(JsonObject body) {
        return getApiService().refreshAuthToken(body);
    }

    public Single<OrgDetailsResponse> getOrgDetails(String token) {
        return getApiService().getOrgDetails(token);
    }

    public Single<BlockedPackagesResponse> getBlockedPackages(String token) {
        return getApiService().getBlockedPackages(token);
    }

    /** A null tutorId asks for the signed-in tutor's own settings. */
    public Single<FeeSettingsModel> getFeeSettings(String token, Integer tutorId) {
        return getApiService().getFeeSettings(token, tutorId);
    }

    public Single<CreateLeadResponse> createLead(String token, JsonObject body) {
        return getApiService().createLead(token, body);
    }

    public Single<JsonObject> registerDeviceToken(String token, JsonObject body) {
        return getApiService().registerDeviceToken(token, body);
    }

    public Call<UploadResponseModel> getSignedUrls(String token, JsonObject body) {
        return getApiService().getSignedUrls(token, body);
    }

    // ---- study-material folders

    /** Folder space of the org's free resources (sub-folders and attachments). */
    public static final String FOLDER_SPACE_FREE = "free-resources";
    /** Folder space of the signed-in tutor's own folders (sub-folders and videos). */
    public static final String FOLDER_SPACE_TUTOR = "tutor";

    /** Folder space of a batch (sub-folders and videos). */
    public static String batchFolderSpace(String batchCode) {
        return "batches/" + batchCode;
    }

    public Single<MultilevelFolderResponse> getFreeResourceFolder(String token, String folderId) {
        return getApiService().getFreeResourceFolder(token, folderId);
    }

    /** withHidden (tutors of a batch only) also lists the videos hidden from students; null leaves them out. */
    public Single<FreeResourceV2ApiModel> getVideoFolder(String token, String space, String folderId, Boolean withHidden) {
        return getApiService().getVideoFolder(token, space, folderId, withHidden);
    }

    public Single<JsonObject> createFolder(String token, String space, JsonObject body) {
        return getApiService().createFolder(token, space, body);
    }

    public Single<JsonObject> updateFolder(String token, String space, int folderId, JsonObject body) {
        return getApiService().updateFolder(token, space, folderId, body);
    }

    public Single<JsonObject> deleteFolder(String token, String space, int folderId) {
        return getApiService().deleteFolder(token, space, folderId);
    }

    public Single<JsonObject> addFolderAttachment(String token, int folderId, Attachment attachment) {
        return getApiService().addFolderAttachment(token, folderId, attachment);
    }

    public Single<JsonObject> deleteFolderAttachment(String token, int folderId, int attachmentId) {
        return getApiService().deleteFolderAttachment(token, folderId, attachmentId);
    }

    public Single<JsonObject> addFolderVideo(String token, String space, int folderId, JsonObject body) {
        return getApiService().addFolderVideo(token, space, folderId, body);
    }

    public Single<JsonObject> updateVideoVisibility(String token, int videoId, JsonObject body) {
        return getApiService().updateVideoVisibility(token, videoId, body);
    }

    /** batchCode null for a video of the tutor's own folders. */
    public Single<JsonObject> deleteVideo(String token, int videoId, int folderId, String batchCode) {
        return getApiService().deleteVideo(token, videoId, folderId, batchCode);
    }

    public Single<BatchesListingModel> getBatches(String token, String search, String sortBy, int offset, int limit) {
        return getApiService().getBatches(token, search, sortBy, offset, limit);
    }

    public Single<JsonObject> createBatch(String token, JsonObject body) {
        return getApiService().createBatch(token, body);
    }

    public Single<JsonObject> getSignUpState(String token) {
        return getApiService().getSignUpState(token);
    }

    // ---- session ----

    public String getAccessToken() {
        return prefs.getString(PREF_KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String token) {
        prefs.edit().putString(PREF_KEY_ACCESS_TOKEN, token).apply();
    }

    public String getRefreshToken() {
        return prefs.getString(PREF_KEY_REFRESH_TOKEN, null);
    }

    public void setRefreshToken(String refreshToken) {
        prefs.edit().putString(PREF_KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    /** When the access token expires, in epoch milliseconds. */
    public void setTokenExpiryTime(long tokenExpiryTime) {
        prefs.edit().putLong(PREF_KEY_TOKEN_EXPIRY_TIME, tokenExpiryTime).apply();
    }

    /** An AnalyticsHelper.LoginMode type. */
    public int getLoginMode() {
        return prefs.getInt(PREF_KEY_USER_LOGGED_IN_MODE, AnalyticsHelper.LoginMode.MODE_LOGGED_OUT.getType());
    }

    /** Logging in also counts one more login. */
    public void setLoginMode(AnalyticsHelper.LoginMode mode) {
        SharedPreferences.Editor editor = prefs.edit().putInt(PREF_KEY_USER_LOGGED_IN_MODE, mode.getType());
        if (mode == AnalyticsHelper.LoginMode.MODE_LOGGED_IN) {
            editor.putInt(PREF_KEY_LOGIN_COUNT, getLoginCount() + 1);
        }
        editor.apply();
    }

    public boolean isLoggedIn() {
        return getLoginMode() == AnalyticsHelper.LoginMode.MODE_LOGGED_IN.getType();
    }

    /** How many times a user logged in on this device. */
    public int getLoginCount() {
        return prefs.getInt(PREF_KEY_LOGIN_COUNT, 0);
    }

    /**
     * True while a user is logged in with an access token, unless errorMessage (the server's answer
     * to a call, may be null) is the server's rejection of the token ({@value #INVALID_TOKEN_MESSAGE}).
     * An expired token keeps the session valid: it is refreshed.
     */
    public boolean isValidSession(String errorMessage) {
        if (!isLoggedIn() || TextUtils.isEmpty(getAccessToken())) {
            return false;
        }
        return errorMessage == null || !errorMessage.equalsIgnoreCase(INVALID_TOKEN_MESSAGE);
    }

    /** The credentials a login was verified with: the mode (mobile or email) and the value. */
    public void saveCredentials(String loginMode, String loginSend) {
        prefs.edit().putString(PREF_KEY_CREDENTIAL_MODE, loginMode).putString(PREF_KEY_CREDENTIAL, loginSend).apply();
    }

    /** The saved login credential (the mobile number or email the user logs in with), or null. */
    public String getSavedToken() {
        return prefs.getString(PREF_KEY_CREDENTIAL, null);
    }

    /** Puts back the login credential that getSavedToken gave, so it outlives a logout. */
    public void restoreSavedToken(String savedToken) {
        prefs.edit().putString(PREF_KEY_CREDENTIAL, savedToken).apply();
    }

    /** Removes the session's tokens. */
    public void clearSession() {
        remove(SESSION_KEYS);
    }

    /** Removes the user, the role's data and the login's credentials. */
    public void clearLoginData() {
        remove(USER_KEYS);
        remove(CREDENTIAL_KEYS);
    }

    /**
     * Removes all signed-in state: the session, the user and role data, the org's data and the
     * push registration. The login mode, the saved credential, the login count and the last tutor
     * id stay.
     */
    public void clearAll() {
        remove(SESSION_KEYS);
        remove(USER_KEYS);
        remove(CACHED_KEYS);
    }

    private void remove(String[] keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    // ---- user ----

    public int getUserId() {
        return prefs.getInt(PREF_KEY_CURRENT_USER_ID, -1);
    }

    public void setUserId(int userId) {
        prefs.edit().putInt(PREF_KEY_CURRENT_USER_ID, userId).apply();
    }

    /** The user's id while logged in, -1 otherwise. */
    public int getLoggedInUserId() {
        return isLoggedIn() ? getUserId() : -1;
    }

    public String getUserName() {
        return prefs.getString(PREF_KEY_CURRENT_USER_NAME, "");
    }

    public void setUserName(String userName) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_NAME, userName).apply();
    }

    public String getEmail() {
        return prefs.getString(PREF_KEY_CURRENT_USER_EMAIL, "");
    }

    public void setEmail(String email) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_EMAIL, email).apply();
    }

    public String getMobile() {
        return prefs.getString(PREF_KEY_CURRENT_USER_MOBILE, "");
    }

    public void setMobile(String mobile) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_MOBILE, mobile).apply();
    }

    public void setImageUrl(String imageUrl) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_IMAGE_URL, imageUrl).apply();
    }

    public void setDob(String dob) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_DOB, dob).apply();
    }

    public void setBio(String bio) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_BIO, bio).apply();
    }

    /** An AnalyticsHelper.UserType2 value; -1 when nobody is logged in. */
    public int getUserType() {
        return prefs.getInt(PREF_KEY_CURRENT_USER_TYPE, -1);
    }

    public void setUserType(int userType) {
        prefs.edit().putInt(PREF_KEY_CURRENT_USER_TYPE, userType).apply();
    }

    public void setSmsEnabled(boolean enabled) {
        prefs.edit().putBoolean(PREF_KEY_SMS_ENABLED, enabled).apply();
    }

    public void setEmailsEnabled(boolean enabled) {
        prefs.edit().putBoolean(PREF_KEY_EMAILS_ENABLED, enabled).apply();
    }

    public void setNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean(PREF_KEY_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    // ---- tutor ----

    public int getTutorId() {
        return prefs.getInt(PREF_KEY_CURRENT_TUTOR_ID, -1);
    }

    /** Also remembered as the last tutor id, which a logout keeps. */
    public void setTutorId(int tutorId) {
        prefs.edit().putInt(PREF_KEY_CURRENT_TUTOR_ID, tutorId).putInt(PREF_KEY_LAST_TUTOR_ID, tutorId).apply();
    }

    /** The tutor id last stored by setTutorId, -1 if none. */
    public int getLastTutorId() {
        return prefs.getInt(PREF_KEY_LAST_TUTOR_ID, -1);
    }

    public void setPremiumExpiry(String premiumExpiry) {
        prefs.edit().putString(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY, premiumExpiry).apply();
    }

    /** An AnalyticsHelper.CanEditState value. */
    public void setPremiumStatus(int premiumStatus) {
        prefs.edit().putInt(PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS, premiumStatus).apply();
    }

    /** The tutor's plan, e.g. "premium" or "faculty". */
    public void setPremiumType(String premiumType) {
        prefs.edit().putString(PREF_KEY_CURRENT_TUTOR_PLAN, premiumType).apply();
    }

    /** The tutor's plan as setPremiumType stored it, or null. */
    public String getTutorPlan() {
        return prefs.getString(PREF_KEY_CURRENT_TUTOR_PLAN, null);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean(PREF_KEY_IS_PREMIUM, premium).apply();
    }

    public void setUpgradeToProModel(String upgradeToProModelJson) {
        prefs.edit().putString(PREF_KEY_UPGRADE_TO_PRO_MODEL, upgradeToProModelJson).apply();
    }

    // ---- student, parent, guest ----

    /** The student id, or null when the user is not a student. */
    public Integer getStudentId() {
        return prefs.contains(PREF_KEY_CURRENT_STUDENT_ID) ? prefs.getInt(PREF_KEY_CURRENT_STUDENT_ID, -1) : null;
    }

    public void setStudentId(int studentId) {
        prefs.edit().putInt(PREF_KEY_CURRENT_STUDENT_ID, studentId).apply();
    }

    public void setParentsJson(String parentsJson) {
        prefs.edit().putString(PREF_KEY_PARENTS_JSON, parentsJson).apply();
    }

    public void setParentId(int parentId) {
        prefs.edit().putInt(PREF_KEY_CURRENT_PARENT_ID, parentId).apply();
    }

    /** The parent's children (StudentBaseModel list) as JSON. */
    public void setChildrenJson(String childrenJson) {
        prefs.edit().putString(PREF_KEY_STUDENTS_JSON, childrenJson).apply();
    }

    /** The students of the signed-in parent as JSON (what setChildrenJson stored), or null. */
    public String getStudentsJson() {
        return prefs.getString(PREF_KEY_STUDENTS_JSON, null);
    }

    /** The child a parent is looking at; -1 for none. */
    public int getSelectedChildId() {
        return prefs.getInt(PREF_KEY_SELECTED_CHILD_ID, -1);
    }

    public void setSelectedChildId(int childId) {
        prefs.edit().putInt(PREF_KEY_SELECTED_CHILD_ID, childId).apply();
    }

    /**
     * The student whose data is shown: a parent's selected child, a student's own id, else -1.
     */
    public int getChildId() {
        int userType = getUserType();
        if (userType == AnalyticsHelper.UserType2.PARENT.getValue()) {
            return getSelectedChildId();
        }
        Integer studentId = getStudentId();
        if (userType == AnalyticsHelper.UserType2.STUDENT.getValue() && studentId != null) {
            return studentId;
        }
        return -1;
    }

    public void setGuestId(int guestId) {
        prefs.edit().putInt(PREF_KEY_CURRENT_GUEST_ID, guestId).apply();
    }

    // ---- org ----

    public String getOrgDetailsJson() {
        return prefs.getString(PREF_KEY_ORG_DETAILS_JSON, null);
    }

    public void setOrgDetailsJson(String orgDetailsJson) {
        prefs.edit().putString(PREF_KEY_ORG_DETAILS_JSON, orgDetailsJson).apply();
    }

    /**
     * True when a user is logged in and the stored org details are those of orgCode.
     */
    public boolean isVerified(String orgCode) {
        String json = getOrgDetailsJson();
        if (!isLoggedIn() || orgCode == null || TextUtils.isEmpty(json)) {
            return false;
        }
        OrganizationDetails orgDetails = gson.fromJson(json, OrganizationDetails.class);
        return orgDetails != null && orgCode.equals(orgDetails.getOrgCode());
    }

    public void setContentStoreFeature(boolean enabled) {
        setFeature(FEATURE_CONTENT_STORE, enabled);
    }

    public void setStoreEnabled(boolean enabled) {
        setFeature(FEATURE_STORE, enabled);
    }

    public void setGroupStudyEnabled(boolean enabled) {
        setFeature(FEATURE_GROUP_STUDY, enabled);
    }

    public void setWatermarkActive(boolean active) {
        setFeature(FEATURE_WATERMARK, active);
    }

    private void setFeature(String feature, boolean enabled) {
        prefs.edit().putBoolean(PREF_KEY_FEATURE_PREFIX + feature, enabled).apply();
    }

    /** Whether the org has the feature (one of the FEATURE_ names) switched on. */
    public boolean hasFeature(String feature) {
        return feature != null && prefs.getBoolean(PREF_KEY_FEATURE_PREFIX + feature, false);
    }

    /** The org's help videos; empty when none are stored. */
    public ArrayList<HelpVideoData> getHelpVideos() {
        String json = prefs.getString(PREF_KEY_HELP_VIDEOS_JSON, null);
        ArrayList<HelpVideoData> helpVideos = null;
        if (!TextUtils.isEmpty(json)) {
            helpVideos = gson.fromJson(json, new TypeToken<ArrayList<HelpVideoData>>() {
            }.getType());
        }
        return helpVideos != null ? helpVideos : new ArrayList<>();
    }

    public void setHelpVideos(ArrayList<HelpVideoData> helpVideos) {
        prefs.edit().putString(PREF_KEY_HELP_VIDEOS_JSON, helpVideos == null ? null : gson.toJson(helpVideos)).apply();
    }

    public void setYoutubeKey(String youtubeKey) {
        prefs.edit().putString(PREF_KEY_YOUTUBE_KEY, youtubeKey).apply();
    }

    // ---- fees ----

    /** The tax percent of the fee settings last fetched. */
    public void setTax(float tax) {
        prefs.edit().putFloat(PREF_KEY_TAX, tax).apply();
    }

    /**
     * The percent that fee settings set (setTax), applied to fees; -1 until fee settings were
     * fetched.
     */
    public float getDiscountPercent() {
        return prefs.getFloat(PREF_KEY_TAX, -1f);
    }

    /** The tutor id (-1 for the signed-in tutor) whose fee settings setTax stored. */
    public void setTaxRetrieved(int tutorId) {
        prefs.edit().putInt(PREF_KEY_TAX_RETRIEVED, tutorId).apply();
    }

    /** The tutor id that setTaxRetrieved stored, -1 if none. */
    public int getStoredFlag() {
        return prefs.getInt(PREF_KEY_TAX_RETRIEVED, -1);
    }

    // ---- push ----

    public void setFcmToken(String fcmToken) {
        prefs.edit().putString(PREF_KEY_FCM_TOKEN, fcmToken).apply();
    }

    /** Whether a push token the server accepted is stored. */
    public boolean isFcmTokenSaved() {
        return !TextUtils.isEmpty(prefs.getString(PREF_KEY_FCM_TOKEN, null));
    }

    public boolean isPushRegistered() {
        return prefs.getBoolean(PREF_KEY_PUSH_REGISTERED, false);
    }

    public void setPushTokenRegistered(boolean registered) {
        prefs.edit().putBoolean(PREF_KEY_PUSH_REGISTERED, registered).apply();
    }

    /** Whether the push token still has to be sent to the server. */
    public void setPendingTokenSync(boolean pending) {
        prefs.edit().putBoolean(PREF_KEY_PENDING_TOKEN_SYNC, pending).apply();
    }

    // ---- coach marks ----

    /** Records that the user has seen and dismissed the coach mark of this call-to-action type. */
    public void setCoachMarkShown(int ctaType) {
        prefs.edit().putBoolean(PREF_KEY_COACH_MARK_SHOWN_PREFIX + ctaType, true).apply();
    }
}

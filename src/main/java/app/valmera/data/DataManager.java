/*
 * Central store for the signed-in session and cached settings, kept as named keys in one private
 * SharedPreferences file, plus a thin wrapper around the Retrofit ApiService. Every API method
 * gets the service through getApiService, which rebuilds it when getBaseUrl resolves to a
 * different URL, and returns the Retrofit Single or Call without subscribing. Preference keys are
 * grouped into session, credential, user and cached sets, which the clear methods remove in
 * different combinations. Keys outside every set, such as login mode, login count, last tutor id
 * and coach-mark flags, survive all of them.
 */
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

/** The stored session and settings (SharedPreferences) and the server API at a settable base URL. */
@Singleton
public class DataManager {

    /**
     * Name of the single private preferences file that every PREF_KEY below is stored in; changing
     * it starts from an empty store.
     */
    public static final String PREF_NAME = "valmera_pref";
    /**
     * System property that getBaseUrl consults only when setBaseUrl has set no override.
     */
    public static final String BASE_URL_PROPERTY = "valmera.base_url";

    /**
     * isValidSession compares a server error message against this, ignoring case.
     */
    public static final String INVALID_TOKEN_MESSAGE = "Invalid token";

    /**
     * Feature names are stored under PREF_KEY_FEATURE_PREFIX plus the name, for example
     * PREF_KEY_FEATURE_STORE, and read back with hasFeature.
     */
    public static final String FEATURE_CONTENT_STORE = "CONTENT_STORE";
    public static final String FEATURE_STORE = "STORE";
    public static final String FEATURE_GROUP_STUDY = "GROUP_STUDY";
    public static final String FEATURE_WATERMARK = "WATERMARK";

    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unread.
     */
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
    /**
     * Joined with a feature name by setFeature and hasFeature; only the four FEATURE_ keys are
     * listed in CACHED_KEYS.
     */
    private static final String PREF_KEY_FEATURE_PREFIX = "PREF_KEY_FEATURE_";
    private static final String PREF_KEY_HELP_VIDEOS_JSON = "PREF_KEY_HELP_VIDEOS_JSON";
    private static final String PREF_KEY_YOUTUBE_KEY = "PREF_KEY_YOUTUBE_KEY";
    private static final String PREF_KEY_TAX = "PREF_KEY_TAX";
    private static final String PREF_KEY_TAX_RETRIEVED = "PREF_KEY_TAX_RETRIEVED";
    private static final String PREF_KEY_FCM_TOKEN = "PREF_KEY_FCM_TOKEN";
    private static final String PREF_KEY_PUSH_REGISTERED = "PREF_KEY_PUSH_REGISTERED";
    private static final String PREF_KEY_PENDING_TOKEN_SYNC = "PREF_KEY_PENDING_TOKEN_SYNC";
    /**
     * Joined with the ctaType number, so ctaType 3 is stored as PREF_KEY_COACH_MARK_SHOWN_3.
     */
    private static final String PREF_KEY_COACH_MARK_SHOWN_PREFIX = "PREF_KEY_COACH_MARK_SHOWN_";

    /**
     * Token keys, removed by clearSession and clearAll.
     */
    private static final String[] SESSION_KEYS = {
            PREF_KEY_ACCESS_TOKEN, PREF_KEY_REFRESH_TOKEN, PREF_KEY_TOKEN_EXPIRY_TIME
    };

    /**
     * Removed only by clearLoginData; clearAll keeps them.
     */
    private static final String[] CREDENTIAL_KEYS = {PREF_KEY_CREDENTIAL_MODE, PREF_KEY_CREDENTIAL};

    /**
     * Removed by clearLoginData and clearAll. Login mode, login count and last tutor id are not
     * listed, so isLoggedIn keeps its value after either call; after clearAll, isValidSession
     * returns false only because the access token is gone.
     */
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

    /**
     * Removed only by clearAll, and only the keys listed here are cleared. A new feature or cached
     * setting therefore survives clearAll unless it is added to this list.
     */
    private static final String[] CACHED_KEYS = {
            PREF_KEY_ORG_DETAILS_JSON, PREF_KEY_FEATURE_PREFIX + FEATURE_CONTENT_STORE,
            PREF_KEY_FEATURE_PREFIX + FEATURE_STORE, PREF_KEY_FEATURE_PREFIX + FEATURE_GROUP_STUDY,
            PREF_KEY_FEATURE_PREFIX + FEATURE_WATERMARK, PREF_KEY_HELP_VIDEOS_JSON, PREF_KEY_YOUTUBE_KEY,
            PREF_KEY_TAX, PREF_KEY_TAX_RETRIEVED, PREF_KEY_FCM_TOKEN, PREF_KEY_PUSH_REGISTERED,
            PREF_KEY_PENDING_TOKEN_SYNC
    };

    /**
     * Static and volatile, so a value set by setBaseUrl on any thread is seen by the next
     * getBaseUrl call on every instance.
     */
    private static volatile String baseUrlOverride;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Shared by the Retrofit converter and by the JSON kept in preferences for help videos and org
     * details.
     */
    private final Gson gson = new Gson();
    /**
     * One client for every ApiService this class builds; getOkHttpClient hands out the same
     * instance.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Cached service and the base URL it was built with; both are read and written only inside the
     * synchronized getApiService.
     */
    private ApiService apiService;
    private String apiBaseUrl;

    @Inject
    public DataManager(Application application) {
        this.context = application;
        this.prefs = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }


    public static void setBaseUrl(String baseUrl) {
        baseUrlOverride = baseUrl;
    }

    /**
     * Resolution order is override, then system property, then the base_url string resource. A
     * null or empty value at one step falls through to the next, so setBaseUrl with an empty
     * string restores the property or resource.
     */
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

    /**
     * Rebuilds the service whenever the resolved base URL differs from the one it was built with,
     * so each call picks up a changed URL. A Single obtained earlier keeps the old URL.
     */
    public synchronized ApiService getApiService() {
        String baseUrl = getBaseUrl();
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            // Retrofit's builder throws if a base URL that has a path does not end in a slash.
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

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Each API method resolves the service per call and returns the Retrofit Single unsubscribed.
     * Any token argument is passed through unchanged, and no refresh or retry happens here.
     */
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

    public Single<FeeSettingsModel> getFeeSettings(String token, Integer tutorId) {
        return getApiService().getFeeSettings(token, tutorId);
    }

    public Single<CreateLeadResponse> createLead(String token, JsonObject body) {
        return getApiService().createLead(token, body);
    }

    public Single<JsonObject> registerDeviceToken(String token, JsonObject body) {
        return getApiService().registerDeviceToken(token, body);
    }

    /**
     * Returns a Retrofit Call rather than a Single, so the caller must execute or enqueue it, and
     * each Call runs only once.
     */
    public Call<UploadResponseModel> getSignedUrls(String token, JsonObject body) {
        return getApiService().getSignedUrls(token, body);
    }


    public static final String FOLDER_SPACE_FREE = "free-resources";
    public static final String FOLDER_SPACE_TUTOR = "tutor";

    /**
     * Plain concatenation: batchFolderSpace with "B7" gives "batches/B7", and a null code gives
     * "batches/null".
     */
    public static String batchFolderSpace(String batchCode) {
        return "batches/" + batchCode;
    }

    public Single<MultilevelFolderResponse> getFreeResourceFolder(String token, String folderId) {
        return getApiService().getFreeResourceFolder(token, folderId);
    }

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

    public Single<JsonObject> deleteVideo(String token, int videoId, int folderId, String batchCode) {
        return getApiService().deleteVideo(token, videoId, folderId, batchCode);
    }

    /**
     * offset and limit go to the server unchanged; BatchListViewModel passes its running offset
     * and PAGE_SIZE of 20.
     */
    public Single<BatchesListingModel> getBatches(String token, String search, String sortBy, int offset, int limit) {
        return getApiService().getBatches(token, search, sortBy, offset, limit);
    }

    public Single<JsonObject> createBatch(String token, JsonObject body) {
        return getApiService().createBatch(token, body);
    }

    public Single<JsonObject> getSignUpState(String token) {
        return getApiService().getSignUpState(token);
    }


    /**
     * Defaults to an empty string when nothing is stored; isValidSession treats an empty token as
     * no session.
     */
    public String getAccessToken() {
        return prefs.getString(PREF_KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String token) {
        put(PREF_KEY_ACCESS_TOKEN, token);
    }

    /**
     * Unlike the access token, defaults to null when nothing is stored.
     */
    public String getRefreshToken() {
        return prefs.getString(PREF_KEY_REFRESH_TOKEN, null);
    }

    public void setRefreshToken(String refreshToken) {
        put(PREF_KEY_REFRESH_TOKEN, refreshToken);
    }

    public void setTokenExpiryTime(long tokenExpiryTime) {
        prefs.edit().putLong(PREF_KEY_TOKEN_EXPIRY_TIME, tokenExpiryTime).apply();
    }

    /**
     * Falls back to the logged-out mode's type when no mode has ever been stored.
     */
    public int getLoginMode() {
        return prefs.getInt(PREF_KEY_USER_LOGGED_IN_MODE, AnalyticsHelper.LoginMode.MODE_LOGGED_OUT.getType());
    }

    /**
     * Mode and count are written in one editor so they are applied together. Each call with
     * MODE_LOGGED_IN adds one even when already logged in, so a count of 2 becomes 3.
     */
    public void setLoginMode(AnalyticsHelper.LoginMode mode) {
        SharedPreferences.Editor editor = prefs.edit().putInt(PREF_KEY_USER_LOGGED_IN_MODE, mode.getType());
        if (mode == AnalyticsHelper.LoginMode.MODE_LOGGED_IN) {
            // getLoginCount reads the current stored value, since this editor has not been applied
            // yet.
            editor.putInt(PREF_KEY_LOGIN_COUNT, getLoginCount() + 1);
        }
        editor.apply();
    }

    public boolean isLoggedIn() {
        return getLoginMode() == AnalyticsHelper.LoginMode.MODE_LOGGED_IN.getType();
    }

    public int getLoginCount() {
        return prefs.getInt(PREF_KEY_LOGIN_COUNT, 0);
    }

    /**
     * False when logged out or the access token is empty. Otherwise true unless errorMessage
     * equals INVALID_TOKEN_MESSAGE ignoring case, so "INVALID TOKEN" gives false and null gives
     * true.
     */
    public boolean isValidSession(String errorMessage) {
        if (!isLoggedIn() || TextUtils.isEmpty(getAccessToken())) {
            return false;
        }
        return errorMessage == null || !errorMessage.equalsIgnoreCase(INVALID_TOKEN_MESSAGE);
    }

    /**
     * Stores both values in one edit; getSavedToken returns loginSend, and restoreSavedToken
     * overwrites only that value.
     */
    public void saveCredentials(String loginMode, String loginSend) {
        prefs.edit().putString(PREF_KEY_CREDENTIAL_MODE, loginMode).putString(PREF_KEY_CREDENTIAL, loginSend).apply();
    }

    public String getSavedToken() {
        return prefs.getString(PREF_KEY_CREDENTIAL, null);
    }

    public void restoreSavedToken(String savedToken) {
        put(PREF_KEY_CREDENTIAL, savedToken);
    }

    /**
     * Removes the tokens only; user data, credentials and cached settings stay.
     */
    public void clearSession() {
        remove(SESSION_KEYS);
    }

    /**
     * Removes user data and saved credentials but leaves the tokens and cached settings.
     */
    public void clearLoginData() {
        remove(USER_KEYS);
        remove(CREDENTIAL_KEYS);
    }

    /**
     * Removes tokens, user data and cached settings; saved credentials, login mode and login count
     * stay.
     */
    public void clearAll() {
        remove(SESSION_KEYS);
        remove(USER_KEYS);
        remove(CACHED_KEYS);
    }

    /**
     * Each helper commits with apply, which updates the in-memory values at once and writes to
     * disk in the background. A null String removes the key.
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes all keys in one editor with a single apply; keys that are not stored are ignored.
     */
    private void remove(String[] keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }


    /**
     * -1 when no id is stored.
     */
    public int getUserId() {
        return prefs.getInt(PREF_KEY_CURRENT_USER_ID, -1);
    }

    public void setUserId(int userId) {
        put(PREF_KEY_CURRENT_USER_ID, userId);
    }

    /**
     * Returns -1 while logged out, even if an id is still stored.
     */
    public int getLoggedInUserId() {
        return isLoggedIn() ? getUserId() : -1;
    }

    public String getUserName() {
        return prefs.getString(PREF_KEY_CURRENT_USER_NAME, "");
    }

    public void setUserName(String userName) {
        put(PREF_KEY_CURRENT_USER_NAME, userName);
    }

    public String getEmail() {
        return prefs.getString(PREF_KEY_CURRENT_USER_EMAIL, "");
    }

    public void setEmail(String email) {
        put(PREF_KEY_CURRENT_USER_EMAIL, email);
    }

    public String getMobile() {
        return prefs.getString(PREF_KEY_CURRENT_USER_MOBILE, "");
    }

    public void setMobile(String mobile) {
        put(PREF_KEY_CURRENT_USER_MOBILE, mobile);
    }

    public void setImageUrl(String imageUrl) {
        put(PREF_KEY_CURRENT_USER_IMAGE_URL, imageUrl);
    }

    public void setDob(String dob) {
        put(PREF_KEY_CURRENT_USER_DOB, dob);
    }

    public void setBio(String bio) {
        put(PREF_KEY_CURRENT_USER_BIO, bio);
    }

    /**
     * -1 when unset; getChildId branches on this value.
     */
    public int getUserType() {
        return prefs.getInt(PREF_KEY_CURRENT_USER_TYPE, -1);
    }

    public void setUserType(int userType) {
        put(PREF_KEY_CURRENT_USER_TYPE, userType);
    }

    public void setSmsEnabled(boolean enabled) {
        put(PREF_KEY_SMS_ENABLED, enabled);
    }

    public void setEmailsEnabled(boolean enabled) {
        put(PREF_KEY_EMAILS_ENABLED, enabled);
    }

    public void setNotificationsEnabled(boolean enabled) {
        put(PREF_KEY_NOTIFICATIONS_ENABLED, enabled);
    }


    public int getTutorId() {
        return prefs.getInt(PREF_KEY_CURRENT_TUTOR_ID, -1);
    }

    /**
     * Writes current and last tutor id together. clearLoginData or clearAll removes only the
     * current one, so after setTutorId(7) and a clear, getTutorId is -1 and getLastTutorId is
     * still 7.
     */
    public void setTutorId(int tutorId) {
        prefs.edit().putInt(PREF_KEY_CURRENT_TUTOR_ID, tutorId).putInt(PREF_KEY_LAST_TUTOR_ID, tutorId).apply();
    }

    public int getLastTutorId() {
        return prefs.getInt(PREF_KEY_LAST_TUTOR_ID, -1);
    }

    public void setPremiumExpiry(String premiumExpiry) {
        put(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY, premiumExpiry);
    }

    public void setPremiumStatus(int premiumStatus) {
        put(PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS, premiumStatus);
    }

    public void setPremiumType(String premiumType) {
        put(PREF_KEY_CURRENT_TUTOR_PLAN, premiumType);
    }

    /**
     * Reads the value written by setPremiumType; null when none is stored.
     */
    public String getTutorPlan() {
        return prefs.getString(PREF_KEY_CURRENT_TUTOR_PLAN, null);
    }

    public void setPremium(boolean premium) {
        put(PREF_KEY_IS_PREMIUM, premium);
    }

    public void setUpgradeToProModel(String upgradeToProModelJson) {
        put(PREF_KEY_UPGRADE_TO_PRO_MODEL, upgradeToProModelJson);
    }


    /**
     * contains is checked first so an absent id returns null. This is distinct from a stored -1,
     * which getInt alone cannot signal.
     */
    public Integer getStudentId() {
        return prefs.contains(PREF_KEY_CURRENT_STUDENT_ID) ? prefs.getInt(PREF_KEY_CURRENT_STUDENT_ID, -1) : null;
    }

    public void setStudentId(int studentId) {
        put(PREF_KEY_CURRENT_STUDENT_ID, studentId);
    }

    public void setParentsJson(String parentsJson) {
        put(PREF_KEY_PARENTS_JSON, parentsJson);
    }

    public void setParentId(int parentId) {
        put(PREF_KEY_CURRENT_PARENT_ID, parentId);
    }

    /**
     * Written under the same key that getStudentsJson reads.
     */
    public void setChildrenJson(String childrenJson) {
        put(PREF_KEY_STUDENTS_JSON, childrenJson);
    }

    public String getStudentsJson() {
        return prefs.getString(PREF_KEY_STUDENTS_JSON, null);
    }

    public int getSelectedChildId() {
        return prefs.getInt(PREF_KEY_SELECTED_CHILD_ID, -1);
    }

    public void setSelectedChildId(int childId) {
        put(PREF_KEY_SELECTED_CHILD_ID, childId);
    }

    /**
     * A parent gets the selected child, or -1 if none is chosen. A student gets its own stored id
     * when one exists, and every other case gives -1. For example, a parent with selected child 42
     * gets 42.
     */
    public int getChildId() {
        int userType = getUserType();
        if (userType == AnalyticsHelper.UserType.PARENT.getValue()) {
            return getSelectedChildId();
        }
        Integer studentId = getStudentId();
        if (userType == AnalyticsHelper.UserType.STUDENT.getValue() && studentId != null) {
            return studentId;
        }
        return -1;
    }

    public void setGuestId(int guestId) {
        put(PREF_KEY_CURRENT_GUEST_ID, guestId);
    }


    public String getOrgDetailsJson() {
        return prefs.getString(PREF_KEY_ORG_DETAILS_JSON, null);
    }

    public void setOrgDetailsJson(String orgDetailsJson) {
        put(PREF_KEY_ORG_DETAILS_JSON, orgDetailsJson);
    }

    /**
     * False when logged out, when orgCode is null, or when no org JSON is stored. Otherwise it
     * parses the stored JSON on each call and compares orgCode case-sensitively. Malformed JSON
     * makes Gson throw JsonSyntaxException out of this method.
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

    /**
     * A null name or a feature never set reads as false.
     */
    public boolean hasFeature(String feature) {
        return feature != null && prefs.getBoolean(PREF_KEY_FEATURE_PREFIX + feature, false);
    }

    /**
     * Never returns null: absent, empty or JSON-null text yields an empty list. Each call parses a
     * new list, so changing it does not change what is stored until setHelpVideos is called.
     */
    public ArrayList<HelpVideoData> getHelpVideos() {
        String json = prefs.getString(PREF_KEY_HELP_VIDEOS_JSON, null);
        ArrayList<HelpVideoData> helpVideos = null;
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // HelpVideoData objects instead of maps.
            helpVideos = gson.fromJson(json, new TypeToken<ArrayList<HelpVideoData>>() {
            }.getType());
        }
        return helpVideos != null ? helpVideos : new ArrayList<>();
    }

    public void setHelpVideos(ArrayList<HelpVideoData> helpVideos) {
        // A null list stores null, which removes the key and makes getHelpVideos return an empty
        // list.
        prefs.edit().putString(PREF_KEY_HELP_VIDEOS_JSON, helpVideos == null ? null : gson.toJson(helpVideos)).apply();
    }

    public void setYoutubeKey(String youtubeKey) {
        put(PREF_KEY_YOUTUBE_KEY, youtubeKey);
    }


    public void setTax(float tax) {
        prefs.edit().putFloat(PREF_KEY_TAX, tax).apply();
    }

    /**
     * Reads the float written by setTax; -1 when none is stored.
     */
    public float getDiscountPercent() {
        return prefs.getFloat(PREF_KEY_TAX, -1f);
    }

    /**
     * Stores the given tutor id; getStoredFlag reads it back, or -1 when unset.
     */
    public void setTaxRetrieved(int tutorId) {
        put(PREF_KEY_TAX_RETRIEVED, tutorId);
    }

    public int getStoredFlag() {
        return prefs.getInt(PREF_KEY_TAX_RETRIEVED, -1);
    }


    public void setFcmToken(String fcmToken) {
        put(PREF_KEY_FCM_TOKEN, fcmToken);
    }

    /**
     * A null or empty stored token both count as not saved.
     */
    public boolean isFcmTokenSaved() {
        return !TextUtils.isEmpty(prefs.getString(PREF_KEY_FCM_TOKEN, null));
    }

    public boolean isPushRegistered() {
        return prefs.getBoolean(PREF_KEY_PUSH_REGISTERED, false);
    }

    public void setPushTokenRegistered(boolean registered) {
        put(PREF_KEY_PUSH_REGISTERED, registered);
    }

    public void setPendingTokenSync(boolean pending) {
        put(PREF_KEY_PENDING_TOKEN_SYNC, pending);
    }


    /**
     * Writes true under a key made from ctaType; no clear method removes these keys.
     */
    public void setCoachMarkShown(int ctaType) {
        prefs.edit().putBoolean(PREF_KEY_COACH_MARK_SHOWN_PREFIX + ctaType, true).apply();
    }
}

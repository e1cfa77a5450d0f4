/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each call returns an RxJava Single
 * that emits one parsed body or an error, except getSignedUrls, which returns a Retrofit Call for
 * the caller to execute or enqueue. Authenticated calls carry the session token in the header
 * named by TOKEN_HEADER, while the auth calls take none. Folder calls take a space path segment
 * with encoded = true, so slashes inside it stay part of the path.
 */
package co.valmera.app.data.network;

import com.google.gson.JsonObject;

import co.valmera.app.data.model.base.BlockedPackagesResponse;
import co.valmera.app.data.model.freeresources.MultilevelFolderResponse;
import co.valmera.app.data.model.batchV2.BatchesListingModel;
import co.valmera.app.data.model.login_signup_otp.LoginResponse;
import co.valmera.app.data.model.login_signup_otp.OrgDetailsResponse;
import co.valmera.app.data.model.login_signup_otp.RefreshTokenResponse;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel;
import co.valmera.app.data.model.s3Upload.UploadResponseModel;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The app's server API, relative to DataManager's base URL. */
public interface ApiService {

    String TOKEN_HEADER = "x-access-token";

    /**
     * Takes a free-form JsonObject body and maps the reply into LoginResponse. No token header is
     * sent.
     */
    @POST("auth/login")
    Single<LoginResponse> login(@Body JsonObject body);

    /** {loginMode, loginSend, orgId} -> {sessionId}: sends a one-time password. */
    @POST("auth/otp/send")
    Single<JsonObject> sendOtp(@Body JsonObject body);

    /** {loginSend, otp, sessionId} -> {otpToken, sessionId}: the token is login's otp. */
    @POST("auth/otp/verify")
    Single<JsonObject> verifyOtp(@Body JsonObject body);

    /**
     * Sent without the token header; the reply's authToken holds the new token and its expiry.
     */
    @POST("auth/refresh-token")
    Single<RefreshTokenResponse> refreshAuthToken(@Body JsonObject body);

    /**
     * Header-only GET. The settings are reached through getOrgDetailsData, then
     * getOrganizationDetails.
     */
    @GET("org/details")
    Single<OrgDetailsResponse> getOrgDetails(@Header(TOKEN_HEADER) String token);

    /**
     * Returns the blocked package names wrapped in data.
     */
    @GET("org/blocked-packages")
    Single<BlockedPackagesResponse> getBlockedPackages(@Header(TOKEN_HEADER) String token);

    /**
     * tutorId is a boxed Integer. When it is null, Retrofit leaves the parameter out of the URL.
     */
    @GET("payments/fee-settings")
    Single<FeeSettingsModel> getFeeSettings(@Header(TOKEN_HEADER) String token, @Query("tutorId") Integer tutorId);

    /**
     * Creates a payment lead from a free-form body; the reply gives the lead id and link.
     */
    @POST("payments/lead")
    Single<CreateLeadResponse> createLead(@Header(TOKEN_HEADER) String token, @Body JsonObject body);

    /**
     * Registers a device from the body's contents; the reply is kept as a raw JsonObject.
     */
    @POST("devices/token")
    Single<JsonObject> registerDeviceToken(@Header(TOKEN_HEADER) String token, @Body JsonObject body);

    /**
     * Returns a Call rather than a Single, so the caller runs it with execute() or enqueue(). Each
     * returned SignedUrl pairs an upload URL with its key.
     */
    @POST("uploads/signed-urls")
    Call<UploadResponseModel> getSignedUrls(@Header(TOKEN_HEADER) String token, @Body JsonObject body);

    /** sortBy "createdAt" (newest first) or "batchName". */
    @GET("batches")
    Single<BatchesListingModel> getBatches(@Header(TOKEN_HEADER) String token, @Query("search") String search,
                                           @Query("sortBy") String sortBy, @Query("offset") int offset,
                                           @Query("limit") int limit);

    /**
     * Body is a free-form JsonObject; the reply comes back unparsed as a JsonObject.
     */
    @POST("batches")
    Single<JsonObject> createBatch(@Header(TOKEN_HEADER) String token, @Body JsonObject body);

    /**
     * Header-only GET; the state comes back as a raw JsonObject.
     */
    @GET("guests/signup-state")
    Single<JsonObject> getSignUpState(@Header(TOKEN_HEADER) String token);

    // space: DataManager's FOLDER_SPACE_FREE, FOLDER_SPACE_TUTOR or batchFolderSpace(code).

    @GET("free-resources/folders/{folderId}")
    Single<MultilevelFolderResponse> getFreeResourceFolder(@Header(TOKEN_HEADER) String token, @Path("folderId") String folderId);

    /**
     * space is inserted with encoded = true, so a multi-segment value such as a batch space keeps
     * its slashes. folderId is a String here but an int in the update and delete calls. withHidden
     * is a boxed Boolean and is dropped from the query when null.
     */
    @GET("{space}/folders/{folderId}")
    Single<FreeResourceV2ApiModel> getVideoFolder(@Header(TOKEN_HEADER) String token, @Path(value = "space", encoded = true) String space,
                                                  @Path("folderId") String folderId, @Query("withHidden") Boolean withHidden);

    /**
     * Creates a folder inside the given space; the body's fields are not typed here.
     */
    @POST("{space}/folders")
    Single<JsonObject> createFolder(@Header(TOKEN_HEADER) String token, @Path(value = "space", encoded = true) String space, @Body JsonObject body);

    /**
     * Updates folder folderId within space; the int id is formatted into the path.
     */
    @PUT("{space}/folders/{folderId}")
    Single<JsonObject> updateFolder(@Header(TOKEN_HEADER) String token, @Path(value = "space", encoded = true) String space,
                                    @Path("folderId") int folderId, @Body JsonObject body);

    /**
     * Deletes folder folderId from space; the reply is a raw JsonObject.
     */
    @DELETE("{space}/folders/{folderId}")
    Single<JsonObject> deleteFolder(@Header(TOKEN_HEADER) String token, @Path(value = "space", encoded = true) String space, @Path("folderId") int folderId);

    /**
     * Sends the Attachment object itself as the body. The path is fixed to free-resources rather
     * than taking a space.
     */
    @POST("free-resources/folders/{folderId}/attachments")
    Single<JsonObject> addFolderAttachment(@Header(TOKEN_HEADER) String token, @Path("folderId") int folderId, @Body Attachment attachment);

    /**
     * Both the folder id and the attachment id go in the path; the path is fixed to
     * free-resources.
     */
    @DELETE("free-resources/folders/{folderId}/attachments/{attachmentId}")
    Single<JsonObject> deleteFolderAttachment(@Header(TOKEN_HEADER) String token, @Path("folderId") int folderId, @Path("attachmentId") int attachmentId);

    /**
     * Adds a video to a folder within space; the video details go in the JsonObject body.
     */
    @POST("{space}/folders/{folderId}/videos")
    Single<JsonObject> addFolderVideo(@Header(TOKEN_HEADER) String token, @Path(value = "space", encoded = true) String space,
                                      @Path("folderId") int folderId, @Body JsonObject body);

    /**
     * Changes visibility per video id, with no space or folder in the path; the new state goes in
     * the body.
     */
    @PUT("videos/{videoId}/visibility")
    Single<JsonObject> updateVideoVisibility(@Header(TOKEN_HEADER) String token, @Path("videoId") int videoId, @Body JsonObject body);

    /**
     * Besides the video id, takes folderId and batchCode as query parameters. A null batchCode is
     * left out by Retrofit, while the int folderId is always sent.
     */
    @DELETE("videos/{videoId}")
    Single<JsonObject> deleteVideo(@Header(TOKEN_HEADER) String token, @Path("videoId") int videoId, @Query("folderId") int folderId,
                                   @Query("batchCode") String batchCode);
}

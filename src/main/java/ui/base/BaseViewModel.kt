/*
 * Shared ViewModel base that keeps session, user and organization state in DataManager, runs
 * RxJava network calls and reports their outcomes to the UI as Action objects on one LiveData.
 * Each request subscribes on the io scheduler, observes on the ui scheduler and is added to the
 * shared CompositeDisposable, which onCleared disposes. Most failures reach handleError, which on
 * an HTTP 401 calls refreshAuthToken; after a successful refresh, retryRequest uses the request
 * tag and bundle to run the same call again, and a failed refresh logs the user out. Push setup
 * goes from registerToken to a Firebase instance-id lookup and then to registerDevice, which joins
 * messaging topics by org code, user type and plan and passes the token to the chat, analytics and
 * backend services. logout undoes this in a fixed order before it clears stored data.
 */
package ui.base

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.valmera.data.DataManager
import app.valmera.utils.AnalyticsHelper
import app.valmera.utils.CleverTapSingleton
import app.valmera.utils.CommonUtils
import app.valmera.utils.Logger
import app.valmera.utils.rx.SchedulerProvider
import app.common.util.isYes
import co.april2019.jcl.R
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.data.model.login_signup_otp.GuestLoginDetails
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse
import co.valmera.app.data.model.payments.settings.FeeSettingsModel
import co.valmera.app.data.network.retrofit.RetrofitException
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.push.IntercomPushClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import support.permissions.AppPermission
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * Subclasses get their collaborators by injection. One compositeDisposable holds every request
 * started here and is disposed once in onCleared; by RxJava's rules, anything added to it after
 * that is disposed at once.
 */
open class BaseViewModel @Inject constructor(
    private val dataManager: DataManager,
    val schedulerProvider: SchedulerProvider,
    val application: Application,
    private val firebaseMessaging: FirebaseMessaging,
    val compositeDisposable: CompositeDisposable,
    private val cleverTapSingleton: CleverTapSingleton
) : ViewModel(), OverviewPresenter {

    /**
     * The single channel for UI events. LiveData keeps only one value, so an observer that is
     * inactive while several actions are published receives just the last of them.
     */
    private val actionLiveData = MutableLiveData<Action>()
    /**
     * These tags go through handleError and refreshAuthToken to retryRequest, which compares them
     * to decide which call to repeat, so the two values must stay distinct.
     */
    private val feeSettingsTag = "API_FEE_SETTINGS"
    private val orgDetailsTag = "API_ORG_DETAILS"

    override fun getEmail(): String {
        return dataManager.getEmail()
    }

    override fun fetchOrgDetails() {
        // Loading is switched off in both the success branch and the error branch, so the
        // indicator is cleared however the call ends.
        setLoading(true)
        compositeDisposable.add(dataManager.getOrgDetails(dataManager.getAccessToken())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                // The details are saved before OrgDetailsLoaded is published, so an observer that
                // calls getOrganizationDetails on that event already sees the new JSON.
                saveOrganizationDetails(it.orgDetailsData!!.organizationDetails)
                publishAction(Action.OrgDetailsLoaded())
            }, {
                setLoading(false)
                // With orgDetailsTag, a 401 leads to a token refresh and then to a new
                // fetchOrgDetails call through retryRequest.
                handleError(it as RetrofitException, null, orgDetailsTag)
            }))

    }

    override fun hasValidSession(errorMessage: String?): Boolean {
        return dataManager.isValidSession(errorMessage)
    }

    override fun getUserModel(): UserBaseModel {
        // Builds a new model from the stored fields on every call. Nothing is cached, so values
        // written by saveLoginDetails appear on the next call.
        return UserBaseModel().apply {
            this.id = dataManager.getUserId()
            this.name = dataManager.getUserName()
            this.email = dataManager.getEmail()
            this.mobile = dataManager.getMobile()
            this.type = dataManager.getUserType()
        }
    }

    fun showOrgCode(orgCode: String?) {
        publishAction(Action.ShowOrgCode(orgCode))
    }

    fun getOrgCode(): String {
        // The org code and org id come from string resources, so they are fixed for each build.
        // getOrgId throws NumberFormatException if its resource is not an integer.
        return application.getString(R.string.valmera_org_code)
    }

    fun getOrgId(): Int {
        return application.getString(R.string.valmera_org_id).toInt()
    }

    /**
     * Leaves every topic that registerDevice can join, without checking the user type or plan, so
     * the cleanup works whatever role or plan was active. The wl_ topics are skipped only for org
     * "clp", the same case in which registerDevice never joins them.
     */
    fun unsubscribeFromTopics(orgCode: String?) {
        firebaseMessaging.unsubscribeFromTopic(orgCode)
        firebaseMessaging.unsubscribeFromTopic("valmera_all")
        if (orgCode != "clp") {
            firebaseMessaging.unsubscribeFromTopic("wl_all")
            firebaseMessaging.unsubscribeFromTopic("wl_tutors")
            firebaseMessaging.unsubscribeFromTopic("wl_students")
            firebaseMessaging.unsubscribeFromTopic("wl_parents")
            firebaseMessaging.unsubscribeFromTopic("wl_pro_tutors")
            firebaseMessaging.unsubscribeFromTopic("wl_non_pro_tutors")
        }
        firebaseMessaging.unsubscribeFromTopic("tutors")
        firebaseMessaging.unsubscribeFromTopic("pro_tutors")
        firebaseMessaging.unsubscribeFromTopic("non_pro_tutors")
        // For orgCode "abc" these become abc_pro_tutors and abc_non_pro_tutors. Both are left, so
        // neither subscription remains whichever plan was active when the device subscribed.
        firebaseMessaging.unsubscribeFromTopic("${orgCode}_pro_tutors")
        firebaseMessaging.unsubscribeFromTopic("${orgCode}_non_pro_tutors")
        firebaseMessaging.unsubscribeFromTopic("students")
        firebaseMessaging.unsubscribeFromTopic("parents")
        firebaseMessaging.unsubscribeFromTopic("${orgCode}_tutors")
        firebaseMessaging.unsubscribeFromTopic("${orgCode}_students")
        firebaseMessaging.unsubscribeFromTopic("${orgCode}_parents")
    }

    override fun isLoggedIn(): Boolean {
        return dataManager.isLoggedIn()
    }

    override fun isStudent(): Boolean {
        // Each role check compares the stored user type with one AnalyticsHelper.UserType value.
        return dataManager.getUserType() == AnalyticsHelper.UserType.STUDENT.value
    }

    override fun isTutor(): Boolean {
        return dataManager.getUserType() == AnalyticsHelper.UserType.TUTOR.value
    }

    override fun isValidId(): Boolean {
        return dataManager.getStudentId().isYes()
    }

    override fun getChildId(): Int {
        return dataManager.getChildId()
    }

    override fun getUserId(): Int {
        return dataManager.getLoggedInUserId()
    }

    /**
     * Failures are only printed and do not go through handleError, so they trigger no message and
     * no token refresh. An empty list publishes nothing.
     */
    override fun fetchBlockedPackages() {
        compositeDisposable.add(dataManager.getBlockedPackages(dataManager.getAccessToken())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                val blockedPackages = it.data.blockedPackages
                if (!blockedPackages.isEmpty()) {
                    publishAction(Action.BlockedPackages(blockedPackages))
                }
            }, { it.printStackTrace() }))
    }

    override fun getTutorId(): Int {
        return dataManager.getTutorId()
    }

    override fun hasFeature(type: String?): Boolean {
        return dataManager.hasFeature(type)
    }

    /**
     * Replaces the identified CleverTap profile with placeholder values and sends "-1" as the push
     * id. Any exception is logged and swallowed, so logout carries on.
     */
    fun clearCleverTapSession() {
        try {
            if (cleverTapSingleton.getCleverTap(application) != null) {
                val props = HashMap<String, Any>()
                props["Name"] = "Unidentified User"
                props["Email"] = "null@null.com"
                props["Identity"] = "-1"
                props["Phone"] = "-1"
                props["Photo"] = "-1"
                props["Org Code"] = "-1"
                props["Org Id"] = "-1"
                props["User Id"] = "-1"
                props["User Type"] = "-1"
                // The role-specific ids are chosen from the stored user type. logout calls this
                // method before clearSession and clearAll, while that type is still stored.
                if (isTutor()) {
                    props["Tutor Id"] = "-1"
                    props["isTutorPremium"] = "-1"
                } else if (isStudent()) {
                    props["Student Id"] = "-1"
                } else if (isParent()) {
                    props["Parent Id"] = "-1"
                }

                cleverTapSingleton.getCleverTap(application)!!.onUserLogin(props)
                cleverTapSingleton.getCleverTap(application)!!.pushFcmRegistrationId("-1", true)
            }

        } catch (ex: Exception) {
            Logger.logError("ERROR : Clevertap Session Clear")
            CommonUtils.logException(ex)
        }
    }

    /**
     * Exposes the action stream as read-only LiveData. Values are written through publishAction.
     */
    fun getActions(): LiveData<Action> = actionLiveData


    override fun isParent(): Boolean {
        return dataManager.getUserType() == AnalyticsHelper.UserType.PARENT.value
    }

    override fun observeSocketEvents() {
        // The cast requires the injected Application to be the app's own Application subclass that
        // provides getRxBus. Only GlobalSocketEvent items are forwarded, and all other bus events
        // are ignored.
        compositeDisposable.add((application as ValmeraApplication).getRxBus().toObservable().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is GlobalSocketEvent) {
                    publishAction(Action.SocketEvent(it))
                }
            })
    }

    override fun getToolbarDeeplink(): DeeplinkModel? {
        val orgDetails = getOrganizationDetails()
        // Only the deeplink of the first toolbar item is used. Missing details, a null list or an
        // empty list give null. Each call parses the stored JSON again through
        // getOrganizationDetails.
        return if (orgDetails != null && orgDetails.toolbarItems != null && orgDetails.toolbarItems.size > 0) {
            orgDetails.toolbarItems[0].deeplink
        } else {
            null
        }
    }

    /**
     * Builds the body for refreshAuthToken: the stored refresh token plus the numeric org id read
     * from resources, for example {"refreshToken": token, "orgId": id}.
     */
    fun buildTokenRequest(): JsonObject {
        val refreshToken = dataManager.getRefreshToken()

        val authDetails = JsonObject()
        authDetails.addProperty("refreshToken", refreshToken)
        authDetails.addProperty("orgId", getOrgId())
        return authDetails
    }

    override fun fetchFeeSettings(id: Int) {
        // An id of -1 is sent as null, meaning no caretaker id. The original id, including -1,
        // also goes into the retry bundle, so a refresh-and-retry repeats exactly the same
        // request.
        publishAction(Action.Loading(true))
        compositeDisposable.add(
            dataManager.getFeeSettings(
                dataManager.getAccessToken(),
                if (id == -1) null else id
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    val feeSettings = it.feeSettings
                    // The tax and the id it was fetched for are stored before FeeSettingsLoaded is
                    // published, so observers can read both from dataManager when the event
                    // arrives.
                    dataManager.setTax(feeSettings.tax)
                    dataManager.setTaxRetrieved(id)
                    publishAction(Action.Loading(false))
                    publishAction(Action.FeeSettingsLoaded(it))
                }, {
                    publishAction(Action.Loading(false))
                    // On failure the user first sees this fixed text. handleError may then add an
                    // ErrorMessage, or on a 401 refresh the token and call fetchFeeSettings again
                    // with the same id.
                    publishAction(Action.ShowMessage("Error fetching tax settings !!\nTry again."))
                    publishAction(Action.FeeSettingsError())
                    val retryBundle = Bundle()
                    // retryRequest reads this key back, so the two strings must match.
                    retryBundle.putInt("CARETAKER_TUTOR_ID", id)
                    handleError(it as RetrofitException, retryBundle, feeSettingsTag)
                })
        )

    }

    override fun isGuest(): Boolean {
        return dataManager.getUserType() == AnalyticsHelper.UserType.GUEST.value
    }


    /**
     * Returns null when nothing is stored or the stored string is empty. Gson builds a new object
     * on every call, so changes made to the returned object are not saved.
     */
    override fun getOrganizationDetails(): OrganizationDetails? {

        var orgDetails: OrganizationDetails? = null

        val jsonString = dataManager.getOrgDetailsJson()
        if (jsonString != null && jsonString != "") {
            orgDetails = Gson().fromJson<OrganizationDetails>(
                jsonString,
                object : TypeToken<OrganizationDetails>() {}.type
            )
        }

        return orgDetails
    }

    override fun saveCredentials(loginMode: String?, loginSend: String?) {

        dataManager.saveCredentials(loginMode, loginSend)

    }

    /**
     * Any failure, such as an unknown resource id, gives an empty string instead of an exception,
     * so handleError can publish the result without a guard.
     */
    fun getStringResource(id: Int): String {
        return try {
            application.getString(id)
        } catch (ex: Exception) {
            ""
        }
    }


    /**
     * Parses the stored students JSON and checks each entry for a matching studentId, returning at
     * the first match.
     */
    fun hasStudentWithId(id: Int): Boolean {
        val students =
            Gson().fromJson<ArrayList<StudentBaseModel>>(
                dataManager.getStudentsJson(),
                object : TypeToken<ArrayList<StudentBaseModel>>() {}.type
            )

        for (student: StudentBaseModel in students) {
            if (student.studentId == id)
                return true
        }

        return false
    }


    /**
     * -1 marks a discount that is not known yet. In that case the call returns -1 and starts
     * fetchFeeSettings for the last tutor id, so callers must handle -1 and read again later.
     */
    override fun getDiscountPercent(): Float {

        var discount = -1f

        if (dataManager.getDiscountPercent() != -1f) {
            discount = dataManager.getDiscountPercent()
        } else {
            fetchFeeSettings(dataManager.getLastTutorId())
        }

        return discount
    }

    override fun isFaculty(): Boolean {
        val tutorPlan = dataManager.getTutorPlan()
        // contentEquals on a null plan gives null, and == true turns that into false, so a missing
        // plan means not faculty. isPremium works the same way for "premium".
        return tutorPlan?.contentEquals("faculty") == true
    }

    override fun getOrgDetails(): OrganizationDetails? {
        return getOrganizationDetails()
    }

    /**
     * A null orgCode does nothing. If no FCM token is marked saved, the local token state is reset
     * and a sync is flagged as pending. Then, for a logged-in user whose push registration is not
     * recorded, the stored token is cleared and Firebase is asked for the current instance token.
     */
    override fun registerToken(orgCode: String?) {
        if (orgCode != null) {
            if (!dataManager.isFcmTokenSaved()) {
                dataManager.setFcmToken(null)
                dataManager.setPushTokenRegistered(false)
                dataManager.setPendingTokenSync(true)
            }

            // Registration is attempted only in logged-in mode, so this method does not register
            // guests or logged-out users.
            if (!dataManager.isPushRegistered() && dataManager.getLoginMode() ==
                AnalyticsHelper.LoginMode.MODE_LOGGED_IN.type
            ) {
                dataManager.setFcmToken(null)
                dataManager.setPushTokenRegistered(false)
                // The listener runs asynchronously, so registerDevice and its topic changes happen
                // after registerToken returns. A failed task or a null result is dropped without
                // any message.
                FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(OnCompleteListener<InstanceIdResult> { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                    if (task.result != null) {
                        registerDevice(
                            orgCode,
                            task.result!!
                                .token
                        )
                    }
                })
            }


        }
    }

    override fun getHelpVideos(): ArrayList<HelpVideoData> {
        return dataManager.getHelpVideos()
    }

    override fun getLoginCount(): Int {
        return dataManager.getLoginCount()
    }

    override fun isVerified(orgCode: String?): Boolean {
        return dataManager.isVerified(orgCode)
    }

    /**
     * Disposing here cancels every pending request held in compositeDisposable, so none of their
     * callbacks publishes after the ViewModel is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    override fun getLastTutorId(): Int {
        return dataManager.getLastTutorId()
    }

    override fun setPremium(premium: Boolean) {
        dataManager.setPremium(premium)
    }

    /**
     * Only parents have a child selection. If at least one student is stored and the selection is
     * -1, the first student is chosen. The result is true whenever a non-empty list exists,
     * whether or not the selection changed.
     */
    override fun restoreChildSelection(): Boolean {

        if (!isParent()) {
            return false
        }

        val students =
            Gson().fromJson<ArrayList<StudentBaseModel>>(
                dataManager.getStudentsJson(),
                object : TypeToken<ArrayList<StudentBaseModel>>() {}.type
            )

        if (students != null && students.size > 0) {
            if (dataManager.getSelectedChildId() == -1) {
                dataManager.setSelectedChildId(students[0].studentId)
            }

            return true
        }

        return false
    }

    /**
     * An empty token returns before any topic changes. The "unregistered" topics are dropped first
     * so a registered device does not get both sets. Example: a premium tutor in org "abc" joins
     * abc, valmera_all, wl_all, tutors, abc_tutors, pro_tutors, abc_pro_tutors, wl_tutors and
     * wl_pro_tutors. Org "clp" skips every "wl_" topic.
     */
    private fun registerDevice(orgCode: String?, token: String) {
        if (TextUtils.isEmpty(token)) {
            return
        }

        firebaseMessaging.unsubscribeFromTopic(orgCode + "_unregistered_user")
        firebaseMessaging.unsubscribeFromTopic("unregistered_user")
        firebaseMessaging.subscribeToTopic(orgCode)
        firebaseMessaging.subscribeToTopic("valmera_all")
        if (orgCode != "clp") {
            firebaseMessaging.subscribeToTopic("wl_all")
        }

        if (dataManager.getUserType() == AnalyticsHelper.UserType.TUTOR.value) {
            firebaseMessaging.subscribeToTopic("tutors")
            firebaseMessaging.subscribeToTopic("${orgCode}_tutors")
            if (isPremium()) {
                firebaseMessaging.subscribeToTopic("pro_tutors")
                firebaseMessaging.subscribeToTopic("${orgCode}_pro_tutors")
            } else {
                firebaseMessaging.subscribeToTopic("non_pro_tutors")
                firebaseMessaging.subscribeToTopic("${orgCode}_non_pro_tutors")
            }

            if (orgCode != "clp") {
                firebaseMessaging.subscribeToTopic("wl_tutors")
                if (isPremium()) {
                    firebaseMessaging.subscribeToTopic("wl_pro_tutors")
                } else {
                    firebaseMessaging.subscribeToTopic("wl_non_pro_tutors")
                }
            }
        } else if (dataManager.getUserType() ==
            AnalyticsHelper.UserType.STUDENT.value
        ) {
            firebaseMessaging.subscribeToTopic("students")
            firebaseMessaging.subscribeToTopic("${orgCode}_students")
            if (orgCode != "clp") {
                firebaseMessaging.subscribeToTopic("wl_students")
            }

        } else if (dataManager.getUserType() ==
            AnalyticsHelper.UserType.PARENT.value
        ) {
            firebaseMessaging.subscribeToTopic("parents")
            firebaseMessaging.subscribeToTopic("${orgCode}_parents")
            if (orgCode != "clp") {
                firebaseMessaging.subscribeToTopic("wl_parents")
            }
        }

        // The same token goes to Freshchat, CleverTap and Intercom before the backend call, so
        // those SDKs receive it even if the server request fails.
        Freshchat.getInstance(application).setPushRegistrationToken(token)

        if (cleverTapSingleton.getCleverTap(application) != null) {
            cleverTapSingleton.getCleverTap(application)?.pushFcmRegistrationId(token, true)
        }

        IntercomPushClient().sendTokenToIntercom(application, token)

        compositeDisposable.add(
            dataManager.registerDeviceToken(
                dataManager.getAccessToken(),
                buildDeviceParams(token, true)
            ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({
                    // The token is stored and marked registered only after the server accepts it.
                    // On failure the error is only printed, and the stored token stays null as
                    // registerToken left it.
                    dataManager.setFcmToken(token)
                    dataManager.setPushTokenRegistered(true)
                }, { it.printStackTrace() })
        )
    }

    /**
     * isTokenExpire only adds the logged-out message, and redirectToLogin decides whether
     * NavigateToLogin is published. Third-party sessions and topics are cleared first, while the
     * user type is still stored, and only then is the session data cleared.
     */
    override fun logout(isTokenExpire: Boolean, redirectToLogin: Boolean) {
        if (isTokenExpire) {
            publishAction(Action.ShowMessage("You have been logged out.\nLogin again please"))
        }
        Freshchat.resetUser(application)
        Intercom.client().logout()
        clearCleverTapSession()
        // The org code comes from resources, not from the session, so it is still available during
        // logout.
        unsubscribeFromTopics(getOrgCode())
        dataManager.setLoginMode(AnalyticsHelper.LoginMode.MODE_LOGGED_OUT)
        // The value from getSavedToken is read before the two clear calls and written back with
        // restoreSavedToken right after them, so it is kept through clearSession and
        // clearLoginData.
        val userName = dataManager.getSavedToken()

        dataManager.clearSession()
        dataManager.clearLoginData()
        dataManager.restoreSavedToken(userName)
        // SessionCleared is published before clearAll and LoggedOut after it, so observers receive
        // two separate events in that order.
        publishAction(Action.SessionCleared())
        dataManager.clearAll()
        publishAction(Action.LoggedOut())
        m.r.a.p_2.b()
        if (redirectToLogin) {
            publishAction(Action.NavigateToLogin())
        }
        LogoutTask().start()
    }

    /**
     * The one-argument form always sends the user to login. refreshAuthToken calls it with true
     * when a refresh fails.
     */
    override fun logout(isTokenExpire: Boolean) {
        logout(isTokenExpire, true)
    }

    fun setLoading(status: Boolean) {
        publishAction(Action.Loading(status))
    }

    override fun getMobile(): String {
        return dataManager.getMobile()
    }

    /**
     * isForAll only decides whether deviceType is added. registerDevice always passes true, which
     * gives {"deviceType":"android","deviceToken":token}.
     */
    private fun buildDeviceParams(token: String, isForAll: Boolean): JsonObject {
        val deviceDetails = JsonObject()
        if (isForAll) {
            deviceDetails.addProperty("deviceType", "android")
        }
        deviceDetails.addProperty("deviceToken", token)
        return deviceDetails
    }


    /**
     * Null details leave the stored state unchanged. The feature flags are stored one by one as
     * well as inside the JSON copy that getOrganizationDetails parses.
     */
    override fun saveOrganizationDetails(orgDetails: OrganizationDetails?) {
        if (orgDetails != null) {
            dataManager.setContentStoreFeature(orgDetails.isContentStoreFeature)
            dataManager.setStoreEnabled(orgDetails.isStoreEnabled)
            dataManager.setGroupStudyEnabled(orgDetails.isGroupStudyEnabled)
            dataManager.setOrgDetailsJson(Gson().toJson(orgDetails))
            dataManager.setHelpVideos(orgDetails.helpVideos)
            dataManager.setYoutubeKey(orgDetails.youtubeKey)
            dataManager.setWatermarkActive(orgDetails.isWatermarkActive)
        }
    }

    /**
     * A null user changes nothing. The access token, refresh token and expiry time are stored
     * together, which buildTokenRequest and handleError depend on.
     */
    override fun saveUserSession(user: UserLoginDetails?) {
        if (user != null) {
            dataManager.setAccessToken(user.getToken())
            dataManager.setRefreshToken(user.getRefreshToken())
            dataManager.setTokenExpiryTime(user.getTokenExpiryTime())
        }
    }

    override fun saveStudentDetails(student: StudentLoginDetails?) {
        if (student != null) {
            dataManager.setStudentId(student.studentId)
            dataManager.setParentsJson(Gson().toJson(student.parents))
        }
    }

    /**
     * Chooses the call to repeat by the tag passed through handleError; an unknown or null tag
     * does nothing. The fee-settings branch reads the id that fetchFeeSettings put into the
     * bundle.
     */
    override fun retryRequest(bundle: Bundle?, tag: String?) {
        if (tag.equals(feeSettingsTag)) {
            fetchFeeSettings(bundle!!.getInt("CARETAKER_TUTOR_ID"))
        } else if (tag.equals(orgDetailsTag)) {
            fetchOrgDetails()
        }
    }

    override fun isPremium(): Boolean {
        val tutorPlan = dataManager.getTutorPlan()
        return tutorPlan?.contentEquals("premium") == true
    }

    override fun getStoredFlag(): Int {
        return dataManager.getStoredFlag()
    }

    override fun saveTutorDetails(tutor: TutorLoginDetails?) {
        if (tutor != null) {
            dataManager.setTutorId(tutor.tutorId)
            dataManager.setPremiumExpiry(tutor.premiumExpiry)
            dataManager.setPremiumStatus(tutor.premiumStatus)
            dataManager.setPremiumType(tutor.premiumType)
            dataManager.setUpgradeToProModel(Gson().toJson(tutor.upgradeToProModel))
            if (tutor.organizationDetails != null) {
                dataManager.setHelpVideos(tutor.organizationDetails.helpVideos)
                dataManager.setYoutubeKey(tutor.organizationDetails.youtubeKey)
            }
        }
    }

    /**
     * The current selection is kept only if it is not -1 and hasStudentWithId finds it in the
     * stored students. Otherwise the first child is selected, and an empty children list sets -1.
     * For example, a selection of 12 with stored students 7 and 12 keeps 12, while 30 is replaced
     * by children[0].
     */
    override fun saveParentDetails(parent: ParentLoginDetails?) {
        if (parent != null) {
            dataManager.setParentId(parent.parentId)
            dataManager.setChildrenJson(Gson().toJson(parent.children))

            if (parent.children.size > 0) {
                if (dataManager.getSelectedChildId() != -1 && hasStudentWithId(
                        dataManager.getSelectedChildId()
                    )
                ) {
                    dataManager.setSelectedChildId(dataManager.getSelectedChildId())
                } else {
                    dataManager.setSelectedChildId(parent.children[0].studentId)
                }
            } else {
                dataManager.setSelectedChildId(-1)
            }
        }
    }

    override fun saveGuestDetails(guest: GuestLoginDetails?) {
        if (guest == null) {
            return
        }

        dataManager.setGuestId(guest.guestId)
        if (guest.organizationDetails != null) {
            dataManager.setHelpVideos(guest.organizationDetails.helpVideos)
            dataManager.setYoutubeKey(guest.organizationDetails.youtubeKey)
        }
    }

    /**
     * The refresh request carries no access token. On success the new token and expiry are stored
     * before retryRequest, so the repeated call uses them. On failure the user is logged out with
     * the expiry message and sent to login.
     */
    override fun refreshAuthToken(bundle: Bundle?, tag: String?) {
        publishAction(Action.Loading(true))
        compositeDisposable.add(
            dataManager.refreshAuthToken(buildTokenRequest())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    dataManager.setAccessToken(it.authToken.token)
                    dataManager.setTokenExpiryTime(it.authToken.tokenExpiryTime)
                    retryRequest(bundle, tag)
                    setLoading(false)
                }, {
                    setLoading(false)
                    logout(true)
                })
        )
    }

    override fun saveLoginDetails(userLoginDetails: UserLoginDetails?) {
        if (userLoginDetails != null) {

            dataManager.setLoginMode(AnalyticsHelper.LoginMode.MODE_LOGGED_IN)
            dataManager.setUserId(userLoginDetails.user.id)
            dataManager.setUserName(userLoginDetails.user.name)
            dataManager.setEmail(userLoginDetails.user.email)
            // The mobile number is stored with a leading "+", so a value of 12345 is saved as
            // "+12345", and getMobile returns that form.
            dataManager.setMobile("+" + userLoginDetails.user.mobile)
            dataManager.setImageUrl(userLoginDetails.user.imageUrl)
            dataManager.setDob(userLoginDetails.user.dob)
            dataManager.setBio(userLoginDetails.user.bio)
            dataManager.setUserType(userLoginDetails.user.type)

            // The organization fields are stored only when userSettings is present. Otherwise they
            // keep their earlier values.
            if (userLoginDetails?.userSettings != null) {
                dataManager.setSmsEnabled(userLoginDetails.userSettings.sms)
                dataManager.setEmailsEnabled(userLoginDetails.userSettings.emails)
                dataManager.setNotificationsEnabled(userLoginDetails.userSettings.notifications)
                dataManager.setContentStoreFeature(userLoginDetails.organizationDetails.isContentStoreFeature)
                dataManager.setStoreEnabled(userLoginDetails.organizationDetails.isStoreEnabled)
                dataManager.setGroupStudyEnabled(userLoginDetails.organizationDetails.isGroupStudyEnabled)
                dataManager.setOrgDetailsJson(Gson().toJson(userLoginDetails.organizationDetails));
                dataManager.setYoutubeKey(userLoginDetails.organizationDetails.youtubeKey)
                dataManager.setWatermarkActive(userLoginDetails.organizationDetails.isWatermarkActive)
            }
        }
    }

    /**
     * On the main thread the value is set at once. From any other thread a coroutine on the main
     * dispatcher sets it, so the action arrives after this call returns.
     */
    fun publishAction(action: Action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            actionLiveData.value = action
        } else {
            // LiveData can only be set on the main thread
            viewModelScope.launch(Dispatchers.Main) {
                actionLiveData.value = action
            }
        }
    }

    override fun getPermissionEnums(vararg permissions: String?): Array<AppPermission> {
        return CommonUtils.getPermissionEnums(*permissions)
    }

    /**
     * A null instalmentId sends an empty JSON object. Failures skip handleError and publish only
     * the Retrofit error message, or null when the throwable is of another type.
     */
    override fun createLead(instalmentId: Int?) {
        val map = JsonObject()
        if (instalmentId != null) {
            map.addProperty("instalmentId", instalmentId)
        }

        publishAction(Action.Loading(true))

        compositeDisposable.add(
            dataManager.createLead(dataManager.getAccessToken(), map)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : Consumer<CreateLeadResponse> {
                    override fun accept(t: CreateLeadResponse) {
                        publishAction(Action.Loading(false))
                        publishAction(
                            Action.LeadCreated(t)
                        )
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        publishAction(Action.Loading(false))

                        publishAction(Action.ShowMessage((throwable as? RetrofitException)?.errorMessage))
                    }
                })
        )
    }



    /**
     * A null error gives the default API message. An HTTP 401 that isUnauthorized confirms starts
     * a token refresh, which later repeats the request through retryRequest with this bundle and
     * tag. Other HTTP errors show the server message, or the generic one if there is none. Network
     * errors show the connection message, and every other kind shows the generic message.
     */
    override fun handleError(
        error: RetrofitException?, bundle: Bundle?,
        tag: String?
    ) {

        if (error == null) {
            publishAction(Action.ErrorMessage(getStringResource(R.string.api_default_error)))
            return
        }

        when (error.kind) {
            RetrofitException.Kind.HTTP -> {
                if (error.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && error.isUnauthorized()) {
                    refreshAuthToken(bundle, tag)
                } else if (error.errorMessage != null) {
                    publishAction(Action.ErrorMessage(error.errorMessage))
                } else {
                    publishAction(Action.ErrorMessage(getStringResource(R.string.some_error)))
                }
            }
            RetrofitException.Kind.NETWORK -> publishAction(Action.ErrorMessage(getStringResource(R.string.connection_error)))
            else -> publishAction(Action.ErrorMessage(getStringResource(R.string.some_error)))

        }

    }

    override fun onRetry(bundle: Bundle?, tag: String?) {

    }

    private class LogoutTask : Thread()

    companion object {

        /**
         * Each UI event is one subclass, and observers of getActions choose their handling by
         * checking the subclass type.
         */
        sealed class Action(type: Int) {

            class Loading(val loading: Boolean) : Action(5)

            class ErrorMessage(val message: String?) : Action(-1)

            class Retry protected constructor() : Action(0) {
                lateinit var bundle: Bundle
                lateinit var tag: String
            }

            class ShowMessage(val message: String?) : Action(1)

            class SessionCleared : Action(3)

            class LoggedOut : Action(4)

            class NavigateToLogin : Action(2)

            class FeeSettingsLoaded(val feeSettingsModel: FeeSettingsModel) : Action(7)

            class FeeSettingsError : Action(8)

            class LeadCreated(val leadResponse: CreateLeadResponse?) : Action(9)

            class OrgDetailsLoaded : Action(10)

            class BlockedPackages(val blockedPackages: ArrayList<String>) : Action(11)

            class ShowOrgCode(val orgCode: String?) : Action(12)

            class SocketEvent(val socketEvent: GlobalSocketEvent) : Action(13)
        }
    }
}

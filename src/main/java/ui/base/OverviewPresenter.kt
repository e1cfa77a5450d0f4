/*
 * Declares the presenter contract of the base screens. It covers session and role queries, stored
 * ids, flags and counts, saving login, user and organization details, network fetches, logout, and
 * error and retry handling. The fetch, save and register methods return Unit, so a caller gets
 * nothing back from the call itself. getPermissionEnums yields an Array<AppPermission>, the type
 * PermissionHelper.setPermissions takes.
 */
package ui.base

import android.os.Bundle
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.data.model.login_signup_otp.GuestLoginDetails
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails
import co.valmera.app.data.network.retrofit.RetrofitException
import support.permissions.AppPermission

interface OverviewPresenter {

    fun getEmail(): String

    fun fetchOrgDetails()

    /**
     * The error text passed in may be null.
     */
    fun hasValidSession(errorMessage: String?): Boolean

    fun getUserModel(): UserBaseModel

    fun isLoggedIn(): Boolean

    fun isStudent(): Boolean

    fun isTutor(): Boolean

    fun isValidId(): Boolean

    fun getChildId(): Int

    fun getUserId(): Int

    fun fetchBlockedPackages()

    fun getTutorId(): Int

    fun hasFeature(type: String?): Boolean

    fun isParent(): Boolean

    fun observeSocketEvents()

    fun getToolbarDeeplink(): DeeplinkModel?

    fun fetchFeeSettings(id: Int)

    fun isGuest(): Boolean

    fun getOrganizationDetails(): OrganizationDetails?

    fun saveCredentials(loginMode: String?, loginSend: String?)

    fun getDiscountPercent(): Float

    fun isFaculty(): Boolean

    /**
     * Has the same return type as getOrganizationDetails above, and both may return null.
     */
    fun getOrgDetails(): OrganizationDetails?

    fun registerToken(orgCode: String?)

    fun getHelpVideos(): ArrayList<HelpVideoData>

    fun getLoginCount(): Int

    fun isVerified(orgCode: String?): Boolean

    fun getLastTutorId(): Int

    fun setPremium(premium: Boolean)

    fun restoreChildSelection(): Boolean

    /**
     * This overload adds the redirectToLogin flag; the one below takes only the token-expiry flag.
     */
    fun logout(isTokenExpire: Boolean, redirectToLogin: Boolean)

    fun logout(isTokenExpire: Boolean)

    fun getMobile(): String

    fun saveOrganizationDetails(orgDetails: OrganizationDetails?)

    fun saveUserSession(user: UserLoginDetails?)

    fun saveStudentDetails(student: StudentLoginDetails?)

    /**
     * retryRequest, refreshAuthToken, handleError and onRetry all take a nullable Bundle and tag
     * together.
     */
    fun retryRequest(bundle: Bundle?, tag: String?)

    fun isPremium(): Boolean

    fun getStoredFlag(): Int

    fun saveTutorDetails(tutor: TutorLoginDetails?)

    fun saveParentDetails(parent: ParentLoginDetails?)

    fun saveGuestDetails(guest: GuestLoginDetails?)

    fun refreshAuthToken(bundle: Bundle?, tag: String?)

    fun saveLoginDetails(userLoginDetails: UserLoginDetails?)

    /**
     * Accepts any number of nullable strings but always returns a non-null array.
     */
    fun getPermissionEnums(vararg permissions: String?): Array<AppPermission>

    fun createLead(instalmentId: Int?)

    /**
     * The error, the Bundle and the tag may each be null.
     */
    fun handleError(error: RetrofitException?, bundle: Bundle?, tag: String?)

    fun onRetry(bundle: Bundle?, tag: String?)
}

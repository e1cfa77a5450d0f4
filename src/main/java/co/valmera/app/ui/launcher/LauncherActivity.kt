/*
 * Hosts the start screen in one fragment container chosen by login state, and drives login. The
 * login fragment reports an address through onMobileSubmitted. OtpActivity is then started for a
 * result, and onActivityResult passes its token to login. login saves the session and calls
 * showHome again to swap fragments. The sign-up sheet can also finish OTP itself through
 * onOtpVerified. loginSend is the state shared between the submit and the result, and network work
 * and loading state go through baseViewModel.
 */
package co.valmera.app.ui.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.util.isEmailValid
import app.login.signup.LoginFragmentContract
import app.login.signup.LoginSignupFragment
import app.ui.grow.batchlist.BatchListFragment
import app.valmera.data.DataManager
import app.valmera.utils.AnalyticsHelper
import app.valmera.utils.DeeplinkNavigator
import co.april2019.jcl.R
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.login_signup_otp.LoginResponse
import co.valmera.app.data.model.splash.OrgSettingsResponse
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.common.otp.OtpActivity
import com.google.gson.JsonObject
import signup.sheets.SignUpBottomSheet
import ui.base.BaseViewModel
import ui.base.ViewModelFactory
import javax.inject.Inject

/**
 * The start screen: the login input when signed out (OTP in OtpActivity, then login), else the
 * batch list; a login-registration deeplink offers a signed-in guest the sign-up sheet.
 */
class LauncherActivity : BaseActivity(), LoginSignupFragment.LoginListener,
    BatchListFragment.OnFragmentInteractionListener, SignUpBottomSheet.SignUpBottomSheetListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var baseViewModel: BaseViewModel

    private var loginSend: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        activityComponent.inject(this)
        baseViewModel = ViewModelProvider(this, viewModelFactory)[BaseViewModel::class.java]
        // On recreation the fragment manager restores the container's fragment, and the deeplink
        // was already handled, so both steps run only on a first start.
        if (savedInstanceState == null) {
            showHome()
            handleDeeplink(intent)
        }
    }

    override fun getViewModel(): BaseViewModel? = baseViewModel

    /**
     * With the flags set in createIntent, a running launcher receives later deeplinks here.
     * setIntent makes getIntent return the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleDeeplink(intent)
    }

    private fun showHome() {
        // isLoggedIn decides the fragment on each call, so calling this after a login swaps the
        // login input for the batch list.
        val fragment: Fragment = if (baseViewModel.isLoggedIn()) {
            BatchListFragment.newInstance(null, null, true)
        } else {
            LoginSignupFragment.newInstance(
                OrgSettingsResponse.OrgSettings(toShowAlternateOption = AnalyticsHelper.CanEditState.YES.value)
            )
        }
        // commitNow applies the swap at once, so currentFragment sees the new fragment when
        // invalidateOptionsMenu rebuilds the menu.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_launcher_container, fragment)
            .commitNow()
        invalidateOptionsMenu()
    }

    private fun currentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fl_launcher_container)

    // Signed out, the login input is already on screen.
    private fun handleDeeplink(intent: Intent?) {
        // Acts only on the login-registration screen for a signed-in user; any other intent, or a
        // null one, does nothing.
        if (intent?.getStringExtra(EXTRA_SCREEN) == DeeplinkNavigator.UTIL_LOGIN_REGISTRATION && baseViewModel.isLoggedIn()) {
            val deeplink = DeeplinkModel().apply {
                paramTwo = intent.getStringExtra(EXTRA_PARAM_TWO)
                paramThree = intent.getStringExtra(EXTRA_PARAM_THREE)
                paramSource = intent.getStringExtra(EXTRA_PARAM_SOURCE)
            }
            // Tagged so that onCloseClicked can find and dismiss it.
            SignUpBottomSheet.create(deeplink).show(supportFragmentManager, TAG_SIGN_UP)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_launcher, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The add-batch item shows only while the batch list is in the container.
        menu.findItem(R.id.action_add_batch)?.isVisible = currentFragment() is BatchListFragment
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add_batch) {
            (currentFragment() as? BatchListFragment)?.onAddBatchClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMobileSubmitted(mobile: String) {
        // Kept for onActivityResult, which pairs it with the returned token.
        loginSend = mobile
        val intent = Intent(this, OtpActivity::class.java)
            .putExtra(OtpActivity.PARAM_MOBILE_NUMBER_OR_EMAIL, mobile)
            .putExtra(OtpActivity.PARAM_LOGIN_TYPE, if (mobile.isEmailValid()) 1 else 0)
        startActivityForResult(intent, REQUEST_OTP)
    }

    override fun onRetryRequested() {
        // When signed in, the batch list already shows, so a retry leaves it alone.
        if (!baseViewModel.isLoggedIn()) {
            showHome()
        }
    }

    // A cancelled or failed OTP takes the login fragment out of the flow; it asks for a retry.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_OTP) {
            return
        }
        val otpToken = data?.getStringExtra(OtpActivity.PARAM_OTP_TOKEN)
        val send = loginSend
        // Login needs all three: RESULT_OK, a non-empty token and the stored address. Backing out
        // of OtpActivity returns no data and so no token, and the fragment is told the OTP was
        // cancelled.
        if (resultCode == Activity.RESULT_OK && !otpToken.isNullOrEmpty() && send != null) {
            login(send, otpToken)
        } else {
            (currentFragment() as? LoginFragmentContract)?.onOtpCancelled()
        }
    }

    override fun onCloseClicked() {
        (supportFragmentManager.findFragmentByTag(TAG_SIGN_UP) as? SignUpBottomSheet)?.dismissAllowingStateLoss()
    }

    override fun onOtpVerified(mobileNumber: String, otpToken: String, sessionId: Long) {
        // Dismisses the sign-up sheet before logging in with its token.
        onCloseClicked()
        login(mobileNumber, otpToken)
    }

    private fun login(loginSend: String, otpToken: String) {
        // The mode is derived again from the address, using the same test as when OtpActivity was
        // started.
        val loginMode = if (loginSend.isEmailValid()) "email" else "mobile"
        val body = JsonObject().apply {
            addProperty("loginMode", loginMode)
            addProperty("loginSend", loginSend)
            addProperty("otp", otpToken)
            addProperty("orgId", orgId)
        }
        baseViewModel.setLoading(true)
        baseViewModel.compositeDisposable.add(
            dataManager.login(body)
                .subscribeOn(baseViewModel.schedulerProvider.io())
                .observeOn(baseViewModel.schedulerProvider.ui())
                .subscribe({ response ->
                    baseViewModel.setLoading(false)
                    saveLogin(loginMode, loginSend, response)
                    // Cleared only on success; after a failure the address is kept.
                    this.loginSend = null
                    showHome()
                }, { error ->
                    baseViewModel.setLoading(false)
                    // A non-Retrofit error reaches handleError as null.
                    baseViewModel.handleError(error as? RetrofitException, null, null)
                })
        )
    }

    private fun saveLogin(loginMode: String, loginSend: String, response: LoginResponse) {
        // Stores each part of the response through the view model, then the credentials, and then
        // registers the token for the org code. showHome runs only after all of this returns.
        baseViewModel.saveUserSession(response.data)
        baseViewModel.saveLoginDetails(response.data)
        baseViewModel.saveTutorDetails(response.tutor)
        baseViewModel.saveStudentDetails(response.student)
        baseViewModel.saveParentDetails(response.parent)
        baseViewModel.saveGuestDetails(response.guest)
        baseViewModel.saveCredentials(loginMode, loginSend)
        baseViewModel.registerToken(baseViewModel.getOrgCode())
        (application as ValmeraApplication).uxCamTracker.setUserProperties(this)
    }

    companion object {
        private const val REQUEST_OTP = 1354
        private const val TAG_SIGN_UP = "sign_up_sheet"

        const val EXTRA_SCREEN = "param_deeplink_screen"
        const val EXTRA_PARAM_TWO = "param_deeplink_param_two"
        const val EXTRA_PARAM_THREE = "param_deeplink_param_three"
        const val EXTRA_PARAM_SOURCE = "param_deeplink_param_source"

        fun createIntent(context: Context, deeplink: DeeplinkModel?): Intent {
            // CLEAR_TOP with SINGLE_TOP reuses an existing launcher: activities above it are
            // closed and onNewIntent is called instead of creating a new instance.
            val intent = Intent(context, LauncherActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // A null deeplink adds no extras, so handleDeeplink ignores the intent.
            if (deeplink != null) {
                intent.putExtra(EXTRA_SCREEN, deeplink.screen)
                    .putExtra(EXTRA_PARAM_TWO, deeplink.paramTwo)
                    .putExtra(EXTRA_PARAM_THREE, deeplink.paramThree)
                    .putExtra(EXTRA_PARAM_SOURCE, deeplink.paramSource)
            }
            return intent
        }
    }
}

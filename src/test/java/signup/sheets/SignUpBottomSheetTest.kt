package signup.sheets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.login.signup.LoginSignupFragment
import app.valmera.utils.DeeplinkNavigator
import co.april2019.jcl.R
import co.valmera.app.LoginAreaSupport
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.launcher.LauncherActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignUpBottomSheetTest {
    private val server = LoginAreaSupport.start()

    @After fun stop() = LoginAreaSupport.stop(server)

    @Test fun aVerifiedNumberOnTheSheetSignsIn() {
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val launcher = controller.get()
        (launcher.supportFragmentManager.findFragmentById(R.id.fl_launcher_container) as LoginSignupFragment).prefilledCredentials = Pair(100, "9876543210")
        LoginAreaSupport.runOtp(launcher, server)
        launcher.getSharedPreferences("valmera_pref", Context.MODE_PRIVATE).edit().putInt("PREF_KEY_SIGNED_UP_COUNT", 5000).commit()
        // The guest sign-up deeplink shows the sheet; close reports onCloseClicked, which dismisses it.
        fun openSheet(): SignUpBottomSheet {
            controller.newIntent(LauncherActivity.createIntent(launcher, DeeplinkModel().apply {
                screen = DeeplinkNavigator.UTIL_LOGIN_REGISTRATION
                paramTwo = "Log in for more"
            }))
            LoginAreaSupport.idle()
            return launcher.supportFragmentManager.findFragmentByTag("sign_up_sheet") as SignUpBottomSheet
        }
        var sheet = openSheet()
        sheet.requireView().findViewById<View>(R.id.iv_close).performClick()
        LoginAreaSupport.idle()
        assertFalse(sheet.isAdded)

        sheet = openSheet()
        val view = sheet.requireView()
        assertEquals("Log in for more", view.findViewById<TextView>(R.id.tv_subtitle1).text.toString())
        val trusted = view.findViewById<TextView>(R.id.tv_subtitle2).text as Spanned
        val bold = trusted.getSpans(0, trusted.length, StyleSpan::class.java).single()
        assertEquals("Trusted by 5000 students", trusted.toString())
        assertEquals("5000", trusted.substring(trusted.getSpanStart(bold), trusted.getSpanEnd(bold)))

        val number = view.findViewById<TextView>(R.id.et_mobile_number)
        for (entered in listOf("987654321", "98765 4321", "9999999999")) {
            number.text = entered
            view.findViewById<View>(R.id.bt_done).performClick()
        }
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Check entered number!", ShadowToast.getTextOfLatestToast())
        // A result without a token opens the OTP screen again.
        val first = shadowOf(launcher).nextStartedActivityForResult.intent
        assertEquals("9999999999", first.getStringExtra("param_mobile_number_or_email"))
        shadowOf(launcher).receiveResult(first, Activity.RESULT_OK, Intent())
        LoginAreaSupport.runOtp(launcher, server)
        assertFalse(sheet.isAdded)
        assertEquals("9999999999", launcher.dataManager.savedToken)
    }
}

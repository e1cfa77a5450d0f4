package app.login.signup

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.ui.grow.batchlist.BatchListFragment
import co.april2019.jcl.R
import co.valmera.app.LoginAreaSupport
import co.valmera.app.ui.common.otp.OtpActivity
import co.valmera.app.ui.launcher.LauncherActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginSignupFragmentTest {
    private val server = LoginAreaSupport.start()
    private val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
    private val launcher = controller.get()
    private val fragment get() = launcher.supportFragmentManager.findFragmentById(R.id.fl_launcher_container)
    private val b get() = (fragment as LoginSignupFragment).binding

    @After fun stop() = LoginAreaSupport.stop(server)

    private fun submit(text: String) {
        b.etMobile.setText(text)
        b.btnProceed.performClick()
    }

    private fun otpStarted() = shadowOf(launcher).nextStartedActivityForResult?.intent

    /** Clicks the link of view and returns where it starts. */
    private fun clickLink(view: TextView): Int {
        val text = view.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        link.onClick(view)
        return text.getSpanStart(link)
    }

    @Test fun submittedMobileGoesThroughOtpToSignIn() {
        submit("9876543210")
        val wrong = LoginAreaSupport.runOtp(launcher, server, "0000x")
        assertEquals("Invalid OTP", LoginAreaSupport.message(wrong))
        // Backing out of the OTP screen starts the login input over, empty.
        val first = fragment
        shadowOf(launcher).receiveResult(wrong.intent, Activity.RESULT_CANCELED, null)
        assertNotSame(first, fragment)
        assertEquals("", b.etMobile.text.toString())

        submit("9876543210")
        LoginAreaSupport.runOtp(launcher, server)
        assertTrue(fragment is BatchListFragment)
        assertTrue(launcher.dataManager.isLoggedIn)
        assertEquals("9876543210", launcher.dataManager.savedToken)
    }

    @Test fun inputRulesAndLinks() {
        b.etMobile.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        b.etMobile.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7))
        assertEquals("7", b.etMobile.text.toString())
        b.etMobile.setText("98765432109")
        assertEquals("9876543210", b.etMobile.text.toString())
        b.etMobile.setText("+9876")
        assertEquals("9876", b.etMobile.text.toString())

        assertEquals(35, clickLink(b.tvEnterNumberEmail))
        assertEquals(View.GONE, b.tvCcInitial.visibility)
        b.etMobile.setText("a".repeat(60))
        assertEquals(50, b.etMobile.length())
        assertEquals(35, clickLink(b.tvEnterNumberEmail))
        assertEquals(View.VISIBLE, b.tvCcInitial.visibility)
        assertEquals("", b.etMobile.text.toString())

        assertEquals(32, clickLink(b.tvTermsConditions))
        val terms = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals("https://terms.example/termsOfUse.html", terms.dataString)
    }

    @Test fun submitStateAndValidation() {
        assertFalse(b.btnProceed.isEnabled)
        submit("12345")
        assertTrue(b.btnProceed.isEnabled)
        assertEquals(View.VISIBLE, b.tvErrorInfo.visibility)
        assertEquals(launcher.getString(R.string.invalid_mobile_info), b.tvErrorInfo.text.toString())
        assertNotNull(b.tvErrorInfo.animation)
        b.etMobile.setText("123456")
        assertEquals(View.GONE, b.tvErrorInfo.visibility)
        b.etMobile.setText("")
        assertFalse(b.btnProceed.isEnabled)

        clickLink(b.tvEnterNumberEmail)
        submit("9876543210")
        assertEquals(launcher.getString(R.string.invalid_error_info), b.tvErrorInfo.text.toString())
        assertNull(otpStarted())
        submit("a@b.co")
        assertEquals(1, otpStarted()!!.getIntExtra(OtpActivity.PARAM_LOGIN_TYPE, 0))

        controller.pause()
        submit("a@b.co")
        assertNull(otpStarted())
        assertEquals(launcher.getString(R.string.no_internet_error_on_login_page), LoginAreaSupport.message(launcher))
    }

    @Test fun prefilledCredentials() {
        val login = fragment as LoginSignupFragment
        login.prefilledCredentials = Pair(100, "9876543210")
        assertEquals("9876543210", otpStarted()!!.getStringExtra(OtpActivity.PARAM_MOBILE_NUMBER_OR_EMAIL))
        login.prefilledCredentials = Pair(1, "a@b.co")
        assertEquals("a@b.co", b.etMobile.text.toString())
        assertEquals(View.GONE, b.tvCcInitial.visibility)
        assertNull(otpStarted())
        login.prefilledCredentials = Pair(100, "GUEST")
        assertEquals("Sign up to unlock", b.tvLoginHeading.text.toString())
    }
}

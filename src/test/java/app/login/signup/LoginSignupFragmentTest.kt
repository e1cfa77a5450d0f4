package app.login.signup

import android.app.Activity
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
    private val input get() = b.etMobile.text.toString()
    private val error get() = b.tvErrorInfo.text.toString().takeIf { b.tvErrorInfo.isShown }

    @After fun stop() = LoginAreaSupport.stop(server)

    private fun submit(text: String) = b.etMobile.setText(text).also { b.btnProceed.performClick() }

    private fun otpFor() = shadowOf(launcher).nextStartedActivityForResult?.intent?.getStringExtra(OtpActivity.PARAM_MOBILE_NUMBER_OR_EMAIL)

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
        // Backing out of the OTP screen starts the login input over.
        val first = fragment
        shadowOf(launcher).receiveResult(wrong.intent, Activity.RESULT_CANCELED, null)
        assertNotSame(first, fragment)

        submit("9876543210")
        LoginAreaSupport.runOtp(launcher, server)
        assertTrue(fragment is BatchListFragment)
        assertTrue(launcher.dataManager.isLoggedIn)
        assertEquals("9876543210", launcher.dataManager.savedToken)
    }

    @Test fun inputRulesAndLinks() {
        b.etMobile.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        b.etMobile.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7))
        assertEquals("7", input)
        b.etMobile.setText("98765432109")
        assertEquals("9876543210", input)
        b.etMobile.setText("+9876")
        assertEquals("9876", input)

        assertEquals(35, clickLink(b.tvEnterNumberEmail))
        assertEquals(View.GONE, b.tvCcInitial.visibility)
        b.etMobile.setText("a".repeat(60))
        assertEquals(50, input.length)
        assertEquals(35, clickLink(b.tvEnterNumberEmail))
        assertEquals(View.VISIBLE, b.tvCcInitial.visibility)
        assertEquals("", input)

        assertEquals(32, clickLink(b.tvTermsConditions))
        assertEquals("https://terms.example/termsOfUse.html", shadowOf(launcher).nextStartedActivity.dataString)
    }

    @Test fun submitStateAndValidation() {
        assertFalse(b.btnProceed.isEnabled)
        submit("12345")
        assertTrue(b.btnProceed.isEnabled)
        assertEquals(launcher.getString(R.string.invalid_mobile_info), error)
        assertNotNull(b.tvErrorInfo.animation)
        b.etMobile.setText("123456")
        assertNull(error)
        b.etMobile.setText("")
        assertFalse(b.btnProceed.isEnabled)

        clickLink(b.tvEnterNumberEmail)
        submit("9876543210")
        assertEquals(launcher.getString(R.string.invalid_error_info), error)
        assertNull(otpFor())
        submit("a@b.co")
        assertEquals("a@b.co", otpFor())

        controller.pause()
        submit("a@b.co")
        assertNull(otpFor())
        assertEquals(launcher.getString(R.string.no_internet_error_on_login_page), LoginAreaSupport.message(launcher))
    }

    @Test fun prefilledCredentials() {
        val login = fragment as LoginSignupFragment
        login.prefilledCredentials = Pair(100, "9876543210")
        assertEquals("9876543210", otpFor())
        login.prefilledCredentials = Pair(1, "a@b.co")
        assertEquals("a@b.co", input)
        assertEquals(View.GONE, b.tvCcInitial.visibility)
        assertNull(otpFor())
        login.prefilledCredentials = Pair(100, "GUEST")
        assertEquals("Sign up to unlock", b.tvLoginHeading.text.toString())
    }
}

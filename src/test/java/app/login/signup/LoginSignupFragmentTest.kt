/*
 * Drives the login and sign-up screen inside LauncherActivity. The fragment is looked up in the
 * launcher container on each access, and b is its binding. submit() types into the input and
 * presses proceed, and otpFor() reads the mobile number or email handed to the activity started
 * for an OTP result. The tests cover the path through OTP to the batch list, the input filters and
 * links, button state and validation, and prefilled credentials.
 */
package app.login.signup

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.widget.TextView
import app.ui.grow.batchlist.BatchListFragment
import co.april2019.jcl.R
import co.valmera.app.LoginAreaTestBase
import co.valmera.app.ui.launcher.LauncherActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginSignupFragmentTest : LoginAreaTestBase() {
    private val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
    private val launcher = controller.get()
    /**
     * A getter, because the fragment in the container is replaced as the flow moves on.
     */
    private val fragment get() = launcher.supportFragmentManager.findFragmentById(R.id.fl_launcher_container)
    private val b get() = (fragment as LoginSignupFragment).binding
    private val input get() = b.etMobile.text.toString()
    private val error get() = b.root.shown(R.id.tv_error_info)

    private fun submit(text: String) = b.etMobile.setText(text).also { b.btnProceed.performClick() }

    /**
     * Null when no activity was started for a result, which is how the tests tell that a
     * submission was refused.
     */
    private fun otpFor() = shadowOf(launcher).nextStartedActivityForResult?.intent?.getStringExtra("param_mobile_number_or_email")

    /**
     * Requires exactly one clickable span and returns where it starts, so the tests can tell the
     * two link texts apart as 35 versus 32.
     */
    private fun clickLink(view: TextView): Int {
        val text = view.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        link.onClick(view)
        return text.getSpanStart(link)
    }

    @Test fun submittedMobileGoesThroughOtpToSignIn() {
        submit("9876543210")
        // The code 0000x is expected to fail with Invalid OTP.
        val wrong = runOtp(launcher, "0000x")
        assertEquals("Invalid OTP", message(wrong))
        // Backing out starts the input over.
        val first = fragment
        shadowOf(launcher).receiveResult(wrong.intent, Activity.RESULT_CANCELED, null)
        assertNotSame(first, fragment)

        submit("9876543210")
        runOtp(launcher)
        assertTrue(fragment is BatchListFragment)
        assertEquals("9876543210", launcher.dataManager.savedToken)
    }

    @Test fun inputRulesAndLinks() {
        // The star key is filtered out and the digit is kept.
        b.etMobile.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_STAR))
        b.etMobile.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7))
        assertEquals("7", input)
        // Mobile input is cut to ten digits, and a leading plus is dropped.
        b.etMobile.setText("98765432109")
        assertEquals("9876543210", input)
        b.etMobile.setText("+9876")
        assertEquals("9876", input)

        // The first click switches to email mode, which hides the country code and keeps at most
        // 50 characters.
        assertEquals(35, clickLink(b.tvEnterNumberEmail))
        assertFalse(b.tvCcInitial.isShown)
        b.etMobile.setText("a".repeat(60))
        assertEquals(50, input.length)
        // Switching back to mobile clears the input and shows the country code again.
        assertEquals(35, clickLink(b.tvEnterNumberEmail))
        assertTrue(b.tvCcInitial.isShown)
        assertEquals("", input)

        // The terms link opens the terms page as the data of the next started activity.
        assertEquals(32, clickLink(b.tvTermsConditions))
        assertEquals("https://terms.example/termsOfUse.html", shadowOf(launcher).nextStartedActivity.dataString)
    }

    @Test fun submitStateAndValidation() {
        assertFalse(b.btnProceed.isEnabled)
        // Five digits enable the button but fail validation with an animated error, and six digits
        // clear the error.
        submit("12345")
        assertTrue(b.btnProceed.isEnabled)
        assertEquals(launcher.getString(R.string.invalid_mobile_info), error)
        assertNotNull(b.tvErrorInfo.animation)
        b.etMobile.setText("123456")
        assertNull(error)
        b.etMobile.setText("")
        assertFalse(b.btnProceed.isEnabled)

        // In email mode a phone number is refused, while an email address goes on to OTP.
        clickLink(b.tvEnterNumberEmail)
        submit("9876543210")
        assertEquals(launcher.getString(R.string.invalid_error_info), error)
        assertNull(otpFor())
        submit("a@b.co")
        assertEquals("a@b.co", otpFor())

        // With the launcher paused, the test expects no OTP screen and the no-internet message.
        controller.pause()
        submit("a@b.co")
        assertNull(otpFor())
        assertEquals(launcher.getString(R.string.no_internet_error_on_login_page), message(launcher))
    }

    @Test fun prefilledCredentials() {
        val login = fragment as LoginSignupFragment
        // Pair(100, number) starts OTP for the number at once, while Pair(1, email) only fills the
        // input, in email mode.
        login.prefilledCredentials = Pair(100, "9876543210")
        assertEquals("9876543210", otpFor())
        login.prefilledCredentials = Pair(1, "a@b.co")
        assertEquals("a@b.co", input)
        assertFalse(b.tvCcInitial.isShown)
        assertNull(otpFor())
        // A number given in email mode switches back to mobile input before it is submitted.
        login.prefilledCredentials = Pair(100, "9876543210")
        assertEquals("9876543210", otpFor())
        assertTrue(b.tvCcInitial.isShown)
        // The value GUEST changes the heading to the sign-up text.
        login.prefilledCredentials = Pair(100, "GUEST")
        assertEquals("Sign up to unlock", b.tvLoginHeading.text.toString())
    }
}

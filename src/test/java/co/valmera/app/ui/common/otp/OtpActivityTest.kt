package co.valmera.app.ui.common.otp

import co.valmera.app.LoginAreaSupport
import co.valmera.app.ui.launcher.LauncherActivity
import app.login.signup.LoginSignupFragment
import co.april2019.jcl.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpActivityTest {
    @Test fun aWrongCodeKeepsTheScreenWithTheServersMessage() {
        val server = LoginAreaSupport.start()
        try {
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            val login = launcher.supportFragmentManager.findFragmentById(R.id.fl_launcher_container) as LoginSignupFragment
            login.prefilledCredentials = Pair(100, "9876543210")
            val otp = LoginAreaSupport.runOtp(launcher, server, "0000x")
            assertFalse(otp.isFinishing)
            assertEquals("Invalid OTP", LoginAreaSupport.message(otp))
        } finally {
            LoginAreaSupport.stop(server)
        }
    }
}

package co.valmera.app

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.valmera.data.DataManager
import co.april2019.jcl.R
import co.valmera.app.ui.common.otp.OtpActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Tests of the login area: stand-in server with synchronous Rx, the OTP screen, shown messages. */
object LoginAreaSupport {
    fun start(): StubServer {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        return StubServer().start().also { DataManager.setBaseUrl(it.url()) }
    }

    fun stop(server: StubServer) {
        server.shutdown()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The Snackbar text shown in activity. */
    fun message(activity: Activity): String? {
        idle()
        return activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    }

    /** Runs the OTP screen that activity started, typing otp (default: the one the server sent). */
    fun runOtp(activity: Activity, server: StubServer, otp: String? = null): OtpActivity {
        val started = shadowOf(activity).nextStartedActivityForResult
        val otpScreen = Robolectric.buildActivity(OtpActivity::class.java, started.intent).setup().get()
        val sentTo = started.intent.getStringExtra(OtpActivity.PARAM_MOBILE_NUMBER_OR_EMAIL)
        otpScreen.findViewById<EditText>(R.id.et_otp).setText(otp ?: server.store().otps[sentTo])
        otpScreen.findViewById<TextView>(R.id.bt_verify).performClick()
        if (otpScreen.isFinishing) {
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(otpScreen).resultIntent)
            idle()
        }
        return otpScreen
    }
}

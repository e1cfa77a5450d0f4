/*
 * Base class for login-area Robolectric tests. Each test instance starts its own StubServer in a
 * field initializer, and the init block then makes Rx io and main-thread work run synchronously on
 * the calling thread and points DataManager at that server. After each test the server stops and
 * both Rx plugins are reset. Subclasses use idle, shown, tap and message to drive and read
 * screens, and runOtp to finish an OTP step. A Before hook clears Material's snackbar queue so
 * snackbars from earlier tests cannot block new ones.
 */
package co.valmera.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.valmera.data.DataManager
import co.april2019.jcl.R
import co.valmera.app.ui.common.otp.OtpActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Login-area tests: stand-in server, synchronous Rx, the OTP screen, shown texts. */
@RunWith(RobolectricTestRunner::class)
abstract class LoginAreaTestBase {
    /**
     * Initializers and init blocks run in declaration order, so the server is already started when
     * init reads its url.
     */
    val server: StubServer = StubServer().start()

    init {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        DataManager.setBaseUrl(server.url())
    }

    @After fun stopServer() {
        server.shutdown()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null when the view is missing or not shown, so a test can assert that a text is
     * absent.
     */
    fun View.shown(id: Int) = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

    fun View.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /**
     * Idles first so a snackbar posted by the last action is on screen before its text is read.
     */
    fun message(activity: Activity) = activity.window.decorView.also { idle() }.shown(com.google.android.material.R.id.snackbar_text)

    @Before fun clearSnackbars() = clearSnackbarQueue()

    /** Runs the OTP screen activity started with otp (default: the one sent); a verified result goes back. */
    fun runOtp(activity: Activity, otp: String? = null): OtpActivity {
        // Takes the next activity the given screen started for a result, which must be the OTP
        // screen.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(OtpActivity::class.java, intent).setup().get()
        screen.findViewById<TextView>(R.id.et_otp).text =
            otp ?: server.store().otps[intent.getStringExtra(OtpActivity.PARAM_MOBILE_NUMBER_OR_EMAIL)]
        screen.window.decorView.tap(R.id.bt_verify)
        // Only a finishing screen counts as verified; its result intent is then handed back to the
        // caller as RESULT_OK and the main looper is idled.
        if (screen.isFinishing) {
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
            idle()
        }
        return screen
    }
}

// Material's SnackbarManager is static: a snackbar of an earlier test's activity would hold the queue.
fun clearSnackbarQueue() {
    // SnackbarManager's instance and fields are not public, so they are reached by reflection.
    // Nulling both the current and next snackbar lets the next test's snackbar show at once.
    val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
    val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
    for (name in listOf("currentSnackbar", "nextSnackbar")) {
        manager.getDeclaredField(name).apply { isAccessible = true }.set(instance, null)
    }
}

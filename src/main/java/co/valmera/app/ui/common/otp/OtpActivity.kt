/*
 * Runs a two-step one-time-password exchange. onCreate reads the address and login type and starts
 * sendOtp at once. sendOtp stores the sessionId from the server, and verifyOtp sends it back with
 * the code the user typed. On success the activity returns RESULT_OK with otpToken and sessionId
 * as extras. On failure it stays on screen and shows a message. Both calls are kept in
 * compositeDisposable, which onDestroy disposes.
 */
package co.valmera.app.ui.common.otp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.valmera.data.DataManager
import co.april2019.jcl.R
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseActivity
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Has the server send a one-time password and verifies it; returns its token and session id. */
class OtpActivity : BaseActivity() {

    @Inject
    lateinit var dataManager: DataManager

    private val compositeDisposable = CompositeDisposable()
    private var mobileNumberOrEmail = ""
    private var loginType = 0
    /**
     * Holds the id from the last successful sendOtp and stays 0 until one succeeds.
     */
    private var sessionId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        activityComponent.inject(this)
        // A missing address becomes "", and a missing login type becomes 0, which sendOtp sends as
        // mobile.
        mobileNumberOrEmail = intent.getStringExtra(PARAM_MOBILE_NUMBER_OR_EMAIL).orEmpty()
        loginType = intent.getIntExtra(PARAM_LOGIN_TYPE, 0)

        findViewById<TextView>(R.id.tv_otp_sent_to).text =
            getString(R.string.otp_sent_to, mobileNumberOrEmail)
        val etOtp = findViewById<EditText>(R.id.et_otp)
        findViewById<Button>(R.id.bt_verify).setOnClickListener {
            verifyOtp(etOtp.text.toString().trim())
        }
        sendOtp()
    }

    private fun sendOtp() {
        val body = JsonObject().apply {
            // Login type 1 means email; any other value means mobile.
            addProperty("loginMode", if (loginType == 1) "email" else "mobile")
            addProperty("loginSend", mobileNumberOrEmail)
            addProperty("orgId", orgId)
        }
        showProgress()
        compositeDisposable.add(dataManager.sendOtp(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgress()
                sessionId = it.get("sessionId").asLong
            }, {
                hideProgress()
                onError(errorMessage(it))
            }))
    }

    private fun verifyOtp(otp: String) {
        // A code that is empty after trimming spaces is refused before any request is made.
        if (otp.isEmpty()) {
            onError(getString(R.string.otp_enter_code))
            return
        }
        val body = JsonObject().apply {
            addProperty("loginSend", mobileNumberOrEmail)
            addProperty("otp", otp)
            addProperty("sessionId", sessionId)
        }
        showProgress()
        compositeDisposable.add(dataManager.verifyOtp(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgress()
                // LauncherActivity reads the token from this result and needs it non-empty to go
                // on to login.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(PARAM_OTP_TOKEN, it.get("otpToken").asString)
                    putExtra(PARAM_SESSION_ID, it.get("sessionId").asLong)
                })
                finish()
            }, {
                hideProgress()
                onError(errorMessage(it))
            }))
    }

    /**
     * Prefers the server's message from a RetrofitException, then the throwable's own message,
     * then the generic otp_failed text.
     */
    private fun errorMessage(error: Throwable): String {
        return (error as? RetrofitException)?.errorMessage
            ?: error.localizedMessage
            ?: getString(R.string.otp_failed)
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    companion object {
        const val PARAM_MOBILE_NUMBER_OR_EMAIL = "param_mobile_number_or_email"
        const val PARAM_LOGIN_TYPE = "PARAM_LOGIN_TYPE"
        const val PARAM_OTP_TOKEN = "param_otp_token"
        const val PARAM_SESSION_ID = "param_session_id"
    }
}

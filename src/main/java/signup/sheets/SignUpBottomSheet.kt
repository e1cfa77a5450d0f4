/*
 * Shows a sign-up bottom sheet with two subtitle lines, a done button and a close icon, and runs
 * mobile-number verification through OtpActivity. Factory.create builds the fragment arguments
 * from a DeeplinkModel, and onCreate turns them into subtitles; when the second is missing, a line
 * built from SignUpViewModel's student count is used. openOtpScreen checks the number and starts
 * OtpActivity for a result. onActivityResult then either passes the phone, token and session id to
 * the listener or reopens the OTP screen. The host activity becomes the listener in onAttach and
 * is told about closes and dismissals.
 */
package signup.sheets

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.valmera.ViewIds
import app.analytics.core.AnalyticsTracker
import ui.base.SignUpViewModel
import app.common.util.isDigitsOnly
import app.common.util.isNotNullOrEmpty
import app.valmera.utils.AnalyticsHelper
import app.valmera.utils.ErrorLogger
import co.april2019.jcl.R
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.common.otp.OtpActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class SignUpBottomSheet : BottomSheetDialogFragment() {
    /**
     * Stays null when the host activity does not implement the interface; every callback in this
     * class is made with a safe call.
     */
    var listener: SignUpBottomSheetListener? = null
    private lateinit var subtitleText1: CharSequence
    private lateinit var subtitleText2: CharSequence
    private lateinit var viewModel: SignUpViewModel
    /**
     * Must hold the entered number before the OTP result arrives; a successful result is ignored
     * while this is null or empty.
     */
    var mobileNumber: String? = null

    private var source: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoped to the activity, so the host and its other fragments share one
            // SignUpViewModel; it has to be set before buildTrustedByText runs below.
            viewModel = ViewModelProvider(it).get(SignUpViewModel::class.java)
        }
        // With null arguments neither lateinit subtitle is set, so onCreateView relies on the
        // sheet being created with arguments, as Factory.create does.
        arguments?.run {
            subtitleText1 = getCharSequence("paramSubtitle1")
                ?: "You are currently viewing as a guest. Log in to get full access of the app."
            subtitleText2 = getString("paramSubtitle2") ?: buildTrustedByText()
            source = getString("paramSource")
        }
    }

    private fun buildTrustedByText(): CharSequence {
        return viewModel.getStudentCount().let {
            if (it.isNullOrEmpty()) {
                SpannableString("Learn with 100% data privacy").apply {
                    // Offsets 11 to 15 make exactly "100%" bold in the fixed text.
                    setSpan(StyleSpan(Typeface.BOLD), 11, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else {
                val buffer = StringBuffer()
                buffer.append("Trusted by ")
                // Offsets come from the buffer, so only the count is bold; for a count of "5k",
                // "Trusted by " is 11 characters, so the span covers 11 to 13.
                val boldStart = buffer.length
                buffer.append(it)
                val boldEnd = buffer.length
                buffer.append(" students")
                SpannableString(buffer).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        boldStart,
                        boldEnd,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sign_up, container, false)
        val tvSubtitle1 = view.findViewById<TextView>(ViewIds.tv_subtitle1)
        tvSubtitle1.text = subtitleText1

        val tvSubtitle2 = view.findViewById<TextView>(ViewIds.tv_subtitle2)
        tvSubtitle2.text = subtitleText2

        view.findViewById<Button>(ViewIds.bt_done).setOnClickListener(
            DoneClickListener(
                view,
                this@SignUpBottomSheet
            )
        )
        // The close icon only notifies the listener; it does not dismiss the sheet itself.
        view.findViewById<ImageView>(ViewIds.iv_close).setOnClickListener {
            listener?.onCloseClicked()
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal, including a swipe or a tap outside, is reported to the listener as a
        // close.
        listener?.onCloseClicked()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mobileNumber = mobileNumber
        when (requestCode) {
            // Result of the OTP screen
            1354 -> {
                // A result other than RESULT_OK, a null Intent or a missing number is ignored with
                // no feedback.
                if (resultCode == Activity.RESULT_OK && data != null && mobileNumber.isNotNullOrEmpty()) {
                    val phone = mobileNumber!!.trim()
                    val otpToken = data.getStringExtra("param_otp_token")
                    val sessionId = data.getLongExtra("param_session_id", 0)
                    // A missing session id reads as the default 0, so a result without a token or
                    // without an id reopens the OTP screen for the same number instead of
                    // reporting success.
                    if (!otpToken.isNullOrBlank() && sessionId != 0L) {
                        listener?.onOtpVerified(phone, otpToken, sessionId)
                    } else {
                        openOtpScreen(mobileNumber)
                    }
                }
            }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The safe cast leaves listener null instead of throwing when the activity lacks the
        // interface; only an error log records this.
        listener = activity as? SignUpBottomSheetListener
        if (listener == null) {
            Timber.e("BottomSheetInteractor Not Implemented")
        }
    }

    companion object Factory {
        /**
         * The three deeplink values are stored under the keys onCreate reads, and a null
         * paramThree makes onCreate build the student-count subtitle.
         */
        fun create(deeplinkModel: DeeplinkModel): SignUpBottomSheet {
            val signUpBottomSheet = SignUpBottomSheet()
            val args = Bundle().apply {
                putCharSequence("paramSubtitle1", deeplinkModel.paramTwo)
                putCharSequence("paramSubtitle2", deeplinkModel.paramThree)
                putCharSequence("paramSource", deeplinkModel.paramSource)
            }
            signUpBottomSheet.arguments = args
            return signUpBottomSheet
        }
    }

    interface SignUpBottomSheetListener {
        fun onCloseClicked()
        fun onOtpVerified(mobileNumber: String, otpToken: String, sessionId: Long)
    }

    internal fun openOtpScreen(mobileNumber: String?) {
        // Only a non-empty, 10-character, all-digit number passes; for example, a 13-character
        // "+919876543210" fails the length check and shows the toast.
        if (!mobileNumber.isNullOrEmpty() && mobileNumber.length == 10 && mobileNumber.isDigitsOnly()
        ) {
            val intent = Intent(activity, OtpActivity::class.java)
            intent.putExtra("param_mobile_number_or_email", mobileNumber)
            intent.putExtra(
                "param_is_retry_via_call_enabled",
                AnalyticsHelper.CanEditState.YES.value
            )
            intent.putExtra("PARAM_LOGIN_TYPE", 0)
            intent.putExtra("param_manual_otp", AnalyticsHelper.CanEditState.YES.value)
            // onActivityResult matches this request code to handle the OTP result, and starting
            // the activity from the fragment sends the result back to this fragment.
            startActivityForResult(intent, 1354)
        } else {
            Toast.makeText(context, "Check entered number!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * ACTION is always set and source only when non-null, and any exception from building or
     * sending the event, including requireContext on a detached fragment, is logged instead of
     * thrown.
     */
    private fun trackEvent(event: String, source: String?) {
        try {
            val eventData = hashMapOf<String, Any>(
                "ACTION" to event
            ).apply {
                source?.let {
                    this.put("source", it)
                }

            }
            AnalyticsTracker.logEvent(eventData, requireContext())
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

    }
}

/*
 * Runs a login or sign-up screen where the user types either a ten-digit mobile number or an email
 * address, and hands valid input to the host activity through LoginListener. The integer loginType
 * picks the mode: 0 means mobile and any other value means email in applyLoginTypeUi. setupViews
 * reads the mode and the alternate-option flag from the arguments, then builds the input, the
 * terms link and the submit button. Clickable spans in the prompt let the user flip between the
 * modes. Setting prefilledCredentials from outside can switch the mode, fill the field and submit.
 */
package app.login.signup

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding.layout.LoginSignupBinding
import ui.base.BaseFragment
import app.common.util.isEmailValid
import app.common.util.isNo
import app.common.util.isNotNullOrEmpty
import app.common.util.isTenDigitNumber
import app.common.util.jitterAnimation
import app.common.util.toVisibility
import app.valmera.utils.ErrorLogger
import app.valmera.utils.AnalyticsHelper.CanEditState
import co.april2019.jcl.R
import co.valmera.app.data.model.splash.OrgSettingsResponse
import kotlin.properties.Delegates

class LoginSignupFragment : BaseFragment(), LoginFragmentContract {
    /**
     * Holds the current mode; the switch spans flip it with 1 - loginType, which stays within 0
     * and 1 only when it starts there.
     */
    private var loginType: Int = 0
    /**
     * Set in onCreateView; any access before that throws, which is why the prefilledCredentials
     * observer checks isAdded and isVisible first.
     */
    lateinit var binding: LoginSignupBinding
    private var listener: LoginListener? = null
    /**
     * Stays at the NO default when no arguments are set, so the prompt then shows plain text with
     * no switch link.
     */
    private var alternateOptions = CanEditState.NO.value

    // Fills the input with the given credentials; request code 100 also submits them
    var prefilledCredentials: Pair<Int, String?> by Delegates.observable(Pair<Int, String?>(100, null)) { _, oldValue, newValue ->
        if (isAdded && isVisible && newValue.second.isNotNullOrEmpty()) {
            if (newValue.second!!.isTenDigitNumber()) {
                // applyLoginTypeUi(0) clears the field, so it runs before the number is set.
                loginType = 0
                applyLoginTypeUi(loginType)
                binding.etMobile.setText(newValue.second)
                if (newValue.first == 100) {
                    binding.btnProceed.callOnClick()
                }
            } else if (newValue.second!!.isEmailValid()) {
                binding.tvCcInitial.setVisibility(View.GONE)
                binding.divider.setVisibility(View.GONE)
                // These settings repeat what applyLoginTypeUi(1) sets next. In email mode
                // applyLoginTypeUi does not clear the field, so the text set here survives.
                binding.etMobile.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(50)))
                binding.etMobile
                    .setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                binding.etMobile.setHint(getString(R.string.email_id_hint))
                binding.etMobile.setText(newValue.second)
                loginType = 1
                applyLoginTypeUi(loginType)
                if (newValue.first == 100) {
                    binding.btnProceed.callOnClick()
                }
            } else if (newValue.second == "GUEST") {
                binding.tvLoginHeading.text = "Sign up to unlock"
            } else if (loginType.toString() != newValue.second) {
                loginType = if (newValue.second == "0") 0 else 1
                applyLoginTypeUi(loginType)
            }
        }
    }

    override fun onOtpCancelled() {
        listener?.onRetryRequested()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoginSignupBinding.inflate(inflater, container, false)
        val view = binding.root
        // Injection has to run before ViewModelProvider, because the factory comes from the
        // injected component.
        createAppComponent().inject(this)
        val viewModel: LoginViewModel =
            ViewModelProvider(this, viewModelFactory)[LoginViewModel::class.java]

        // If the activity does not implement LoginListener, this is null and every submit or retry
        // callback is skipped without error.
        listener = activity as? LoginListener
        setupViews(view)
        return view
    }

    private fun setupSubmitButton() {
        binding.btnProceed.setOnClickListener {
            submit()
        }
    }

    /**
     * Runs after each edit. Non-empty text enables the button and hides any earlier error. Empty
     * text only disables the button, so an error message that is showing stays visible.
     */
    private fun updateSubmitState() {
        if (binding.etMobile.text.toString().length > 0) {
            binding.tvErrorInfo.setVisibility(View.GONE)
            binding.btnProceed.setButtonEnabled(true)
        } else {
            binding.btnProceed.setButtonEnabled(false)
        }
    }

    interface LoginListener {
        fun onMobileSubmitted(mobile: String)
        fun onRetryRequested()
    }

    private fun setupTermsLink() {
        // The clickable part runs from character 32 to the end of the string resource. Editing
        // that text changes which words are underlined and tappable.
        val text = SpannableString(getString(R.string.str_terms_and_conditions_new))
        text.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                ErrorLogger.openUrl(requireContext(), "https://terms.example/termsOfUse.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = resources.getColor(R.color.colorAccent)
            }
        }, 32, getString(R.string.str_terms_and_conditions_new).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTermsConditions.text = text
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive taps.
        binding.tvTermsConditions.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTermsConditions.highlightColor = Color.TRANSPARENT
    }

    private fun setupMobileInput() {
        // The button starts disabled because the watcher is attached only after applyLoginTypeUi
        // clears the field. That clearing therefore does not run updateSubmitState.
        binding.tvLoginHeading.text =
            getString(R.string.login_or_signup)
        binding.btnProceed.setButtonEnabled(false)
        binding.btnProceed.setButtonState(
            false,
            getString(
                R.string.proceed_securely
            ), R.drawable.ic_lock_new
        )
        applyLoginTypeUi(loginType)
        binding.etMobile.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // A typed "+" is removed from the input
                if (s != null && s.toString().contains("+")) {
                    binding.etMobile.setText(s.toString().replace("+", ""))
                }
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
    }

    /**
     * Validates against the current mode only. Mode 1 needs a valid email, and every other mode
     * needs exactly ten digits. Invalid input shows a mode-specific error and shakes it, and
     * nothing is sent to the listener.
     */
    private fun submit() {
        if (!isActivityInForeground()) {
            showStatusMessage(R.string.no_internet_error_on_login_page)
            return
        }
        val loginInput = binding.etMobile.text.toString()
        if (loginType == 1) {
            if (loginInput.isEmailValid()) {
                listener?.onMobileSubmitted(loginInput)
            } else {
                binding.tvErrorInfo.visibility = View.VISIBLE
                binding.tvErrorInfo.text =
                    getString(R.string.invalid_error_info)
                binding.tvErrorInfo.jitterAnimation()
            }
        } else {
            if (loginInput.isTenDigitNumber()) {
                listener?.onMobileSubmitted(loginInput)
            } else {
                binding.tvErrorInfo.visibility = View.VISIBLE
                binding.tvErrorInfo.text = getString(R.string.invalid_mobile_info)
                binding.tvErrorInfo.jitterAnimation()
            }
        }

    }

    override fun setupViews(view: View) {
        // Arguments are read before setupMobileInput, because that method calls applyLoginTypeUi
        // with loginType. With no arguments, the mode stays 0 (mobile).
        arguments?.let {
            alternateOptions = it.getInt(PARAM_TO_SHOW_ALTERNATE_OPTIONS)
            loginType = it.getInt(PARAM_LOGIN_TYPE)
        }

        setupMobileInput()
        setupTermsLink()
        setupSubmitButton()
    }

    /**
     * When alternate options are allowed, the prompt becomes a SpannableString with a link that
     * switches to the other mode. Otherwise it is plain text and tempText stays null. The movement
     * method is set in both cases.
     */
    private fun updateEnterHint(selected: Int) {
        var tempText: SpannableString? = null
        if (selected == 0) {
            if (!alternateOptions.isNo()) {
                tempText = SpannableString(
                    getString(R.string.please_enter_your_mobile_number)
                )
                tempText = setupMobileSwitch(tempText)
            } else {
                binding.tvEnterNumberEmail.text =
                    getString(R.string.enter_your_mobile_number)
            }
        } else {
            if (!alternateOptions.isNo()) {
                tempText = SpannableString(
                    getString(R.string.please_enter_your_email_address)
                )
                tempText = setupEmailSwitch(tempText)
            } else {
                binding.tvEnterNumberEmail.text =
                    getString(R.string.enter_your_email_address)
            }
        }
        tempText?.let {
            binding.tvEnterNumberEmail.text = it
        }
        binding.tvEnterNumberEmail.movementMethod = LinkMovementMethod.getInstance()
        binding.tvEnterNumberEmail.highlightColor = Color.TRANSPARENT

    }

    /**
     * Configures the field for one mode. Mode 0 clears the text, limits input to 10 digits, and
     * shows the country-code label and divider. Any other mode allows 50 characters of email input
     * and keeps the current text.
     */
    private fun applyLoginTypeUi(type: Int) {
        binding.tvCcInitial.setVisibility((type == 0).toVisibility())
        binding.divider.setVisibility((type == 0).toVisibility())
        if (type == 0) {
            // Clearing comes before the digit filter and key listener are installed. Text from
            // email mode is therefore dropped rather than left in a digits-only field.
            binding.etMobile.setText("")
            binding.etMobile.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
            binding.etMobile.setInputType(InputType.TYPE_CLASS_PHONE)
            binding.etMobile.keyListener = DigitsKeyListener.getInstance("0123456789")
            binding.etMobile.hint = getString(R.string.label_mobile_number_hint)
            updateEnterHint(type)
        } else {
            updateEnterHint(type)

            binding.etMobile.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(50)))
            binding.etMobile
                .setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            binding.etMobile.hint = getString(R.string.email_id_hint)
        }
    }

    /**
     * Used on the email-mode prompt, so a tap leads back to mobile. From loginType 1 the flip
     * gives 0, and applyLoginTypeUi(0) then clears the field and reapplies the phone settings set
     * just above.
     */
    private fun setupEmailSwitch(tempText: SpannableString): SpannableString {
        tempText.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                binding.tvCcInitial.setVisibility(View.VISIBLE)
                binding.divider.setVisibility(View.VISIBLE)
                binding.tvErrorInfo.visibility = View.GONE
                binding.etMobile.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
                binding.etMobile.setInputType(InputType.TYPE_CLASS_PHONE)
                binding.etMobile.keyListener = DigitsKeyListener.getInstance("0123456789")
                binding.etMobile.hint =
                    getString(R.string.label_mobile_number_hint)
                loginType = 1 - loginType
                applyLoginTypeUi(loginType)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = resources.getColor(R.color.colorAccent)
            }
        }, 35, tempText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return tempText

    }

    /**
     * Used on the mobile-mode prompt. It clears the field itself because applyLoginTypeUi does not
     * clear in email mode. From 0 the flip gives 1, and the email filter, input type and hint are
     * then set again.
     */
    private fun setupMobileSwitch(tempText: SpannableString): SpannableString {
        tempText.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                binding.tvErrorInfo.visibility = View.GONE
                binding.tvCcInitial.setVisibility(View.GONE)
                binding.divider.setVisibility(View.GONE)
                binding.etMobile.setText("")
                binding.etMobile.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(50)))
                binding.etMobile
                    .setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                binding.etMobile.hint = getString(R.string.label_email_id_hint)
                loginType = 1 - loginType
                applyLoginTypeUi(loginType)

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = resources.getColor(R.color.colorAccent)
            }
        }, 35, tempText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return tempText
    }

    companion object {
        private const val PARAM_TO_SHOW_ALTERNATE_OPTIONS = "param_to_show_alternate_options"
        private const val PARAM_GUEST_LOGIN_ENABLED = "param_guest_login_enabled"
        private const val PARAM_IS_PARENT_LOGIN_AVAILABLE = "param_is_parent_login_available"
        private const val PARAM_LOGIN_TYPE = "param_login_type"
        private const val PARAM_IS_RETRY_VIA_CALL_ENABLED = "param_is_retry_via_call_enabled"
        private const val PARAM_IS_MOBILE_VERIFICATION_REQUIRED =
            "param_is_mobile_verification_required"
        private const val PARAM_COUNTRY_CODE = "param_country_code"
        private const val PARAM_PREFILLED_CREDENTIALS = "param_prefilled_credentials"
        /**
         * Packs the organisation settings into the argument Bundle. The key constants must match
         * the ones setupViews reads with getInt. The prefilled credentials are stored under their
         * own key and are not applied to the field here.
         */
        fun newInstance(
            orgSettings: OrgSettingsResponse.OrgSettings,
            prefilledCredentials: String? = null
        ): LoginSignupFragment {
            val args = Bundle()
            args.putInt(PARAM_TO_SHOW_ALTERNATE_OPTIONS, orgSettings.toShowAlternateOption)
            args.putInt(PARAM_GUEST_LOGIN_ENABLED, orgSettings.guestLoginEnabled)
            args.putInt(PARAM_IS_PARENT_LOGIN_AVAILABLE, orgSettings.isParentLoginAvailable)
            args.putInt(PARAM_LOGIN_TYPE, orgSettings.loginType)
            args.putInt(PARAM_IS_RETRY_VIA_CALL_ENABLED, orgSettings.isRetryViaCallEnabled)
            args.putInt(
                PARAM_IS_MOBILE_VERIFICATION_REQUIRED,
                orgSettings.isMobileVerificationRequired
            )
            args.putString(PARAM_COUNTRY_CODE, orgSettings.deviceCountry)
            args.putString(PARAM_PREFILLED_CREDENTIALS, prefilledCredentials)
            val fragment = LoginSignupFragment()
            fragment.arguments = args
            return fragment
        }

    }
}

package signup.sheets

import android.view.View
import android.widget.EditText
import co.april2019.jcl.R

/** Done on the sign-up sheet: the typed number becomes the sheet's mobileNumber and goes to OTP. */
class DoneClickListener(
    private val view: View,
    private val signUpBottomSheet: SignUpBottomSheet
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Spaces around the number are dropped; an empty entry is passed on as it is.
        val mobileNumber = view.findViewById<EditText>(R.id.et_mobile_number).text.toString().trim()
        signUpBottomSheet.mobileNumber = mobileNumber
        signUpBottomSheet.openOtpScreen(mobileNumber)
    }
}

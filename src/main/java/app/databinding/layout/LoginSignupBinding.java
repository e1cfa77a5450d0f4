/*
 * Looks up the views of the login_signup layout once by id and holds them in final fields. The
 * constructor is private, so inflate is the only way to build one. A view whose id is absent from
 * the inflated layout leaves its field null.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.april2019.jcl.R;
import co.valmera.app.ui.common.view.LoadingButton;

/** View binding of layout login_signup. */
public final class LoginSignupBinding {
  public final LinearLayout root;
  public final LoadingButton btnProceed;
  public final View divider;
  public final EditText etMobile;
  public final TextView tvCcInitial;
  public final TextView tvEnterNumberEmail;
  public final TextView tvErrorInfo;
  public final TextView tvLoginHeading;
  public final TextView tvTermsConditions;

  private LoginSignupBinding(View root) {
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    this.root = (LinearLayout) root;
    btnProceed = root.findViewById(R.id.btn_proceed);
    divider = root.findViewById(R.id.divider);
    etMobile = root.findViewById(R.id.et_mobile);
    tvCcInitial = root.findViewById(R.id.tv_cc_initial);
    tvEnterNumberEmail = root.findViewById(R.id.tv_enter_number_email);
    tvErrorInfo = root.findViewById(R.id.tv_error_info);
    tvLoginHeading = root.findViewById(R.id.tv_login_heading);
    tvTermsConditions = root.findViewById(R.id.tv_terms_conditions);
  }

  public static LoginSignupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself, and then adds it
    // by hand. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.login_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LoginSignupBinding(root);
  }
}

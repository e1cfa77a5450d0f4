package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.april2019.jcl.R;
import co.valmera.app.ui.common.view.LoadingButton;

/**
 * Binding for login_signup. All eight child views are required, and the root must be a
 * LinearLayout.
 */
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

  public LoginSignupBinding(LinearLayout root, LoadingButton btnProceed, View divider,
      EditText etMobile, TextView tvCcInitial, TextView tvEnterNumberEmail, TextView tvErrorInfo,
      TextView tvLoginHeading, TextView tvTermsConditions) {
    this.root = root;
    this.btnProceed = btnProceed;
    this.divider = divider;
    this.etMobile = etMobile;
    this.tvCcInitial = tvCcInitial;
    this.tvEnterNumberEmail = tvEnterNumberEmail;
    this.tvErrorInfo = tvErrorInfo;
    this.tvLoginHeading = tvLoginHeading;
    this.tvTermsConditions = tvTermsConditions;
  }

  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSignupBinding bind(@NonNull View rootView) {
    String id;
    missingId: {
      id = "btnProceed";
      LoadingButton btnProceed = rootView.findViewById(R.id.btn_proceed);
      if (btnProceed == null) {
        break missingId;
      }

      id = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = "etMobile";
      EditText etMobile = rootView.findViewById(R.id.et_mobile);
      if (etMobile == null) {
        break missingId;
      }

      id = "tvCcInitial";
      TextView tvCcInitial = rootView.findViewById(R.id.tv_cc_initial);
      if (tvCcInitial == null) {
        break missingId;
      }

      id = "tvEnterNumberEmail";
      TextView tvEnterNumberEmail = rootView.findViewById(R.id.tv_enter_number_email);
      if (tvEnterNumberEmail == null) {
        break missingId;
      }

      id = "tvErrorInfo";
      TextView tvErrorInfo = rootView.findViewById(R.id.tv_error_info);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = "tvLoginHeading";
      TextView tvLoginHeading = rootView.findViewById(R.id.tv_login_heading);
      if (tvLoginHeading == null) {
        break missingId;
      }

      id = "tvTermsConditions";
      TextView tvTermsConditions = rootView.findViewById(R.id.tv_terms_conditions);
      if (tvTermsConditions == null) {
        break missingId;
      }

      return new LoginSignupBinding((LinearLayout) rootView, btnProceed, divider, etMobile,
          tvCcInitial, tvEnterNumberEmail, tvErrorInfo, tvLoginHeading, tvTermsConditions);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}

/*
 * Holds typed references to the seventeen child views of the activity_login layout under a
 * ScrollView root: buttons, labels, divider lines, a tab strip, a pager and two constraint groups.
 * Both inflate overloads build the tree and end in bind. bind looks up each child by id in
 * alphabetical field order and either returns a fully populated instance or throws
 * NullPointerException naming the first missing id. No view is optional, so every field is
 * non-null after a successful bind.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import co.april2019.jcl.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityLoginBinding {
  public final ScrollView root;

  public final Button btnContinue;

  public final ConstraintLayout clGuestLogin;

  public final View divider;

  public final TabLayout dotsLayout;

  public final TextView etMobile;

  public final TextView label1;

  public final ConstraintLayout layoutLogin;

  public final View line1;

  public final View line2;

  public final LinearLayout llEnterNo;

  public final View shadowGradient;

  public final TextView tvCcInitial;

  public final TextView tvEnterNumberEmail;

  public final TextView tvGuestLogin;

  public final TextView tvLoginAsDifferentUser;

  public final TextView tvLoginHeading;

  public final ViewPager2 viewPager2;

  public ActivityLoginBinding(ScrollView root, Button btnContinue, ConstraintLayout clGuestLogin,
      View divider, TabLayout dotsLayout, TextView etMobile, TextView label1,
      ConstraintLayout layoutLogin, View line1, View line2, LinearLayout llEnterNo,
      View shadowGradient, TextView tvCcInitial, TextView tvEnterNumberEmail, TextView tvGuestLogin,
      TextView tvLoginAsDifferentUser, TextView tvLoginHeading, ViewPager2 viewPager2) {
    this.root = root;
    this.btnContinue = btnContinue;
    this.clGuestLogin = clGuestLogin;
    this.divider = divider;
    this.dotsLayout = dotsLayout;
    this.etMobile = etMobile;
    this.label1 = label1;
    this.layoutLogin = layoutLogin;
    this.line1 = line1;
    this.line2 = line2;
    this.llEnterNo = llEnterNo;
    this.shadowGradient = shadowGradient;
    this.tvCcInitial = tvCcInitial;
    this.tvEnterNumberEmail = tvEnterNumberEmail;
    this.tvGuestLogin = tvGuestLogin;
    this.tvLoginAsDifferentUser = tvLoginAsDifferentUser;
    this.tvLoginHeading = tvLoginHeading;
    this.viewPager2 = viewPager2;
  }

  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // The optional attach happens next, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the name of the view looked up last, reported when it is missing
    String id;
    // The labeled block lets any failed lookup jump straight to the single throw, with id naming
    // the view that was searched for last.
    missingId: {
      id = "btnContinue";
      Button btnContinue = rootView.findViewById(R.id.btn_continue);
      if (btnContinue == null) {
        break missingId;
      }

      id = "clGuestLogin";
      ConstraintLayout clGuestLogin = rootView.findViewById(R.id.cl_guest_login);
      if (clGuestLogin == null) {
        break missingId;
      }

      id = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = "dotsLayout";
      // The resource id dotsLayout is camel case, unlike most ids here, which use underscores.
      TabLayout dotsLayout = rootView.findViewById(R.id.dotsLayout);
      if (dotsLayout == null) {
        break missingId;
      }

      id = "etMobile";
      // Despite the et prefix, this view is looked up and stored as a TextView.
      TextView etMobile = rootView.findViewById(R.id.et_mobile);
      if (etMobile == null) {
        break missingId;
      }

      id = "label1";
      // A failure is reported as label1, without the underscore of the resource id label_1.
      TextView label1 = rootView.findViewById(R.id.label_1);
      if (label1 == null) {
        break missingId;
      }

      id = "layoutLogin";
      ConstraintLayout layoutLogin = rootView.findViewById(R.id.layout_login);
      if (layoutLogin == null) {
        break missingId;
      }

      id = "line1";
      // line_1 and line_2 are reported as line1 and line2, matching the fields.
      View line1 = rootView.findViewById(R.id.line_1);
      if (line1 == null) {
        break missingId;
      }

      id = "line2";
      View line2 = rootView.findViewById(R.id.line_2);
      if (line2 == null) {
        break missingId;
      }

      id = "llEnterNo";
      LinearLayout llEnterNo = rootView.findViewById(R.id.ll_enter_no);
      if (llEnterNo == null) {
        break missingId;
      }

      id = "shadowGradient";
      View shadowGradient = rootView.findViewById(R.id.shadow_gradient);
      if (shadowGradient == null) {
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

      id = "tvGuestLogin";
      TextView tvGuestLogin = rootView.findViewById(R.id.tv_guest_login);
      if (tvGuestLogin == null) {
        break missingId;
      }

      id = "tvLoginAsDifferentUser";
      // This is the longest id in the layout; its reported name tvLoginAsDifferentUser drops the
      // underscores.
      TextView tvLoginAsDifferentUser = rootView.findViewById(R.id.tv_login_as_different_user);
      if (tvLoginAsDifferentUser == null) {
        break missingId;
      }

      id = "tvLoginHeading";
      TextView tvLoginHeading = rootView.findViewById(R.id.tv_login_heading);
      if (tvLoginHeading == null) {
        break missingId;
      }

      id = "viewPager2";
      // This lookup comes last, so it runs only after the other sixteen views have been found.
      ViewPager2 viewPager2 = rootView.findViewById(R.id.viewPager2);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new ActivityLoginBinding((ScrollView) rootView, btnContinue, clGuestLogin, divider,
          dotsLayout, etMobile, label1, layoutLogin, line1, line2, llEnterNo, shadowGradient,
          tvCcInitial, tvEnterNumberEmail, tvGuestLogin, tvLoginAsDifferentUser, tvLoginHeading,
          viewPager2);
    }
    // Reached only through a break, with id holding the name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}

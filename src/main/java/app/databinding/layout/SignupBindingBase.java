/*
 * Abstract data binding base for the sign-up screen that keeps each view in a final field. These
 * include the name, email and mobile inputs, their AppCompatTextView error texts, and the
 * sign-up-as-parent switch with its Group. A concrete subclass locates every view and passes it to
 * the constructor. The constructor hands bindingComponent, root and localFieldCount to
 * ViewDataBinding and stores the rest.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.valmera.app.ui.common.view.LoadingButton;

/** Binding of activity_signup_v2: one field per view with an id. */
public abstract class SignupBindingBase extends ViewDataBinding {
  public final LoadingButton btnNext;
  public final ConstraintLayout clMobileNO;
  public final EditText etEmail;
  public final EditText etMobileNo;
  public final EditText etName;
  public final ImageView ivBack;
  public final ImageView ivParentLoginInfo;
  public final LinearLayout llEmail;
  public final LinearLayout llName;
  public final ConstraintLayout parentContainer;
  /**
   * A ConstraintLayout Group: visibility or elevation set on it is applied to every view it
   * references, so showing or hiding it changes all those views together.
   */
  public final Group parentGroup;
  public final SwitchCompat scSignUpAsParent;
  public final ScrollView scrollView;
  public final TextView tvCountryCode;
  public final AppCompatTextView tvErrorEmail;
  public final AppCompatTextView tvErrorName;
  public final AppCompatTextView tvErrorPhone;
  public final TextView tvJoiningForStudyMessage;
  public final TextView tvLoggingMessage;
  public final TextView tvSubTitle;
  public final TextView tvTitle;
  public final TextView tvWantToSignAsParent;
  public final View viewSeparator;

  /**
   * Arguments are matched by position, and several runs share a type: three EditTexts, three
   * AppCompatTextViews and five TextViews in a row. A misordered subclass call therefore compiles
   * and binds the wrong views.
   */
  protected SignupBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
      LoadingButton btnNext, ConstraintLayout clMobileNO, EditText etEmail, EditText etMobileNo,
      EditText etName, ImageView ivBack, ImageView ivParentLoginInfo, LinearLayout llEmail,
      LinearLayout llName, ConstraintLayout parentContainer, Group parentGroup,
      SwitchCompat scSignUpAsParent, ScrollView scrollView, TextView tvCountryCode,
      AppCompatTextView tvErrorEmail, AppCompatTextView tvErrorName,
      AppCompatTextView tvErrorPhone, TextView tvJoiningForStudyMessage,
      TextView tvLoggingMessage, TextView tvSubTitle, TextView tvTitle,
      TextView tvWantToSignAsParent, View viewSeparator) {
    // Only bindingComponent, root and localFieldCount reach ViewDataBinding; the view references
    // are kept only in this class's fields.
    super(bindingComponent, root, localFieldCount);
    this.btnNext = btnNext;
    this.clMobileNO = clMobileNO;
    this.etEmail = etEmail;
    this.etMobileNo = etMobileNo;
    this.etName = etName;
    this.ivBack = ivBack;
    this.ivParentLoginInfo = ivParentLoginInfo;
    this.llEmail = llEmail;
    this.llName = llName;
    this.parentContainer = parentContainer;
    this.parentGroup = parentGroup;
    this.scSignUpAsParent = scSignUpAsParent;
    this.scrollView = scrollView;
    this.tvCountryCode = tvCountryCode;
    this.tvErrorEmail = tvErrorEmail;
    this.tvErrorName = tvErrorName;
    this.tvErrorPhone = tvErrorPhone;
    this.tvJoiningForStudyMessage = tvJoiningForStudyMessage;
    this.tvLoggingMessage = tvLoggingMessage;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvWantToSignAsParent = tvWantToSignAsParent;
    this.viewSeparator = viewSeparator;
  }
}

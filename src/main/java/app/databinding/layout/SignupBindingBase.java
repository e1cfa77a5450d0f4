package app.databinding.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import co.valmera.app.ui.common.view.LoadingButton;

/**
 * Binding of activity_signup_v2: the views its subclass found in the layout, one field per view
 * with an id.
 */
public abstract class SignupBindingBase extends ViewDataBinding {
  @NonNull
  public final LoadingButton btnNext;

  @NonNull
  public final ConstraintLayout clMobileNO;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMobileNo;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivParentLoginInfo;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final ConstraintLayout parentContainer;

  @NonNull
  public final Group parentGroup;

  @NonNull
  public final SwitchCompat scSignUpAsParent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final AppCompatTextView tvErrorEmail;

  @NonNull
  public final AppCompatTextView tvErrorName;

  @NonNull
  public final AppCompatTextView tvErrorPhone;

  @NonNull
  public final TextView tvJoiningForStudyMessage;

  @NonNull
  public final TextView tvLoggingMessage;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWantToSignAsParent;

  @NonNull
  public final View viewSeparator;

  protected SignupBindingBase(j.l.f bindingComponent, View root, int localFieldCount,
      LoadingButton btnNext, ConstraintLayout clMobileNO, EditText etEmail, EditText etMobileNo,
      EditText etName, ImageView ivBack, ImageView ivParentLoginInfo, LinearLayout llEmail,
      LinearLayout llName, ConstraintLayout parentContainer, Group parentGroup,
      SwitchCompat scSignUpAsParent, ScrollView scrollView, TextView tvCountryCode,
      AppCompatTextView tvErrorEmail, AppCompatTextView tvErrorName,
      AppCompatTextView tvErrorPhone, TextView tvJoiningForStudyMessage,
      TextView tvLoggingMessage, TextView tvSubTitle, TextView tvTitle,
      TextView tvWantToSignAsParent, View viewSeparator) {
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

/*
 * Data-binding class for the activity_signup_v2 layout, which has no variables. The constructor
 * lets ViewDataBinding.mapBindings fill a 24-slot array, with the root in slot 0 and the 23 ids in
 * sViewsWithIds in slots 1 to 23. It casts each slot to the type that SignupBindingBase expects,
 * in that constructor's order, and attaches itself to the root. mDirtyFlags only records whether
 * executeBindings has run since the last invalidateAll.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.valmera.app.ui.common.view.LoadingButton;

public class ActivitySignupV2Binding extends SignupBindingBase {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * -1 sets every bit, so hasPendingBindings() returns true until executeBindings() resets the
   * flags to 0.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout root;

  static {
    // R is written out in full because this file imports no R class. Each value is the slot in the
    // bindings array that the super call below reads back.
    sViewsWithIds.put(co.april2019.jcl.R.id.iv_back, 1);
    sViewsWithIds.put(co.april2019.jcl.R.id.scrollView, 2);
    sViewsWithIds.put(co.april2019.jcl.R.id.parentContainer, 3);
    sViewsWithIds.put(co.april2019.jcl.R.id.tvTitle, 4);
    sViewsWithIds.put(co.april2019.jcl.R.id.tvSubTitle, 5);
    sViewsWithIds.put(co.april2019.jcl.R.id.llName, 6);
    sViewsWithIds.put(co.april2019.jcl.R.id.etName, 7);
    sViewsWithIds.put(co.april2019.jcl.R.id.tvErrorName, 8);
    sViewsWithIds.put(co.april2019.jcl.R.id.llEmail, 9);
    sViewsWithIds.put(co.april2019.jcl.R.id.etEmail, 10);
    sViewsWithIds.put(co.april2019.jcl.R.id.tvErrorEmail, 11);
    sViewsWithIds.put(co.april2019.jcl.R.id.clMobileNO, 12);
    sViewsWithIds.put(co.april2019.jcl.R.id.tvCountryCode, 13);
    sViewsWithIds.put(co.april2019.jcl.R.id.viewSeparator, 14);
    sViewsWithIds.put(co.april2019.jcl.R.id.etMobileNo, 15);
    sViewsWithIds.put(co.april2019.jcl.R.id.tvErrorPhone, 16);
    sViewsWithIds.put(co.april2019.jcl.R.id.tvWantToSignAsParent, 17);
    sViewsWithIds.put(co.april2019.jcl.R.id.ivParentLoginInfo, 18);
    sViewsWithIds.put(co.april2019.jcl.R.id.tvJoiningForStudyMessage, 19);
    sViewsWithIds.put(co.april2019.jcl.R.id.scSignUpAsParent, 20);
    sViewsWithIds.put(co.april2019.jcl.R.id.parent_group, 21);
    sViewsWithIds.put(co.april2019.jcl.R.id.btnNext, 22);
    sViewsWithIds.put(co.april2019.jcl.R.id.tvLoggingMessage, 23);
  }

  public ActivitySignupV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 slots are the root in slot 0 plus the 23 ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // With no expressions in the layout, clearing the flags is all a rebind does.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Any nonzero value makes hasPendingBindings() return true.
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings, which clears the flag set above.
    requestRebind();
  }

  public ActivitySignupV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor, not slot order. For example, btnNext from slot
    // 22 comes first as a LoadingButton, and slot 1, iv_back, is the sixth argument as an
    // ImageView. A slot whose view has a different type throws ClassCastException here.
    super(bindingComponent, root, 0
        , (LoadingButton) bindings[22]
        , (ConstraintLayout) bindings[12]
        , (EditText) bindings[10]
        , (EditText) bindings[15]
        , (EditText) bindings[7]
        , (ImageView) bindings[1]
        , (ImageView) bindings[18]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[6]
        , (ConstraintLayout) bindings[3]
        , (Group) bindings[21]
        , (SwitchCompat) bindings[20]
        , (ScrollView) bindings[2]
        , (TextView) bindings[13]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[16]
        , (TextView) bindings[19]
        , (TextView) bindings[23]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[17]
        , (View) bindings[14]
        );
    // mapBindings stores the root view itself in slot 0, and the cast requires it to be a
    // ConstraintLayout.
    this.root = (ConstraintLayout) bindings[0];
    // The root's tag is cleared, and setRootTag on the next line attaches this binding to the root
    // view.
    this.root.setTag(null);
    setRootTag(root);
    // Calling invalidateAll here leaves the binding marked as pending until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There are no layout variables, so every variableId is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call passes 0 observable fields, so no field change is ever handled.
    return false;
  }
}

/*
 * Data-binding class for the activity_new_onboarding layout, which has no variables. The
 * constructor lets ViewDataBinding.mapBindings fill an 8-slot array, with the root in slot 0 and
 * the ids in sViewsWithIds in slots 1 to 7. It then hands slots 1 to 7 to OnboardingBindingBase
 * and attaches itself to the root. With no expressions to evaluate, mDirtyFlags only records
 * whether executeBindings has run since the last invalidateAll.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import co.april2019.jcl.R;

import com.rd.PageIndicatorView;

public class ActivityNewOnboardingBinding extends OnboardingBindingBase {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * -1 sets every bit, so hasPendingBindings() reports pending changes until executeBindings()
   * clears the flags.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final LinearLayout root;

  static {
    // The values are slot indices in the bindings array. For example, skip_button in slot 5 is
    // read back below as the second view argument, a TextView.
    sViewsWithIds.put(R.id.tv_page_info, 1);
    sViewsWithIds.put(R.id.tv_page_info_subheading, 2);
    sViewsWithIds.put(R.id.view_pager, 3);
    sViewsWithIds.put(R.id.view_pager_indicator, 4);
    sViewsWithIds.put(R.id.skip_button, 5);
    sViewsWithIds.put(R.id.getStarted, 6);
    sViewsWithIds.put(R.id.tv_next, 7);
  }

  public ActivityNewOnboardingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots are the root in slot 0 plus the seven ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // There is nothing to bind, so clearing the flags is the whole rebind.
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
        // Any nonzero value makes hasPendingBindings() return true, and requestRebind then
        // schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  public ActivityNewOnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observable fields the binding tracks; this layout tracks none.
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (ViewPager) bindings[3]
        , (PageIndicatorView) bindings[4]
        );
    this.root = (LinearLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then attaches this binding to the root view.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every variableId is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

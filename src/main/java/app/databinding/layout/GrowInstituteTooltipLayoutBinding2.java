package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.april2019.jcl.R;

/**
 * Instances are created by DataBinderMapperImpl after it has checked the root's tag.
 */
public class GrowInstituteTooltipLayoutBinding2 extends GrowInstituteTooltipLayoutBinding {

  @Nullable
  public static final ViewDataBinding.i_2 sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * -1 sets every bit, so e() reports pending changes until a() clears the flags.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.msg, 1);
    sViewsWithIds.put(R.id.got_it, 2);
  }

  public GrowInstituteTooltipLayoutBinding2(@NonNull j.l.f bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public void a() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean e() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    f();
  }

  private GrowInstituteTooltipLayoutBinding2(j.l.f bindingComponent, View root, Object[] bindings) {
    // The root (slot 0) is the arrow container.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.arrow.setTag(null);
    a(root);
    invalidateAll();
  }
}

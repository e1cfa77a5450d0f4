package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_header_bundle_layout, whose views have no ids the code reads: only its root is bound. Instances are
 * created by DataBinderMapperImpl after it has checked the root's tag.
 */
public class ItemHeaderBundleLayoutBinding extends ViewDataBinding {

  @Nullable
  public static final ViewDataBinding.i_2 sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;
  /**
   * -1 sets every bit, so e() reports pending changes until a() clears the flags.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final LinearLayout root;

  public ItemHeaderBundleLayoutBinding(@NonNull j.l.f bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 1, sIncludes, sViewsWithIds));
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

  private ItemHeaderBundleLayoutBinding(j.l.f bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.root = (LinearLayout) bindings[0];
    // Clears the tag the mapper checked, as the other data bindings do.
    this.root.setTag(null);
    a(root);
    invalidateAll();
  }
}

package app.databinding.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of item_header_bundle_layout: no view of it has an id, so only its root is bound. */
public class ItemHeaderBundleLayoutBinding extends ViewDataBinding {

  private long mDirtyFlags = -1L;

  public final LinearLayout root;

  public ItemHeaderBundleLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.root = (LinearLayout) root;
    this.root.setTag(null);
    setRootTag(root);
    requestRebind();
  }

  @Override
  public synchronized void executeBindings() {
    mDirtyFlags = 0L;
  }

  @Override
  public synchronized boolean hasPendingBindings() {
    return mDirtyFlags != 0;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

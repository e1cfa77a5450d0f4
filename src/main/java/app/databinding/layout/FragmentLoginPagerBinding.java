package app.databinding.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_login_pager: no view of it has an id, so only its root is bound. */
public class FragmentLoginPagerBinding extends ViewDataBinding {

  private long mDirtyFlags = -1L;

  public final FrameLayout root;

  public FragmentLoginPagerBinding(j.l.f bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.root = (FrameLayout) root;
    this.root.setTag(null);
    a(root);
    f();
  }

  @Override
  public synchronized void a() {
    mDirtyFlags = 0L;
  }

  @Override
  public synchronized boolean e() {
    return mDirtyFlags != 0;
  }
}

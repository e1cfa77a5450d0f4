package app.databinding.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/** Binding of item_recommend_course: no view of it has an id, so only its root is bound. */
public class ItemRecommendCourseBinding extends ViewDataBinding {

  private long mDirtyFlags = -1L;

  public final LinearLayout root;

  public ItemRecommendCourseBinding(j.l.f bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.root = (LinearLayout) root;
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

package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import co.april2019.jcl.R;

/** The binding DataBinderMapperImpl makes for grow_institute_tooltip_layout. */
public class GrowInstituteTooltipLayoutBinding2 extends GrowInstituteTooltipLayoutBinding {

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.msg, 1);
    sViewsWithIds.put(R.id.got_it, 2);
  }

  public GrowInstituteTooltipLayoutBinding2(j.l.f bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private GrowInstituteTooltipLayoutBinding2(j.l.f bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
    this.arrow.setTag(null);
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

package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.databinding.DataBinderMapperImpl;
import co.april2019.jcl.R;

/**
 * Binding of grow_institute_tooltip_layout, the coach-mark tooltip: the message, the
 * call-to-action button, and arrow, the layout's root that holds both.
 */
public abstract class GrowInstituteTooltipLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout arrow;

  @NonNull
  public final TextView gotIt;

  @NonNull
  public final TextView msg;

  protected GrowInstituteTooltipLayoutBinding(j.l.f bindingComponent, View root,
      int localFieldCount, LinearLayout arrow, TextView gotIt, TextView msg) {
    super(bindingComponent, root, localFieldCount);
    this.arrow = arrow;
    this.gotIt = gotIt;
    this.msg = msg;
  }

  /**
   * Inflates the layout without a parent and binds it through the app's mapper, which checks the
   * root's tag.
   */
  @NonNull
  public static GrowInstituteTooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.grow_institute_tooltip_layout, null, false);
    return (GrowInstituteTooltipLayoutBinding) new DataBinderMapperImpl().a(null, root,
        R.layout.grow_institute_tooltip_layout);
  }
}

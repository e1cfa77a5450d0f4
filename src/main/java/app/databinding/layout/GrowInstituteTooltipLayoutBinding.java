package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.DataBinderMapperImpl;
import co.april2019.jcl.R;

/** Binding of grow_institute_tooltip_layout, the coach-mark tooltip; arrow is its root. */
public abstract class GrowInstituteTooltipLayoutBinding extends ViewDataBinding {
  public final LinearLayout arrow;
  public final TextView gotIt;
  public final TextView msg;

  protected GrowInstituteTooltipLayoutBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, LinearLayout arrow, TextView gotIt, TextView msg) {
    super(bindingComponent, root, localFieldCount);
    this.arrow = arrow;
    this.gotIt = gotIt;
    this.msg = msg;
  }

  public static GrowInstituteTooltipLayoutBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.grow_institute_tooltip_layout, null, false);
    return (GrowInstituteTooltipLayoutBinding) new DataBinderMapperImpl().getDataBinder(null, root,
        R.layout.grow_institute_tooltip_layout);
  }
}

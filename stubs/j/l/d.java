// Stand-in for androidx.databinding.DataBinderMapper of the data binding runtime under its minified
// name j.l.d (no registry serves it): maps a layout id and its inflated root to a binding. Only the
// members the app's mapper overrides: getDataBinder (a(f, View, int) and a(f, View[], int)) and
// collectDependencies (a()).
package j.l;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.List;

public abstract class d {

    public abstract ViewDataBinding a(f bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding a(f bindingComponent, View[] views, int layoutId);

    public abstract List<d> a();
}

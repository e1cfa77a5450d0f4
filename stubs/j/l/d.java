// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, not served here) under
// its minified name: getDataBinder (a(f, View, int), a(f, View[], int)), collectDependencies (a()).
package j.l;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.List;

public abstract class d {

    public abstract ViewDataBinding a(f bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding a(f bindingComponent, View[] views, int layoutId);

    public abstract List<d> a();
}

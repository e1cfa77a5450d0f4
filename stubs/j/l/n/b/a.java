// Stand-in for the base adapters library's DataBinderMapperImpl (not served here) under its
// minified name: it has no layouts, so it maps nothing.
package j.l.n.b;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import j.l.d;
import j.l.f;

public class a extends d {

    @Override
    public ViewDataBinding a(f bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding a(f bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public List<d> a() {
        return new ArrayList<d>();
    }
}

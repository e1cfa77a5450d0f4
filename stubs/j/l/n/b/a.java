// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl under its minified
// name j.l.n.b.a (no registry serves it): the mapper of the base adapters library, which has no
// layouts of its own, so it maps nothing and depends on no other mapper.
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

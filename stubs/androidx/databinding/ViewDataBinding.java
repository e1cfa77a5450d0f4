// Stand-in for androidx.databinding.ViewDataBinding of the data binding runtime (not served here),
// with the members the bindings call under their minified names. Records rebinds and root tags.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

import j.l.f;

public abstract class ViewDataBinding {

    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();

    /** IncludedLayouts */
    public static class i_2 {
    }

    protected final f mBindingComponent;
    private final View mRoot;
    protected final int mLocalFieldCount;
    public int rebindRequests = 0;

    protected ViewDataBinding(f bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mLocalFieldCount = localFieldCount;
    }

    /** mapBindings: slot 0 is the root, every descendant whose id viewsWithIds maps takes its slot. */
    public static Object[] a(f bindingComponent, View root, int numBindings, i_2 includes,
            SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapViews(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (!isRoot && view.getId() != View.NO_ID && viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** executeBindings */
    public abstract void a();

    /** hasPendingBindings */
    public abstract boolean e();

    /** requestRebind: applies the pending bindings at once. */
    protected void f() {
        rebindRequests++;
        if (e()) {
            a();
        }
    }

    /** setRootTag */
    protected void a(View root) {
        ROOT_BINDINGS.put(root, this);
    }

    public static ViewDataBinding getBinding(View root) {
        return ROOT_BINDINGS.get(root);
    }

    public View getRoot() {
        return mRoot;
    }
}

// Stand-in for androidx.databinding.ViewDataBinding of the data binding runtime (no registry here
// serves it). It carries, under the minified names the bindings call, only what they use:
// IncludedLayouts (i_2), mapBindings (static a), executeBindings (a()), hasPendingBindings (e()),
// requestRebind (f()) and setRootTag (a(View)). It records the rebind requests and the binding
// each root view is tagged with, so a test can read them back.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

import j.l.f;

public abstract class ViewDataBinding {

    /** Root view -> binding set on it through setRootTag (the library keeps it as a view tag). */
    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();

    /** Which layouts are included at which binding slots (IncludedLayouts). */
    public static class i_2 {
    }

    protected final f mBindingComponent;
    private final View mRoot;
    protected final int mLocalFieldCount;

    /** How many times f() (requestRebind) was called. */
    public int rebindRequests = 0;

    protected ViewDataBinding(f bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mLocalFieldCount = localFieldCount;
    }

    /**
     * mapBindings: walks the root and its descendants and puts every view into the slot of its id
     * in viewsWithIds. The root itself always takes slot 0. A slot stays null when no view of that
     * id exists.
     */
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

    /** executeBindings: applies pending changes to the views. */
    public abstract void a();

    /** hasPendingBindings: whether a() still has changes to apply. */
    public abstract boolean e();

    /** requestRebind: applies the pending bindings now (the library does it before the next frame). */
    protected void f() {
        rebindRequests++;
        if (e()) {
            a();
        }
    }

    /** setRootTag: marks the root view as bound by this binding. */
    protected void a(View root) {
        ROOT_BINDINGS.put(root, this);
    }

    /** The binding a root view was tagged with by setRootTag, or null. */
    public static ViewDataBinding getBinding(View root) {
        return ROOT_BINDINGS.get(root);
    }

    public View getRoot() {
        return mRoot;
    }
}

// Stand-in for androidx.databinding.DataBindingComponent of the data binding runtime under its
// minified name j.l.f (no registry serves it). The app declares no binding adapters, so it has no
// members; bindings only pass it along.
package j.l;

public interface f {
}

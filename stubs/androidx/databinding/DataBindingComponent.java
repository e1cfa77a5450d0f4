// Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler generates
// for each app (the runtime library only refers to it); the app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}

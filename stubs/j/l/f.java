// Stand-in for androidx.databinding.DataBindingComponent (not served here) under its minified name;
// the app declares no binding adapters.
package j.l;

public interface f {
}

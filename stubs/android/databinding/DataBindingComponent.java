// Stand-in for android.databinding.DataBindingComponent (data-binding runtime, not served): the component
// handed to binding classes; this app sets none, so it is always null.
package android.databinding;

public interface DataBindingComponent {
}

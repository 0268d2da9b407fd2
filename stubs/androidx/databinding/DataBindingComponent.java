// Stand-in for androidx.databinding's DataBindingComponent (generated per app by the data binding compiler): only what this app calls.
package androidx.databinding;

/** Supplies binding adapters to generated bindings; this app's layouts use none. */
public interface DataBindingComponent {
}

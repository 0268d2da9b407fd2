// Stand-in for androidx.lifecycle's LifecycleObserver (lifecycle-common): only what this app calls.
package androidx.lifecycle;

/** Marker for objects that watch a Lifecycle. */
public interface LifecycleObserver {
}

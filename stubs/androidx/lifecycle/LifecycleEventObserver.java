// Stand-in for androidx.lifecycle's LifecycleEventObserver (lifecycle-common): only what this app calls.
package androidx.lifecycle;

import androidx.annotation.NonNull;

/** Receives every lifecycle event of the owner it is added to. */
public interface LifecycleEventObserver extends LifecycleObserver {

    void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event);
}

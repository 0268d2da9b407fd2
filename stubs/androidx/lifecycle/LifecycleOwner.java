// Stand-in for androidx.lifecycle's LifecycleOwner (lifecycle-common): only what this app calls.
package androidx.lifecycle;

import androidx.annotation.NonNull;

/** Something with a lifecycle, such as an activity; LiveData observes through it. */
public interface LifecycleOwner {

    @NonNull
    Lifecycle getLifecycle();
}

// Stand-in for androidx.viewbinding's ViewBinding (served only as an AAR): only what this app calls.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding of a layout; its root is the layout's top view. */
public interface ViewBinding {

    @NonNull
    View getRoot();
}

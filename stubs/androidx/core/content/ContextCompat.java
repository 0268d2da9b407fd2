// Stand-in for androidx.core's ContextCompat (served only as an AAR): only what this app calls.
package androidx.core.content;

import android.content.Context;

import androidx.annotation.NonNull;

/** Resource helpers over Context. */
public class ContextCompat {

    protected ContextCompat() {
    }

    /** The color of the resource, resolved against the context's theme. */
    public static int getColor(@NonNull Context context, int id) {
        return context.getColor(id);
    }
}

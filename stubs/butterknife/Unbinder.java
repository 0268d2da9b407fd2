// Stand-in for ButterKnife's runtime Unbinder (butterknife, served only as an AAR): only what this app calls.
package butterknife;

import androidx.annotation.UiThread;

/** Clears the views and listeners a binding set; EMPTY is the binding of a class with none. */
public interface Unbinder {

    @UiThread
    void unbind();

    Unbinder EMPTY = () -> { };
}

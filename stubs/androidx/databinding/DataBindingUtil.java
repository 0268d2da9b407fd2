// Stand-in for androidx.databinding's DataBindingUtil (databinding-runtime, not served at all): only what this app calls.
package androidx.databinding;

import androidx.annotation.Nullable;

/** Entry points of the data binding runtime. */
public class DataBindingUtil {

    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent bindingComponent) {
        defaultComponent = bindingComponent;
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }
}

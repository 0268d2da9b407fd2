// Stand-in for androidx.multidex (served only as an AAR): the application base class; on this host all classes
// are on one class path, so there is nothing to install.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}

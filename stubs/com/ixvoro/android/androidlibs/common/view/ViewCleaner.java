// Stand-in for the maker's scanner library (com.ixvoro.android.androidlibs.common.view.ViewCleaner):
// releases what the library holds before the app exits.
package com.ixvoro.android.androidlibs.common.view;

import android.content.Context;

public final class ViewCleaner {

    private ViewCleaner() {
    }

    /** Drops the scan listener so no field is held after exit. */
    public static void release(Context context) {
        ScannerManager.getInstance().setScanListener(null);
    }
}

// Stand-in for Blankj AndroidUtilCode (served only as an AAR): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device model, without surrounding blanks. */
    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }
}

/*
 * Constructing one fetches the SPUtils instance for the pref_default preferences store and keeps
 * no reference to it.
 */
package com.ixvoro.android.v6app.preferences;

import com.blankj.utilcode.util.SPUtils;

public class DefaultPreferences implements Configurable {
    public DefaultPreferences() {
        SPUtils.getInstance("pref_default");
    }
}

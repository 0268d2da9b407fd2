package com.ixvoro.android.v6app.preferences;

import com.blankj.utilcode.util.return_;

public class DefaultPreferences implements Configurable {
    public DefaultPreferences() {
        return_.do__4("pref_default");
    }
}

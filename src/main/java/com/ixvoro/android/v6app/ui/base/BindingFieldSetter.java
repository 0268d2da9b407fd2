package com.ixvoro.android.v6app.ui.base;

import com.ixvoro.android.v6app.app.helper.config.ActivityConfig;
import com.ixvoro.android.v6app.model.ModelContract;

public final class BindingFieldSetter {
    public static void setExtraConfig(BaseActivity activity, this_.do_.catch_.do_ config) {
        activity.extraConfig = config;
    }

    public static void setActivityConfig(
            BaseActivity activity, ActivityConfig config) {
        activity.activityConfig = config;
    }

    public static void setViewConfig(
            BaseActivity activity, ModelContract view) {
        activity.modelContract = view;
    }
}

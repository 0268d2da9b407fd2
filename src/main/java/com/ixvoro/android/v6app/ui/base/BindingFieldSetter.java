package com.ixvoro.android.v6app.ui.base;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;
import com.ixvoro.android.v6app.model.ModelContract;

import io.reactivex.disposables.CompositeDisposable;

public final class BindingFieldSetter {
    public static void injectCatchHelper(BaseActivity activity, CompositeDisposable config) {
        activity.extraConfig = config;
    }

    public static void injectDialogHelper(
            BaseActivity activity, ActivityConfig config) {
        activity.activityConfig = config;
    }

    public static void injectModel(
            BaseActivity activity, ModelContract view) {
        activity.modelContract = view;
    }
}

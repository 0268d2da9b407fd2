/*
 * Static setters that write the disposable container, the ActivityConfig passed as schedulers, and
 * the model contract straight into BaseActivity's fields. Each call replaces any value set
 * earlier.
 */
package com.ixvoro.android.v6app.ui.base;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;
import com.ixvoro.android.v6app.model.ModelContract;

import io.reactivex.disposables.CompositeDisposable;

public final class BindingFieldSetter {
    public static void injectDisposables(BaseActivity activity, CompositeDisposable disposables) {
        activity.disposables = disposables;
    }

    public static void injectSchedulers(
            BaseActivity activity, ActivityConfig schedulers) {
        activity.activityConfig = schedulers;
    }

    public static void injectModel(
            BaseActivity activity, ModelContract modelContract) {
        activity.modelContract = modelContract;
    }
}

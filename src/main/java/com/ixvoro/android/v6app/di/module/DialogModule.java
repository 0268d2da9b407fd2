/*
 * Activity-level source of per-call objects, read by CatchHelperFactory and DialogHelperProvider:
 * each call returns a new CompositeDisposable or a new DialogHelper typed as ActivityConfig.
 */
package com.ixvoro.android.v6app.di.module;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;
import com.ixvoro.android.v6app.app.ui.dialog.DialogHelper;

import io.reactivex.disposables.CompositeDisposable;

public class DialogModule {
    public DialogModule(AppCompatActivity activity) {
    }

    CompositeDisposable newDisposables() {
        return new CompositeDisposable();
    }

    ActivityConfig newSchedulers() {
        return new DialogHelper();
    }
}

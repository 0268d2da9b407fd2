/*
 * ActivityConfig implementation returning RxJava's shared io pool and the Android main-thread
 * scheduler. Code written against ActivityConfig can be handed other schedulers instead.
 */
package com.ixvoro.android.v6app.app.ui.dialog;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * ActivityConfig 的实现：io 线程池与 Android 主线程
 */
public class DialogHelper implements ActivityConfig {

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}

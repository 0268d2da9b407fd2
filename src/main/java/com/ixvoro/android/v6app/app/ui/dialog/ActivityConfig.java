/*
 * Supplies a background RxJava scheduler and a main-thread one.
 */
package com.ixvoro.android.v6app.app.ui.dialog;

import io.reactivex.Scheduler;

/**
 * 页面与服务使用的线程调度：后台 io 与界面主线程
 */
public interface ActivityConfig {

    Scheduler io();

    Scheduler ui();
}

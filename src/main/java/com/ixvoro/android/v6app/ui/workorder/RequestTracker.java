/*
 * Fetches the restricted order codes for the user's site and adds them to the caller's set when
 * the response arrives. The set fills later, not before attach returns. The request is bound to
 * the activity's disposable set, and errors only print a stack trace.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;

import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import java.util.Set;

/**
 * 禁运品运单：向服务端取本分拨的禁运品运单号，交给页面的集合；请求随页面关闭而取消
 */
public class RequestTracker {

    public static void attach(Activity activity, final Set<String> restrictedOrderCodes) {
        BaseActivity page = (BaseActivity) activity;
        page.getDisposable().add(page.getApiClient().queryRestrictedOrders(UserPrefs.getUserSiteCode())
                .subscribeOn(page.getSchedulers().io())
                .observeOn(page.getSchedulers().ui())
                .subscribe(restrictedOrderCodes::addAll, Throwable::printStackTrace));
    }
}

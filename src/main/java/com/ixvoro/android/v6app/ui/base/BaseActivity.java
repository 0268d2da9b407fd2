/*
 * Base screen that registers itself in ActivityStack for its lifetime, exposes the data client,
 * schedulers and disposable container that injection fills in, and offers shared helpers for
 * progress, toasts, errors and the keyboard. onDestroy undoes the setup: it closes this page's
 * loading dialog, clears subscriptions, unbinds views and unregisters the page. Logout clears the
 * login mode and stops the idle watcher and the poll service. It then finishes every registered
 * page and starts the login screen in a fresh task.
 */
package com.ixvoro.android.v6app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ixvoro.android.v6app.LoginActivity;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.error.ApiException;
import com.ixvoro.android.v6app.app.scan.ActivityStack;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.service.PollService;

import app.util.DialogUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 页面基类：依赖注入的数据接口、线程调度和订阅，进度框、提示，登出
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Filled in by LifecycleHelper.inject, not here, and null until a subclass calls it, which is
     * why onDestroy checks it before clearing.
     */
    CompositeDisposable disposables;
    ActivityConfig activityConfig;
    /**
     * Also injected, so getApiClient returns null before injection, and logout(true) in online
     * mode needs injection to have run first.
     */
    ModelContract modelContract;

    private final LifecycleHelper lifecycleHelper = new LifecycleHelper();
    private Unbinder unbinder;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.register(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog only if this page opened it, and clearing the disposables
        // stops pending results from reaching views after the page is gone.
        dismissProgress();
        if (disposables != null) {
            disposables.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.unregister(this);
        super.onDestroy();
    }

    public LifecycleHelper getLifecycleHelper() {
        return lifecycleHelper;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public Activity getCurrentActivity() {
        return this;
    }

    public ModelContract getApiClient() {
        return modelContract;
    }

    public ActivityConfig getSchedulers() {
        return activityConfig;
    }

    public CompositeDisposable getDisposable() {
        return disposables;
    }

    /** 页面仍可更新：异步结果回来时页面未关闭 */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** 一秒内的重复点击 */
    public boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0 and returns false. Clicks at 5000 and 5600 ms give 600
        // < 1000, so the second returns true. The time is stored on every call, so taps each under
        // a second apart all count as repeats.
        boolean doubleClick = now - lastClickTime < 1000;
        lastClickTime = now;
        return doubleClick;
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void showProgress() {
        showProgress("请稍候...");
    }

    public void showProgress(int resId) {
        showProgress(getString(resId));
    }

    public void showProgress(String message) {
        LoadingDialog.show(this, message);
    }

    public void dismissProgress() {
        LoadingDialog.dismiss(this);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            DialogUtils.hideKeyboard(this, view);
        }
    }

    public void showError(Throwable e) {
        showError(e, "操作失败");
    }

    /** 服务器拒绝时显示服务器的消息，其他错误显示提示和原因 */
    public void showError(Throwable e, String message) {
        // ApiException messages come from the server and are shown as they are. Other errors show
        // the caption with the cause on a second line, e.g. 操作失败 then timeout, or the caption
        // alone when the cause has no message.
        if (e instanceof ApiException) {
            showApiError((ApiException) e);
            return;
        }
        String reason = e.getMessage();
        DialogUtils.showOnMainThread(this, reason == null ? message : message + "\n" + reason, null);
    }

    public void showApiError(ApiException e) {
        DialogUtils.showOnMainThread(this, e.getMessage(), null);
    }

    /** 登录失效时提示并回到登录页 */
    public void onTokenInvalid() {
        logoutWithMessage(getString(R.string.token_invalidation));
    }

    public void logoutWithMessage(String message) {
        showToast(message);
        logout(false);
    }

    /**
     * 退出登录
     *
     * @param notifyServer 在线时通知服务器(login/out)
     */
    public void logout(boolean notifyServer) {
        // The server call is fire-and-forget: its result is ignored, errors are only printed, and
        // the local sign-out below runs at once without waiting for it.
        if (notifyServer && UserPrefs.getLoginMode() == LoginType.ONLINE_LOGIN) {
            getApiClient().logout(UserPrefs.getUserName())
                    .subscribeOn(getSchedulers().io())
                    .observeOn(getSchedulers().ui())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        }
        // Local state is cleared before redirecting, so the login screen starts with the mode
        // already set to LOGOUT.
        UserPrefs.setLoginMode(LoginType.LOGOUT);
        IdleWatcher.getInstance(this).stop();
        PollService.stop(this);
        redirectToLogin();
    }

    /** 关闭所有页面，回到登录页 */
    public void redirectToLogin() {
        // Finishing the registered pages and clearing the task together leave the login screen as
        // the only page.
        ActivityStack.finishAll();
        LoginActivity.start(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}

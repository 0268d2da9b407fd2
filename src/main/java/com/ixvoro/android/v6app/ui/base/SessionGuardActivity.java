package com.ixvoro.android.v6app.ui.base;

/**
 * 登录后页面的基类，登录状态相关的成员(logout, redirectToLogin)在BaseActivity
 */
public class SessionGuardActivity extends BaseActivity {
}

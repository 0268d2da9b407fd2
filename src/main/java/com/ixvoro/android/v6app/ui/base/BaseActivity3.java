package com.ixvoro.android.v6app.ui.base;

/**
 * 移库页面的基类，成员同BaseActivity
 */
public class BaseActivity3 extends BaseActivity {
}

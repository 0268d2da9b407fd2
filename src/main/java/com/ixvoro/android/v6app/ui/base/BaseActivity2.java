/*
 * Adds config-center access to BaseActivity, and each getter builds a new ApolloService or
 * ConfigParams per call, nothing cached.
 */
package com.ixvoro.android.v6app.ui.base;

import com.ixvoro.android.v6app.data.config.ApolloService;
import com.ixvoro.android.v6app.data.config.ConfigParams;

/**
 * 使用视图绑定和标题栏的页面基类，成员同BaseActivity，另有配置中心的读取
 */
public class BaseActivity2 extends BaseActivity {

    public ApolloService getApolloService() {
        return new ApolloService();
    }

    public ConfigParams getConfigParams() {
        return new ConfigParams();
    }
}

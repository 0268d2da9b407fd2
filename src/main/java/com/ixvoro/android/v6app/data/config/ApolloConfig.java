/*
 * Process-wide key-value map of configuration entries in a plain HashMap, so keep access on one
 * thread.
 */
package com.ixvoro.android.v6app.data.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置中心（Apollo）同步下来的配置项
 */
public final class ApolloConfig {

    public static final Map<String, String> configs = new HashMap<>();

    private ApolloConfig() {
    }
}

/*
 * Fixed application id and cluster used to address the configuration center.
 */
package com.ixvoro.android.v6app.data.config;

/**
 * 配置中心的应用与集群
 */
public class ConfigParams {

    public String getAppId() {
        return "v6app";
    }

    public String getCluster() {
        return "default";
    }
}

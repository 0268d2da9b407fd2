/*
 * Version check result holding the version code, version name, server time and download URL,
 * readable only through getters.
 */
package com.ixvoro.android.v6app.data.api.model;

/**
 * 版本检查结果（mobile/v2/update/check 直接返回，不带报文外壳）
 */
public class AppVersion {
    /**
     * Defaults to 0 when the response omits it, as serverTime does.
     */
    private int versionCode;
    private String versionName;
    private long serverTime;
    private String updateUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}

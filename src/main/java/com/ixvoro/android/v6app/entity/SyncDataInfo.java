/*
 * Records, one row per base-data type, the version last synchronized, in the table t_SyncDataInfo,
 * and attaches the user's site for route data. newDefaultSyncDataInfo builds the starting row for
 * a type, and the setters change its values afterwards.
 */
package com.ixvoro.android.v6app.entity;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 存储基础数据的版本信息
 * <p>每一个数据类型存一行</p>
 */
@DatabaseTable(tableName = "t_SyncDataInfo")
public class SyncDataInfo {

    /**
     * Sets the version to 0. It copies the site code and name from UserPrefs only when dataType
     * equals Route's simple class name, so callers must pass simple names such as "Route", not
     * fully qualified ones. For any other type, both site fields stay null.
     */
    public static SyncDataInfo newDefaultSyncDataInfo(Context context, String dataType, Long syncTime) {
        SyncDataInfo info = new SyncDataInfo();
        info.setDataTypeName(dataType);
        info.setCurrentVersion(0L);
        // 如果是路由，需要记录站点信息
        if (Route.class.getSimpleName().equals(dataType)) {
            info.setUserSiteCode(UserPrefs.getUserSiteCode());
            info.setUserSiteName(UserPrefs.getUserSiteName());
        }
        return info;
    }

    public Long getCurrentVersion() {
        return currentVersion;
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public String getUserSiteCode() {
        return userSiteCode;
    }

    public String getUserSiteName() {
        return userSiteName;
    }

    public void setCurrentVersion(Long currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public void setUserSiteCode(String userSiteCode) {
        this.userSiteCode = userSiteCode;
    }

    public void setUserSiteName(String userSiteName) {
        this.userSiteName = userSiteName;
    }

    /**
     * 所属的站点编码
     */
    @DatabaseField
    private String userSiteCode;
    /**
     * 所属的站点名称
     */
    @DatabaseField
    private String userSiteName;
    /**
     * 基础数据类型名称
     */
    @DatabaseField
    private String dataTypeName;
    /**
     * 当前版本
     */
    @DatabaseField
    private Long currentVersion;

}

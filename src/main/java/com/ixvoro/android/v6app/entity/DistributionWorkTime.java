/*
 * Holds one site's shift start and end times as Strings in the ORMLite table
 * distribution_profile_work_time. siteCode is the primary key, so each site has at most one row.
 * @Expose marks the fields for Gson, but only when the Gson instance is built to require exposure
 * annotations.
 */
package com.ixvoro.android.v6app.entity;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 班次上下班时间
 */

@DatabaseTable(tableName = "distribution_profile_work_time")
public class DistributionWorkTime implements Serializable {

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    /**
     * 上班时间
     */
    @Expose
    @DatabaseField
    private String beginTime;

    /**
     * 下班时间
     */
    @Expose
    @DatabaseField
    private String endTime;

    /**
     * 上班地点
     */
    @Expose
    @DatabaseField(id = true)
    private String siteCode;
}

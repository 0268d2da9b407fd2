/*
 * One scan job: the current operating site, the site where the scan happened, the scanned code,
 * the work order id and a task type string. It implements Serializable, and every field is a
 * String or a Long, both of which are serializable, so an instance can be written with Java
 * serialization as it stands.
 */
package com.ixvoro.android.v6app.model2;

import java.io.Serializable;

public class ScanTask implements Serializable {
    /**
     * 当前操作站点
     */
    private String ownSiteCode;
    /**
     * 发生扫描的站点编码
     */
    private String siteCode;
    /**
     * 扫描单号
     */
    private String scanCode;
    /**
     * 工单ID
     */
    private Long workOrderId;
    /**
     * 任务类型
     */
    private String taskType;

    public String getOwnSiteCode() {
        return ownSiteCode;
    }

    public String getScanCode() {
        return scanCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getTaskType() {
        return taskType;
    }

    /**
     * Boxed Long, so null means no work order id was given.
     */
    public Long getWorkOrderId() {
        return workOrderId;
    }

    public void setOwnSiteCode(String ownSiteCode) {
        this.ownSiteCode = ownSiteCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }
}

/*
 * Payload of one forward-transfer scan, filled through setters. OrderApiService stores accepted
 * instances and matches them on workOrderId together with code or transOrderCode, so those three
 * are the fields read back. Team, worker and scan time are only written.
 */
package com.ixvoro.android.v6app.data.model.forward;

import java.util.Date;

/**
 * 前转扫描提交：扫描的子单和运单，所属前转工单，扫描的班组和人员
 */
public class TransOrderRequest {
    private long workTeamId;
    private String workTeamName;
    private String workerNum;
    private String workerName;
    /**
     * Must equal TurnNextOrder.getId of the owning order, or findScan and queryScanned will not
     * match this record.
     */
    private long workOrderId;
    private long turnNextWorkTeamId;
    private Date scanDate;
    /**
     * Scanned sub-order code. findScan calls equals on it, so it must be set before the request is
     * saved.
     */
    private String code;
    private String transOrderCode;

    public void setWorkTeamId(long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }

    public void setWorkerNum(String workerNum) {
        this.workerNum = workerNum;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public long getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setTurnNextWorkTeamId(long turnNextWorkTeamId) {
        this.turnNextWorkTeamId = turnNextWorkTeamId;
    }

    public void setScanDate(Date scanDate) {
        this.scanDate = scanDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTransOrderCode() {
        return transOrderCode;
    }

    public void setTransOrderCode(String transOrderCode) {
        this.transOrderCode = transOrderCode;
    }
}

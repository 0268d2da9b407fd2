/*
 * A BaseBean summarizing a work order: scan code, site name, type and totals for cubic volume,
 * weight, transport orders and sub transport orders. Every total is a string, so any arithmetic or
 * comparison requires parsing by the caller.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.entity.BaseBean;

/**
 * Does not override BaseBean's id accessors, unlike ProblemCargoRecord.
 */
public class WorkOrderSummary extends BaseBean {
    private String scanCode;
    private String siteName;
    /**
     * Kept as text, like the other totals. Summing or comparing them needs parsing and handling of
     * null or non-numeric values.
     */
    private String totalCubic;
    /**
     * The sub-order count is a separate field. Nothing here checks it against totalTransOrderNum.
     */
    private String totalSubTransOrderNum;
    private String totalTransOrderNum;
    private String totalWeight;
    /**
     * A free string rather than a typed constant, so any value set is kept unchanged.
     */
    private String workOrderType;

    public String getScanCode() {
        return this.scanCode;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public String getTotalCubic() {
        return this.totalCubic;
    }

    public String getTotalSubTransOrderNum() {
        return this.totalSubTransOrderNum;
    }

    public String getTotalTransOrderNum() {
        return this.totalTransOrderNum;
    }

    public String getTotalWeight() {
        return this.totalWeight;
    }

    public String getWorkOrderType() {
        return this.workOrderType;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setTotalCubic(String totalCubic) {
        this.totalCubic = totalCubic;
    }

    public void setTotalSubTransOrderNum(String totalSubTransOrderNum) {
        this.totalSubTransOrderNum = totalSubTransOrderNum;
    }

    public void setTotalTransOrderNum(String totalTransOrderNum) {
        this.totalTransOrderNum = totalTransOrderNum;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setWorkOrderType(String workOrderType) {
        this.workOrderType = workOrderType;
    }
}

/*
 * Holds a work order's status, typed with DispatchStatus, and its estimated completion time, with
 * plain accessors and no validation.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;

import java.util.Date;

public class WorkOrderProgress {
    private Date estimateCompleteTime;
    /**
     * The setter accepts any DispatchStatus value, including null.
     */
    private DispatchStatus v6WorkOrderStatus;

    public Date getEstimateCompleteTime() {
        return this.estimateCompleteTime;
    }

    public DispatchStatus getV6WorkOrderStatus() {
        return this.v6WorkOrderStatus;
    }

    public void setEstimateCompleteTime(Date estimateCompleteTime) {
        this.estimateCompleteTime = estimateCompleteTime;
    }

    public void setV6WorkOrderStatus(DispatchStatus dispatchStatus) {
        this.v6WorkOrderStatus = dispatchStatus;
    }
}

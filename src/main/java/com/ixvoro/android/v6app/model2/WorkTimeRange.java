/*
 * Plain holder for a start and an end Date. Nothing checks that the start comes before the end,
 * and either may be null.
 */
package com.ixvoro.android.v6app.model2;

import java.util.Date;

/**
 * 作业时间段：开始与结束时间
 */
public class WorkTimeRange {
    private Date fromTime;
    private Date toTime;

    public Date getFromTime() {
        return fromTime;
    }

    public Date getToTime() {
        return toTime;
    }

    public void setFromTime(Date fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(Date toTime) {
        this.toTime = toTime;
    }
}

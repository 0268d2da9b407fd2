/*
 * The list field holds instances of this same class, so one type describes both the outer plan,
 * with its total and error-load volumes, and each entry, with submit time, volume, hub names and
 * scan code. The class does not enforce which fields each level fills.
 */
package com.ixvoro.android.v6app.data.remote.response;

import java.util.Date;
import java.util.List;

/**
 * 前转计划方案：工单的已前转和错分货量，及各前转申请(列表中的每项)
 */
public class TurnNextDetail {
    /**
     * Volumes are primitive doubles, so an absent value reads as 0.0.
     */
    private double totalAlreadyTurnNextVolume;
    private double errorLoadVolume;
    private List<TurnNextDetail> turnNextDetailList;

    private Date submitTime;
    private double turnNextVolume;
    private String planHubName;
    private String destHubName;
    private String adjustHubName;
    private String scanCode;
    private double alreadyTurnNextVolume;

    public double getTotalAlreadyTurnNextVolume() {
        return totalAlreadyTurnNextVolume;
    }

    public double getErrorLoadVolume() {
        return errorLoadVolume;
    }

    public List<TurnNextDetail> getTurnNextDetailList() {
        return turnNextDetailList;
    }

    /**
     * Returns the stored Date object itself, so a caller that modifies it changes this record.
     */
    public Date getSubmitTime() {
        return submitTime;
    }

    public double getTurnNextVolume() {
        return turnNextVolume;
    }

    public String getPlanHubName() {
        return planHubName;
    }

    public String getDestHubName() {
        return destHubName;
    }

    public String getAdjustHubName() {
        return adjustHubName;
    }

    public String getScanCode() {
        return scanCode;
    }

    public double getAlreadyTurnNextVolume() {
        return alreadyTurnNextVolume;
    }
}

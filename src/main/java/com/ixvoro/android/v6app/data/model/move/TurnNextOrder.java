/*
 * Serializable forward-transfer work order with planned and altered next-center data, destination,
 * planned versus scanned volume, departure and start times, and a status from
 * data.enums.OrderStatus. Its id is the key OrderApiService uses to group scans, and volume is the
 * only field with a setter.
 */
package com.ixvoro.android.v6app.data.model.move;

import com.ixvoro.android.v6app.data.enums.OrderStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 前转工单：计划下一站、调整后的前转中心、目的分拨，计划和已前转的货量
 */
public class TurnNextOrder implements Serializable {
    /**
     * Compared with TransOrderRequest.getWorkOrderId using ==, which is correct because both are
     * primitive long.
     */
    private long id;
    private long turnNextWorkTeamId;
    private String scanCode;
    private String routeName;
    private String planNextCenterCargoAreaCode;
    private String planNextCenterName;
    /**
     * The alter fields are kept alongside the plan fields. Nothing in this class picks one set
     * over the other.
     */
    private String alterNextCenterCode;
    private String alterNextCenterCargoAreaCode;
    private String alterNextCenterName;
    private String destCenterCode;
    private String destCenterName;
    /**
     * volume and scanVolume are primitive doubles defaulting to 0, so a value that was never set
     * cannot be told apart from zero.
     */
    private double volume;
    private double scanVolume;
    private Date planDepartureTime;
    private Date startTime;
    private OrderStatus status;

    public long getId() {
        return id;
    }

    public long getTurnNextWorkTeamId() {
        return turnNextWorkTeamId;
    }

    public String getScanCode() {
        return scanCode;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getPlanNextCenterCargoAreaCode() {
        return planNextCenterCargoAreaCode;
    }

    public String getPlanNextCenterName() {
        return planNextCenterName;
    }

    public String getAlterNextCenterCode() {
        return alterNextCenterCode;
    }

    public String getAlterNextCenterCargoAreaCode() {
        return alterNextCenterCargoAreaCode;
    }

    public String getAlterNextCenterName() {
        return alterNextCenterName;
    }

    public String getDestCenterCode() {
        return destCenterCode;
    }

    public String getDestCenterName() {
        return destCenterName;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getScanVolume() {
        return scanVolume;
    }

    public Date getPlanDepartureTime() {
        return planDepartureTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public OrderStatus getStatus() {
        return status;
    }
}

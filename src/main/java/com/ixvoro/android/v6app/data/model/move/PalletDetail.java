/*
 * Serializable detail of one pallet, read-only through getters. It holds the cargo list, the
 * current cargo area and truck port, the planned truck ports, the move work order, the next center
 * and the latest departure time.
 */
package com.ixvoro.android.v6app.data.model.move;

import com.ixvoro.android.v6app.data.constant.SiteStatus;
import com.ixvoro.android.v6app.entity.PalletCargo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 托盘详情：托盘上的货物、所在卡位和计划卡位、移动工单、下一站和最晚发车时间
 */
public class PalletDetail implements Serializable {
    /**
     * Boxed ids can be null, so unboxing them into a long without a check throws.
     */
    private Long palletId;
    private Long workOrderId;
    /**
     * Status is a plain string rather than an enum, so whatever value is stored is kept as is.
     */
    private String status;
    private String cargoAreaCode;
    private String nextCenterCode;
    private String nextCenterName;
    private SiteStatus nextSiteStatus;
    private String truckPortCode;
    /**
     * Several planned ports can be listed here, while truckPortCode holds a single current one.
     */
    private List<String> planTruckPortCodes;
    private Date latestStartTime;
    private List<PalletCargo> palletCargoList;

    public Long getPalletId() {
        return palletId;
    }

    public Long getWorkOrderId() {
        return workOrderId;
    }

    public String getStatus() {
        return status;
    }

    public String getCargoAreaCode() {
        return cargoAreaCode;
    }

    public String getNextCenterCode() {
        return nextCenterCode;
    }

    public String getNextCenterName() {
        return nextCenterName;
    }

    public SiteStatus getNextSiteStatus() {
        return nextSiteStatus;
    }

    public String getTruckPortCode() {
        return truckPortCode;
    }

    public List<String> getPlanTruckPortCodes() {
        return planTruckPortCodes;
    }

    public Date getLatestStartTime() {
        return latestStartTime;
    }

    public List<PalletCargo> getPalletCargoList() {
        return palletCargoList;
    }
}

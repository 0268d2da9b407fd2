/*
 * Move work order as listed for pallet moving: region, truck port, cargo area, next-site status,
 * pallet count, latest departure time and a VIP flag. All fields are read-only.
 */
package com.ixvoro.android.v6app.data.model.move;

import com.ixvoro.android.v6app.data.constant.SiteStatus;

import java.util.Date;

/**
 * 移动工单：待移动的托盘所在卡位、货区、件数和最晚发车时间
 */
public class WorkOrder {
    /**
     * Boxed and may be null, unlike count and hasVip, which default to 0 and false.
     */
    private Long workOrderId;
    private Date latestStartTime;
    private int count;
    private String palletRegion;
    private String truckPortCode;
    private String cargoAreaCode;
    private SiteStatus nextSiteStatus;
    private boolean hasVip;

    public Long getWorkOrderId() {
        return workOrderId;
    }

    public Date getLatestStartTime() {
        return latestStartTime;
    }

    public int getCount() {
        return count;
    }

    public String getPalletRegion() {
        return palletRegion;
    }

    public String getTruckPortCode() {
        return truckPortCode;
    }

    public String getCargoAreaCode() {
        return cargoAreaCode;
    }

    public SiteStatus getNextSiteStatus() {
        return nextSiteStatus;
    }

    public boolean isHasVip() {
        return hasVip;
    }
}

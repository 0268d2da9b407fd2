/*
 * Serializable, read-only load or unload summary: vehicle and trailer plates, route, truck port,
 * team, planned and actual main and sub counts, weight and load rate.
 */
package com.ixvoro.android.v6app.data.net.model;

import java.io.Serializable;

/**
 * 装/卸车信息：车牌、线路、车位、班组、计划和实际票件数、重量、装载率
 */
public class LoadInfo implements Serializable {
    private String licensePlate;
    private String trailerLicensePlate;
    private String route;
    private String truckPortCode;
    private String workGroupName;
    /**
     * Plan and actual counts are separate primitive ints defaulting to 0, so a missing count reads
     * as 0.
     */
    private int planMainCount;
    private int planSubCount;
    private int mainCount;
    private int subCount;
    private double weight;
    /**
     * Load rate is a string while weight is a double, so the rate is shown as received and not
     * computed here.
     */
    private String loadRate;

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getTrailerLicensePlate() {
        return trailerLicensePlate;
    }

    public String getRoute() {
        return route;
    }

    public String getTruckPortCode() {
        return truckPortCode;
    }

    public String getWorkGroupName() {
        return workGroupName;
    }

    public int getPlanMainCount() {
        return planMainCount;
    }

    public int getPlanSubCount() {
        return planSubCount;
    }

    public int getMainCount() {
        return mainCount;
    }

    public int getSubCount() {
        return subCount;
    }

    public double getWeight() {
        return weight;
    }

    public String getLoadRate() {
        return loadRate;
    }
}

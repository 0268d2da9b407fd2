/*
 * Holds the details of one transport capacity assignment: center, route, vehicle, next sites, load
 * order, scan times and planned and actual weights and volume. It is Serializable, has no table
 * mapping and exposes only the planned and actual weight through getters.
 */
package com.ixvoro.android.v6app.entity;

import java.io.Serializable;
import java.util.Date;

public class TransportCapacity implements Serializable {

    /**
     * 本场运力编码
     */
    private String pinCode;

    /**
     * 本场运力名称
     */
    private String routeName;
    /**
     * 任务单号
     */
    private String jobCode;
    /**
     * 运输中心编码
     */
    private String centerCode;
    /**
     * 运输中心id
     */
    private Long centerId;
    /**
     * 运输中心名称
     */
    private String centerName;

    /**
     * 车牌号
     */
    private String licensePlate;

    /**
     * 车型
     */
    private String truckType;
    /**
     * 运力卡车
     */
    private String truckCard;

    /**
     * 下一中转名称
     */
    private String nextSiteNames;

    private Double weightPlan;
    private Double weightAct;
    private Long mainAct;
    private Long subAct;
    /**
     * cubicAct and inOut are primitives and default to 0, unlike the boxed weight and count
     * fields, which default to null.
     */
    private double cubicAct;
    private String nextSiteCodes;
    private String loadOrderCode;
    private String scanCode;
    private Date firstScanTime;
    private Date lastScanTime;
    private int inOut;

    /**
     * weightAct and weightPlan are boxed Doubles, so either can be null, and arithmetic on them
     * must check for null before unboxing.
     */
    public Double getWeightAct() {
        return weightAct;
    }

    public Double getWeightPlan() {
        return weightPlan;
    }
}

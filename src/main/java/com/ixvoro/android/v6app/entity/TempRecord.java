/*
 * Maps one waybill summary to the t_Transorder table through ORMLite, holding its code, sub-order
 * count, weight, payment fee and sending site by id, code and name. All columns use useGetSet, so
 * ORMLite goes through the accessors below.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The stored table is t_Transorder, not one named after the class, so queries and migrations must
 * use that table name.
 */
@DatabaseTable(tableName = "t_Transorder")
public class TempRecord extends BaseBean {

    /**
     * 运单code
     */
    @DatabaseField(useGetSet = true)
    private String code;

    /**
     * 字单数量
     */
    @DatabaseField(useGetSet = true)
    private int subAmount;

    /**
     * 重量
     */
    @DatabaseField(useGetSet = true)
    private double weight;

    /**
     * 付款费用
     */
    @DatabaseField(useGetSet = true)
    private Double paymentFee;

    /**
     * 发件网点编码
     */
    @DatabaseField(useGetSet = true)
    private String sendSiteCode;

    /**
     * 发件网点名称
     */
    @DatabaseField(useGetSet = true)
    private String sendSiteName;

    /**
     * 发件网点id
     */
    @DatabaseField(useGetSet = true)
    private Long sendSiteId;

    public String getCode() {
        return code;
    }

    /**
     * paymentFee is a boxed Double and may be null when no fee is known, unlike weight, so
     * unboxing it without a check can throw a NullPointerException.
     */
    public Double getPaymentFee() {
        return paymentFee;
    }

    public String getSendSiteCode() {
        return sendSiteCode;
    }

    public Long getSendSiteId() {
        return sendSiteId;
    }

    public String getSendSiteName() {
        return sendSiteName;
    }

    /**
     * subAmount and weight are primitives, so a record without them reads and is stored as 0
     * instead of null.
     */
    public int getSubAmount() {
        return subAmount;
    }

    public double getWeight() {
        return weight;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPaymentFee(Double paymentFee) {
        this.paymentFee = paymentFee;
    }

    public void setSendSiteCode(String sendSiteCode) {
        this.sendSiteCode = sendSiteCode;
    }

    public void setSendSiteId(Long sendSiteId) {
        this.sendSiteId = sendSiteId;
    }

    public void setSendSiteName(String sendSiteName) {
        this.sendSiteName = sendSiteName;
    }

    public void setSubAmount(int subAmount) {
        this.subAmount = subAmount;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}

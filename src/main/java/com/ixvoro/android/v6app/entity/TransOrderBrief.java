/*
 * Summarizes a transport order for the table t_TransOrderBriefInfo: the order code, piece count,
 * dispatching and sending site codes, weight and cubic volume, plus an in-memory list of sub
 * codes. All stored columns use useGetSet, so ORMLite goes through the accessors. Count, weight
 * and volume are Strings, so callers must parse them before doing arithmetic.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "t_TransOrderBriefInfo")
public class TransOrderBrief extends BaseBean {

    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getCubic() {
        return cubic;
    }

    public String getDispSiteCode() {
        return dispSiteCode;
    }

    public String getSendSiteCode() {
        return sendSiteCode;
    }

    /**
     * subCodeList has no DatabaseField annotation, so it is not stored and comes back null on rows
     * loaded from the table.
     */
    public List<String> getSubCodeList() {
        return subCodeList;
    }

    public String getWeight() {
        return weight;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCubic(String cubic) {
        this.cubic = cubic;
    }

    public void setDispSiteCode(String dispSiteCode) {
        this.dispSiteCode = dispSiteCode;
    }

    public void setSendSiteCode(String sendSiteCode) {
        this.sendSiteCode = sendSiteCode;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show through this
     * object.
     */
    public void setSubCodeList(List<String> cargoDetailChangeList) {
        this.subCodeList = cargoDetailChangeList;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * 单号
     */
    @DatabaseField(useGetSet = true)
    private String code;
    /**
     * 数量/总数
     */
    @DatabaseField(useGetSet = true)
    private String amount;
    /**
     * 当前派件分部编号
     */
    @DatabaseField(useGetSet = true)
    private String dispSiteCode;
    /**
     * 来源配载编号/始发地
     */
    @DatabaseField(useGetSet = true)
    private String sendSiteCode;
    /**
     * 实际重量
     */
    @DatabaseField(useGetSet = true)
    private String weight;
    /**
     * 实际体积，长方形体积， L*W*H
     */
    @DatabaseField(useGetSet = true)
    private String cubic;
    /**
     * 保存子件操作的集合
     */
    private List<String> subCodeList;
}

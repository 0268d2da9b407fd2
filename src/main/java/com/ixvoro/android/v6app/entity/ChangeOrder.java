/*
 * Persists one change to an order in the ORMLite table t_Change_Order: the waybill, package,
 * owning site code, the kind of change as a ModifyType, and an order version number. Every column
 * is declared with useGetSet, so ORMLite goes through the getters and setters rather than touching
 * the fields. Those accessor names must keep matching the field names.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.ModifyType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_Change_Order")
public class ChangeOrder extends BaseBean {

    public String getCargoId() {
        return cargoId;
    }

    /**
     * ORMLite stores an enum column by its constant name by default. If a ModifyType constant is
     * renamed, rows holding the old name no longer map to a constant.
     */
    public ModifyType getChangeType() {
        return changeType;
    }

    public Integer getOrderVersion() {
        return orderVersion;
    }

    public String getOwnerSiteCode() {
        return ownerSiteCode;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public void setChangeType(ModifyType changeType) {
        this.changeType = changeType;
    }

    public void setOrderVersion(Integer orderVersion) {
        this.orderVersion = orderVersion;
    }

    public void setOwnerSiteCode(String ownerSiteCode) {
        this.ownerSiteCode = ownerSiteCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    /**
     * 单号
     */
    @DatabaseField(useGetSet = true)
    private String scanCode;
    /**
     * 归属站点编码
     */
    @DatabaseField(useGetSet = true)
    private String ownerSiteCode;
    /**
     * 修改类型
     */
    @DatabaseField(useGetSet = true)
    private ModifyType changeType;
    /**
     * 订单版本号
     */
    @DatabaseField(useGetSet = true)
    private Integer orderVersion;
    /**
     * 包裹号
     */
    @DatabaseField(useGetSet = true)
    private String cargoId;
}

/*
 * Describes a work order being performed: the order and inventory ids, parking lot, the operator's
 * site and work team, and the client-side start time. @SerializedName maps the Java names to
 * different JSON keys, so only the annotation values must match the payload. All accessors read or
 * write fields directly.
 */
package com.ixvoro.android.v6app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WorkOrderInfo {
    /**
     * JSON key parkingLotCode fills carport.
     */
    @SerializedName("parkingLotCode")
    String carport;
    /**
     * Primitive long with no annotation, so it reads 0 when the key is absent; workOrderId behaves
     * the same way.
     */
    long inventoryId;
    /**
     * JSON key ownSiteCode fills this field.
     */
    @SerializedName("ownSiteCode")
    String operateUserSiteCode;
    /**
     * Boxed Long bound to workTeamId, so a missing team stays null rather than 0.
     */
    @SerializedName("workTeamId")
    Long operateUserWorkTeamId;
    @SerializedName("workTeamName")
    String operateUserWorkTeamName;
    /**
     * JSON key clientStartTime is parsed into a Date by the date handling of the Gson instance in
     * use.
     */
    @SerializedName("clientStartTime")
    Date startPerformTime;
    long workOrderId;

    public String getCarport() {
        return this.carport;
    }

    public long getInventoryId() {
        return this.inventoryId;
    }

    public String getOperateUserSiteCode() {
        return this.operateUserSiteCode;
    }

    public Long getOperateUserWorkTeamId() {
        return this.operateUserWorkTeamId;
    }

    public String getOperateUserWorkTeamName() {
        return this.operateUserWorkTeamName;
    }

    /**
     * Returns the stored Date instance, so mutating it changes this object.
     */
    public Date getStartPerformTime() {
        return this.startPerformTime;
    }

    public long getWorkOrderId() {
        return this.workOrderId;
    }

    public void setCarport(String carport) {
        this.carport = carport;
    }

    public void setInventoryId(long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setOperateUserSiteCode(String operateUserSiteCode) {
        this.operateUserSiteCode = operateUserSiteCode;
    }

    public void setOperateUserWorkTeamId(Long operateUserWorkTeamId) {
        this.operateUserWorkTeamId = operateUserWorkTeamId;
    }

    public void setOperateUserWorkTeamName(String operateUserWorkTeamName) {
        this.operateUserWorkTeamName = operateUserWorkTeamName;
    }

    public void setStartPerformTime(Date startPerformTime) {
        this.startPerformTime = startPerformTime;
    }

    public void setWorkOrderId(long workOrderId) {
        this.workOrderId = workOrderId;
    }
}

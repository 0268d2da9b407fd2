/*
 * Records a change-order scan for a cargo item as a row of t_Scanned_Change_Order, with upload
 * bookkeeping inherited from UploadRecord. Every field is mapped with get/set access through the
 * plain accessors below, and construction stamps the creation time.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.ModifyType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "t_Scanned_Change_Order")
public class ScannedChangeOrder extends UploadRecord {
    //上传成功
    public static final int STATUS_UPLOADED = 1;

    @DatabaseField(useGetSet = true)
    private String cargoId;

    /**
     * Persisted by ModifyType constant name, so renaming a constant breaks rows already stored.
     */
    @DatabaseField(useGetSet = true)
    private ModifyType changeOrderType;

    /**
     * newest and version are plain ints that read 0 until set.
     */
    @DatabaseField(useGetSet = true)
    private int newest;

    //所属网点
    @DatabaseField(useGetSet = true)
    private String ownerSiteCode;

    //所属网点
    @DatabaseField(useGetSet = true)
    private String ownerSiteName;

    /**
     * A new object holds 0 here; STATUS_UPLOADED, which is 1, is the only status value this class
     * names, so any other codes come from callers.
     */
    @DatabaseField(useGetSet = true)
    private int status;

    @DatabaseField(useGetSet = true)
    private int version;

    @DatabaseField(useGetSet = true)
    private String workTeamCode;

    @DatabaseField(useGetSet = true)
    private String workTeamName;

    /**
     * Stamps the creation time with the current moment, so a new record carries a time before it
     * is saved without a separate call.
     */
    public ScannedChangeOrder() {
        super();
        setCreatedTime(new Date());
    }

    public String getCargoId() {
        return cargoId;
    }

    public ModifyType getChangeOrderType() {
        return changeOrderType;
    }

    public int getNewest() {
        return newest;
    }

    public String getOwnerSiteCode() {
        return ownerSiteCode;
    }

    public String getOwnerSiteName() {
        return ownerSiteName;
    }

    public int getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public String getWorkTeamCode() {
        return workTeamCode;
    }

    public String getWorkTeamName() {
        return workTeamName;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public void setChangeOrderType(ModifyType changeOrderType) {
        this.changeOrderType = changeOrderType;
    }

    public void setNewest(int newest) {
        this.newest = newest;
    }

    public void setOwnerSiteCode(String ownerSiteCode) {
        this.ownerSiteCode = ownerSiteCode;
    }

    public void setOwnerSiteName(String ownerSiteName) {
        this.ownerSiteName = ownerSiteName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWorkTeamCode(String workTeamCode) {
        this.workTeamCode = workTeamCode;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }

}

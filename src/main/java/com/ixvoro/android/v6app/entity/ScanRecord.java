/*
 * Maps one scan in a roll container work order to the roll_container_scan_record table through
 * ORMLite, naming every column explicitly in snake case. No column sets useGetSet, so ORMLite
 * reads and writes the fields directly and the accessors are only for callers. New records start
 * not cancelled, valid and in the Scaned status. The class is Serializable, and all of its field
 * types are Serializable as well, so a record can be passed whole between components.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Records link to their work order only through the rollContainerWorkOrderId value, and they carry
 * no list or object reference back to it.
 */
@DatabaseTable(tableName = "roll_container_scan_record")
public class ScanRecord implements Serializable {
    /**
     * 是否取消
     */
    @DatabaseField(columnName = "cancel_flag")
    private Boolean cancelFlag = false;
    /**
     * 错误信息
     */
    @DatabaseField(columnName = "error_msg")
    private String errorMsg;
    /**
     * id
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Long id;
    /**
     * 滚轮笼车工单id
     */
    @DatabaseField(columnName = "roll_container_work_order_id")
    private Long rollContainerWorkOrderId;
    /**
     * 扫描时间
     */
    @DatabaseField(columnName = "scan_time")
    private Date scanTime;
    /**
     * 封签号
     */
    @DatabaseField(columnName = "seal_code")
    private String sealCode;
    /**
     * 单号
     */
    @DatabaseField(columnName = "sub_code")
    private String subCode;
    /**
     * 上传时间
     */
    @DatabaseField(columnName = "upload_time")
    private Date uploadTime;
    /**
     * 是否有效
     */

    @DatabaseField(columnName = "valid")
    private Boolean valid = true;

    /**
     * A new record starts as ScanStatus.Scaned; a row loaded from the table replaces this with the
     * stored column value.
     */
    @DatabaseField(columnName = "status")
    private ScanStatus status = ScanStatus.Scaned;
    /**
     * 重量
     */
    @DatabaseField(columnName = "weight")
    private double weight;
    /**
     * 班组码
     */
    @DatabaseField(columnName = "work_group_code")
    private String workGroupCode;
    /**
     * 班组id
     */
    @DatabaseField(columnName = "work_group_id")
    private Long workGroupId;
    /**
     * 班组名称
     */
    @DatabaseField(columnName = "work_group_name")
    private String workGroupName;

    /**
     * ORMLite builds loaded rows through this no-argument constructor, so the defaults (cancelFlag
     * false, valid true, status Scaned) hold on every new object, and then any stored column, even
     * a null one, overwrites them.
     */
    public ScanRecord() {
        cancelFlag = false;
    }

    public Boolean getCancelFlag() { return cancelFlag; }

    public String getErrorMsg() { return errorMsg; }

    /**
     * Marked generatedId, so it is null on a new record and ORMLite assigns it when the row is
     * created.
     */
    public Long getId() { return id; }

    /**
     * A plain Long column, not an ORMLite foreign field, so loading a scan record does not load
     * its work order; matching it to RollContainerWorkOrder.id is up to the caller.
     */
    public Long getRollContainerWorkOrderId() { return rollContainerWorkOrderId; }

    public Date getScanTime() { return scanTime; }

    public String getSealCode() { return sealCode; }

    public ScanStatus getStatus() { return status; }

    public String getSubCode() { return subCode; }

    public Date getUploadTime() { return uploadTime; }

    /**
     * valid and cancelFlag are boxed Booleans, so a row stored with null in either column comes
     * back null even though new objects default to true and false.
     */
    public Boolean getValid() { return valid; }

    /**
     * weight is a primitive double, so an unweighed scan reads as 0.0 rather than null.
     */
    public double getWeight() { return weight; }

    public String getWorkGroupCode() { return workGroupCode; }

    public Long getWorkGroupId() { return workGroupId; }

    public String getWorkGroupName() { return workGroupName; }



    public void setCancelFlag(Boolean cancelFlag) { this.cancelFlag = cancelFlag; }

    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }

    public void setId(Long id) { this.id = id; }

    public void setRollContainerWorkOrderId(Long rollContainerWorkOrderId) { this.rollContainerWorkOrderId = rollContainerWorkOrderId; }

    public void setScanTime(Date scanTime) { this.scanTime = scanTime; }

    public void setSealCode(String sealCode) { this.sealCode = sealCode; }

    public void setStatus(ScanStatus status) { this.status = status; }

    public void setSubCode(String subCode) { this.subCode = subCode; }

    public void setUploadTime(Date uploadTime) { this.uploadTime = uploadTime; }

    public void setValid(Boolean valid) { this.valid = valid; }

    public void setWeight(double weight) { this.weight = weight; }

    public void setWorkGroupCode(String workGroupCode) { this.workGroupCode = workGroupCode; }

    public void setWorkGroupId(Long workGroupId) { this.workGroupId = workGroupId; }

    public void setWorkGroupName(String workGroupName) { this.workGroupName = workGroupName; }
}

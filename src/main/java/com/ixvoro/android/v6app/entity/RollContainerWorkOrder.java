/*
 * Maps one roll container work order to the roll_container_work_order table through ORMLite, with
 * its current and destination center, seal code and type, work group, operate and upload times and
 * task status. Fields are read and written directly because no column sets useGetSet, so the
 * getters that add fallbacks affect only callers, not what is stored. The scan details are kept in
 * an in-memory list that is not a column and is filled by the caller. New orders start with task
 * status InProgress.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.DownloadState;
import com.ixvoro.android.v6app.goto_.constant.SealType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The order has no stored link to its scans; a ScanRecord refers to it through its own
 * rollContainerWorkOrderId.
 */
@DatabaseTable(tableName = "roll_container_work_order")
public class RollContainerWorkOrder implements Serializable {
    /**
     * 当前网点编码
     */
    @DatabaseField(columnName = "center_code")
    private String centerCode;
    /**
     * 当前网点名称
     */
    @DatabaseField(columnName = "center_name")
    private String centerName;

    /**
     * 目的网点编码
     */
    @DatabaseField(columnName = "dest_center_code")
    private String destCenterCode;
    /**
     * 目的网点名称
     */
    @DatabaseField(columnName = "dest_center_name")
    private String destCenterName;

    /**
     * 结束时间
     */
    @DatabaseField(columnName = "end_operate_time")
    private Date endOperateTime;
    /**
     * id
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Long id;
    /**
     * 操作类型
     */
    @DatabaseField(columnName = "operate_type")
    private SealType operateType;
    /**
     * 滚轮笼车号
     */
    @DatabaseField(columnName = "roll_container_code")
    private String rollContainerCode;
    /**
     * 扫描明细
     */

    private List<ScanRecord> scanRecordList;
    /**
     * 封签号
     */
    @DatabaseField(columnName = "seal_code")
    private String sealCode;
    /**
     * 开始时间
     */
    @DatabaseField(columnName = "start_operate_time")
    private Date startOperateTime;
    /**
     * 上传时间
     */
    @DatabaseField(columnName = "upload_time")
    private Date uploadTime;
    /**
     * 任务状态
     */
    @DatabaseField(columnName = "task_status")
    private DownloadState taskStatus = DownloadState.InProgress;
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
    public String getCenterCode() { return centerCode; }

    public String getCenterName() { return centerName; }

    public String getDestCenterCode() { return destCenterCode; }

    /**
     * Returns "--" when no destination name is set, for display; the field itself stays null, and
     * ORMLite, which does not go through this getter, writes null to the column.
     */
    public String getDestCenterName() {
        if( destCenterName == null ){
            return "--";
        }
        return destCenterName;
    }

    public Date getEndOperateTime() { return endOperateTime; }

    /**
     * Marked generatedId, so it is null until ORMLite creates the row; scan records can only point
     * at an order once this value exists.
     */
    public Long getId() { return id; }

    /**
     * SealType is stored by constant name under ORMLite's default enum handling, so renaming a
     * constant leaves old rows that no longer match.
     */
    public SealType getOperateType() { return operateType; }

    public String getRollContainerCode() { return rollContainerCode; }

    /**
     * Creates an empty ArrayList on the first call when none is set, so it never returns null, and
     * it returns the live list, so adding to it changes this order directly.
     */
    public List<ScanRecord> getScanRecordList() {
        if( scanRecordList == null ){
            scanRecordList = new ArrayList<>();
        }
        return scanRecordList;
    }

    public String getSealCode() { return sealCode; }

    public Date getStartOperateTime() { return startOperateTime; }

    /**
     * Defaults to DownloadState.InProgress for new orders; a loaded row takes whatever status was
     * stored.
     */
    public DownloadState getTaskStatus() { return taskStatus; }

    public Date getUploadTime() { return uploadTime; }

    public String getWorkGroupCode() { return workGroupCode; }

    public Long getWorkGroupId() { return workGroupId; }

    public String getWorkGroupName() { return workGroupName; }

    public void setCenterCode(String centerCode) { this.centerCode = centerCode; }

    public void setCenterName(String centerName) { this.centerName = centerName; }

    public void setDestCenterCode(String destCenterCode) { this.destCenterCode = destCenterCode; }

    public void setDestCenterName(String destCenterName) { this.destCenterName = destCenterName; }

    public void setEndOperateTime(Date endOperateTime) { this.endOperateTime = endOperateTime; }

    public void setId(Long id) { this.id = id; }

    public void setOperateType(SealType operateType) { this.operateType = operateType; }

    public void setRollContainerCode(String rollContainerCode) { this.rollContainerCode = rollContainerCode; }

    /**
     * Passing null here clears the list, and the next getScanRecordList call replaces it with a
     * fresh empty one. The list has no column, so it is not saved and is empty after the order is
     * reloaded unless refilled.
     */
    public void setScanRecordList(List<ScanRecord> scanRecordList) { this.scanRecordList = scanRecordList; }

    public void setSealCode(String sealCode) { this.sealCode = sealCode; }

    /**
     * Start, end and upload times are nullable Dates with no defaults, so each stays null until
     * set.
     */
    public void setStartOperateTime(Date startOperateTime) { this.startOperateTime = startOperateTime; }

    public void setTaskStatus(DownloadState taskStatus) { this.taskStatus = taskStatus; }

    public void setUploadTime(Date uploadTime) { this.uploadTime = uploadTime; }

    public void setWorkGroupCode(String workGroupCode) { this.workGroupCode = workGroupCode; }

    public void setWorkGroupId(Long workGroupId) { this.workGroupId = workGroupId; }

    public void setWorkGroupName(String workGroupName) { this.workGroupName = workGroupName; }
}

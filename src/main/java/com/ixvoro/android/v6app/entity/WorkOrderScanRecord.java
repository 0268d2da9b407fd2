/*
 * Stores one scan made for a work order as a row of work_order_scan_record, linked to its local
 * work order only through the numeric localWorkOrderId column. The same fields double as a JSON
 * shape for Gson: createTime, scanOrigin, subOrderCode and subOrderVersionCode travel under the
 * keys scanDate, origin, subCode and remark.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.AppCode;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.PublishState;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "work_order_scan_record")
public class WorkOrderScanRecord implements Serializable {

    /**
     * A JSON payload supplies this value under scanDate, while the column keeps the field name
     * createTime.
     */
    @SerializedName("scanDate")
    @DatabaseField
    private Date createTime;

    /**
     * A primitive long, so it reads 0 before insert; ORMLite treats that 0 as unset and assigns
     * the generated key when the row is created.
     */
    @DatabaseField(generatedId = true)
    private long id;

    //装车编码
    @DatabaseField
    private String loadOrderCode;

    //本地工单id
    @DatabaseField
    private long localWorkOrderId;

    //已扫面信息是否完整
    @DatabaseField
    private boolean completeScanRecord;

    //扫描单号
    @DatabaseField
    private String scanCode;

    //扫描单号类型
    @DatabaseField
    private OrderType scanCodeType;

    //扫描来源
    @SerializedName("origin")
    @DatabaseField
    private AppCode scanOrigin;

    //发布状态
    @DatabaseField
    private PublishState scanRecordStatus;

    //转运子单号
    @SerializedName("subCode")
    @DatabaseField
    private String subOrderCode;

    //remark 带标准码的任务子单号
    @SerializedName("remark")
    @DatabaseField
    private String subOrderVersionCode;

    @DatabaseField
    private String transOrderCode;

    /**
     * Null until setUploadTime is called; nothing in this class sets it.
     */
    @DatabaseField
    private Date uploadTime;

    public Date getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getLoadOrderCode() {
        return loadOrderCode;
    }

    /**
     * Returns 0 when no work order was attached, since the field is a primitive long with no
     * foreign-key mapping.
     */
    public long getLocalWorkOrderId() {
        return localWorkOrderId;
    }

    public String getScanCode() {
        return scanCode;
    }

    public OrderType getScanCodeType() {
        return scanCodeType;
    }

    public AppCode getScanOrigin() {
        return scanOrigin;
    }

    /**
     * Null until set; the PublishState, OrderType and AppCode fields are stored by constant name.
     */
    public PublishState getScanRecordStatus() {
        return scanRecordStatus;
    }

    public String getSubOrderCode() {
        return subOrderCode;
    }

    public String getSubOrderVersionCode() {
        return subOrderVersionCode;
    }

    public String getTransOrderCode() {
        return transOrderCode;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    /**
     * False on a new object; only setCompleteScanRecord changes it.
     */
    public boolean isCompleteScanRecord() {
        return completeScanRecord;
    }

    public void setCompleteScanRecord(boolean completeScanRecord) {
        this.completeScanRecord = completeScanRecord;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoadOrderCode(String loadOrderCode) {
        this.loadOrderCode = loadOrderCode;
    }

    public void setLocalWorkOrderId(long localWorkOrderId) {
        this.localWorkOrderId = localWorkOrderId;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setScanCodeType(OrderType scanCodeType) {
        this.scanCodeType = scanCodeType;
    }

    public void setScanOrigin(AppCode scanOrigin) {
        this.scanOrigin = scanOrigin;
    }

    public void setScanRecordStatus(PublishState scanRecordStatus) {
        this.scanRecordStatus = scanRecordStatus;
    }

    /**
     * subOrderCode and subOrderVersionCode are stored independently; nothing here derives one from
     * the other.
     */
    public void setSubOrderCode(String subOrderCode) {
        this.subOrderCode = subOrderCode;
    }

    public void setSubOrderVersionCode(String subOrderVersionCode) {
        this.subOrderVersionCode = subOrderVersionCode;
    }

    public void setTransOrderCode(String transOrderCode) {
        this.transOrderCode = transOrderCode;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

}

/*
 * Stores one scan made during a transfer task as a row of the transfer_scan_record table, mapped
 * by ORMLite through the DatabaseTable and DatabaseField annotations. The public string constants
 * hold the table and column names, so queries built elsewhere can name the same columns the
 * annotations use. Each record carries the waybill and transfer order codes, the destination site,
 * and the site, user, work team and storehouse where the scan happened, plus upload upkeep: upload
 * time, status and error message. Beyond its defaults the class has no logic; callers fill it
 * through setters and ORMLite reads and writes the fields.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Columns are named by the constants below, not by the Java field names, so a query that uses a
 * field name such as carNo will not match any column.
 */
@DatabaseTable(tableName = TransferScanRecord.TABLE_NAME)
public class TransferScanRecord implements Serializable{
    /**
     * The annotation above reads this same constant, so changing it changes the table ORMLite
     * expects to find in the database.
     */
    public static final String TABLE_NAME = "transfer_scan_record";
    /**
     * Several constants back a field with a different name: this one backs carNo,
     * FIELD_SUB_ORDER_CODE backs code, FIELD_TRANSFER_WORK_ORDER_ID backs inventoryId and
     * FIELD_PLANNED_ORDER backs addtional.
     */
    public static final String FIELD_TRANSFER_TASK_CODE = "transfer_task_code";
    public static final String FIELD_SUB_ORDER_CODE = "sub_order_code";
    public static final String FIELD_TRANSFER_WORK_ORDER_ID = "transfer_work_order_id";
    public static final String FIELD_TRANS_ORDER_CODE = "trans_order_code";
    public static final String FIELD_PLANNED_ORDER = "planned_order";

    /**
     * Destination site columns, written from siteId, siteName and siteCode.
     */
    public static final String FIELD_SITE_ID = "site_id";
    public static final String FIELD_SITE_NAME = "site_name";
    public static final String FIELD_SITE_CODE = "site_code";
    public static final String FIELD_SCAN_TIME = "scan_time";
    public static final String FIELD_SCAN_TYPE_ID = "scan_type_id";

    /**
     * Columns for the site where the scan took place, kept apart from the destination site columns
     * above.
     */
    public static final String FIELD_SCAN_SITE_ID = "scan_site_id";
    public static final String FIELD_SCAN_SITE_NAME = "scan_site_name";
    public static final String FIELD_SCAN_SITE_CODE = "scan_site_code";

    public static final String FIELD_SCAN_USER_ID = "scan_user_id";
    public static final String FIELD_SCAN_USER_NAME = "scan_user_name";

    /**
     * Column for parkingLotCode; unlike its neighbours it has no FIELD_ prefix, so look for it by
     * this name.
     */
    public static final String PARKING_LOT_CODE = "parking_lot_code";

    public static final String FIELD_WORK_TEAM_ID = "work_team_id";
    public static final String FIELD_WORK_TEAM_NAME = "work_team_name";

    /**
     * Columns for the storehouse the item is in at scan time, written from the curStorehouse
     * fields.
     */
    public static final String FIELD_CUR_STOREHOUSE_ID = "cur_storehouse_id";
    public static final String FIELD_CUR_STOREHOUSE_NAME = "cur_storehouse_name";
    public static final String FIELD_CUR_STOREHOUSE_CODE = "cur_storehouse_code";

    /**
     * Upload upkeep columns; nothing in this class links status, upload_time and error_msg, so
     * callers set each one on its own.
     */
    public static final String FIELD_ORIGIN = "origin";
    public static final String FIELD_UPLOAD_TIME = "upload_time";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_REMARK = "remark";
    public static final String FIELD_ERROR_MSG = "error_msg";

    /**
     * Generated key: it stays null until ORMLite assigns one on insert, and because
     * allowGeneratedIdInsert is set, an id already on the object is inserted as given instead.
     */
    @DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
    private Long id;
    /**转单任务号*/
    @DatabaseField(columnName = FIELD_TRANSFER_TASK_CODE)
    private String carNo;
    /**运单号*/
    @DatabaseField(columnName = FIELD_SUB_ORDER_CODE)
    private String code;
    /**转单工单id*/
    @DatabaseField(columnName = FIELD_TRANSFER_WORK_ORDER_ID)
    private Long inventoryId;
    /**转单工单子单号*/
    @DatabaseField(columnName = FIELD_TRANS_ORDER_CODE)
    private String transOrderCode;
    /**是否为额外件，true=额外件，false=计划内*/
    @DatabaseField(columnName = FIELD_PLANNED_ORDER)
    private Boolean addtional = true;

    /**目的站点的id*/
    @DatabaseField(columnName = FIELD_SITE_ID)
    private Long siteId;
    /**目的站点的名称*/
    @DatabaseField(columnName = FIELD_SITE_NAME)
    private String siteName;
    /**目的站点的编码*/
    @DatabaseField(columnName = FIELD_SITE_CODE)
    private String siteCode;
    /**扫描时间*/
    @DatabaseField(columnName = FIELD_SCAN_TIME)
    private Date scanDate;
    /**扫描类型id*/
    @DatabaseField(columnName = FIELD_SCAN_TYPE_ID)
    private Long scanTypeId;
    /**位置站点的id*/
    @DatabaseField(columnName = FIELD_SCAN_SITE_ID)
    private Long scanSiteId;
    /**位置站点的名称*/
    @DatabaseField(columnName = FIELD_SCAN_SITE_NAME)
    private String scanSiteName;
    /**位置站点的编码*/
    @DatabaseField(columnName = FIELD_SCAN_SITE_CODE)
    private String scanSiteCode;

    /**网点人员的userId*/
    @DatabaseField(columnName = FIELD_SCAN_USER_ID)
    private Long scanUserId;
    /**网点人员的userName*/
    @DatabaseField(columnName = FIELD_SCAN_USER_NAME)
    private String scanUserName;


    /**停车场编码*/
    @DatabaseField(columnName = PARKING_LOT_CODE)
    private String parkingLotCode;

    /**工作组的id*/
    @DatabaseField(columnName = FIELD_WORK_TEAM_ID)
    private Long workTeamId;
    /**工作组的名称*/
    @DatabaseField(columnName = FIELD_WORK_TEAM_NAME)
    private String workTeamName;

    /**当前所在仓的id*/
    @DatabaseField(columnName = FIELD_CUR_STOREHOUSE_ID)
    private Long curStorehouseId;
    /**当前所在仓的名称*/
    @DatabaseField(columnName = FIELD_CUR_STOREHOUSE_NAME)
    private String curStorehouseName;
    /**当前所在仓的编码*/
    @DatabaseField(columnName = FIELD_CUR_STOREHOUSE_CODE)
    private String curStorehouseCode;

    /**来源*/
    @DatabaseField(columnName = FIELD_ORIGIN)
    private String origin;
    /**上传时间*/
    @DatabaseField(columnName = FIELD_UPLOAD_TIME)
    private Date uploadTime;
    /**扫描任务上传状态*/
    @DatabaseField(columnName = FIELD_STATUS)
    private ScanStatus status = ScanStatus.Scaned;
    /**备注/描述*/
    @DatabaseField(columnName = FIELD_REMARK)
    private String remark;
    /**上传错误信息*/
    @DatabaseField(columnName = FIELD_ERROR_MSG)
    private String errorMsg;

    /**
     * Returns true for a new record because of the field initializer; it can be null if
     * setAddtional(null) was called or the stored column is null.
     */
    public Boolean getAddtional() {
        return addtional;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCode() {
        return code;
    }

    public String getCurStorehouseCode() {
        return curStorehouseCode;
    }

    public Long getCurStorehouseId() {
        return curStorehouseId;
    }

    public String getCurStorehouseName() {
        return curStorehouseName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Long getId() {
        return id;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getParkingLotCode() {
        return parkingLotCode;
    }

    public String getRemark() {
        return remark;
    }

    public Date getScanDate() {
        return scanDate;
    }

    public String getScanSiteCode() {
        return scanSiteCode;
    }

    public Long getScanSiteId() {
        return scanSiteId;
    }

    public String getScanSiteName() {
        return scanSiteName;
    }

    public Long getScanTypeId() {
        return scanTypeId;
    }

    public Long getScanUserId() {
        return scanUserId;
    }

    public String getScanUserName() {
        return scanUserName;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public Long getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    /**
     * Defaults to ScanStatus.Scaned for a new record until setStatus or a database read replaces
     * it.
     */
    public ScanStatus getStatus() {
        return status;
    }

    public String getTransOrderCode() {
        return transOrderCode;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public Long getWorkTeamId() {
        return workTeamId;
    }

    public String getWorkTeamName() {
        return workTeamName;
    }

    public void setAddtional(Boolean addtional) {
        this.addtional = addtional;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurStorehouseCode(String curStorehouseCode) {
        this.curStorehouseCode = curStorehouseCode;
    }

    public void setCurStorehouseId(Long curStorehouseId) {
        this.curStorehouseId = curStorehouseId;
    }

    public void setCurStorehouseName(String curStorehouseName) {
        this.curStorehouseName = curStorehouseName;
    }

    /**
     * Holds the last upload error text; setting a new status does not clear it, so callers reset
     * it themselves when needed.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * An id set here before insert is kept by ORMLite instead of a generated one, because
     * allowGeneratedIdInsert is enabled.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setParkingLotCode(String parkingLotCode) {
        this.parkingLotCode = parkingLotCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Keeps the caller's Date object itself, so changing that Date later also changes this record.
     */
    public void setScanDate(Date scanDate) {
        this.scanDate = scanDate;
    }

    public void setScanSiteCode(String scanSiteCode) {
        this.scanSiteCode = scanSiteCode;
    }

    public void setScanSiteId(Long scanSiteId) {
        this.scanSiteId = scanSiteId;
    }

    public void setScanSiteName(String scanSiteName) {
        this.scanSiteName = scanSiteName;
    }

    public void setScanTypeId(Long scanTypeId) {
        this.scanTypeId = scanTypeId;
    }

    public void setScanUserId(Long scanUserId) {
        this.scanUserId = scanUserId;
    }

    public void setScanUserName(String scanUserName) {
        this.scanUserName = scanUserName;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Passing null replaces the Scaned default, and getStatus then returns null.
     */
    public void setStatus(ScanStatus status) {
        this.status = status;
    }

    public void setTransOrderCode(String transOrderCode) {
        this.transOrderCode = transOrderCode;
    }

    /**
     * Like setScanDate, this keeps the given Date object, and it does not touch status.
     */
    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setWorkTeamId(Long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }
}

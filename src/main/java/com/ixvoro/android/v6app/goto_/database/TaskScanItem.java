/*
 * ORMLite entity for t_TaskScanItem, with one scanned code per row, tied to an Inventory through
 * inventoryId and carrying the scanning site, user, team, vehicle, weight and amount. ORMLite
 * accesses every annotated field directly, not through its accessors. A new item starts with
 * itemStatus Scaned, which makes ScanItemDao pick it up for upload; once set to Uploaded,
 * ScanItemDao reads it back for checking. The upload time is held here and exposed through
 * overrides of UploadRecord's accessors.
 */
package com.ixvoro.android.v6app.goto_.database;

import com.ixvoro.android.v6app.entity.UploadRecord;
import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "t_TaskScanItem")
public class TaskScanItem extends UploadRecord {
	
	@DatabaseField
	private String actualWorkOrderVersion;
	/**
	 * Starts as TRUE for a new object, so an item counts as additional unless a caller sets false.
	 */
	@DatabaseField
    private Boolean addtional = Boolean.TRUE;			//是否为附加单
    @DatabaseField
    private String carNo;				//车牌号
    /**
     * ScanItemDao reads this value: items whose code is COMPLETE are left out of the pending
     * count, and items with a blank code are left out of the check list.
     */
    @DatabaseField
    private String code;				//扫描编码
    @DatabaseField
    private Date scanDate;				//扫描时间
    /**
     * Id of the owning Inventory; ScanItemDao groups items by it and loads the Inventory with
     * findInventoryById, skipping items whose inventory no longer exists.
     */
    @DatabaseField
    private Long inventoryId;
    /**
     * ScanItemDao's queries use the column name itemStatus as a string, so renaming this field
     * breaks them; the Scaned default queues a new item for upload.
     */
    @DatabaseField
    private ScanStatus itemStatus = ScanStatus.Scaned;
    @DatabaseField
    private String origin;
    @DatabaseField
    private String parkingLotCode;		// 停车编码
    @DatabaseField
    private String remark;
    @DatabaseField
    private String scanSiteCode;
    @DatabaseField
    private Long scanSiteId;
    @DatabaseField
    private String scanSiteName;
    @DatabaseField
    private Long scanTypeId;
    @DatabaseField
    private Long scanUserId;
    @DatabaseField
    private String scanUserName;
    @DatabaseField
    private String siteCode;
    @DatabaseField
    private Long siteId;
    @DatabaseField
    private String siteName;
    @DatabaseField
    private String transOrderCode;	//运单(开单)号
    /**
     * Kept in this class's own column; the overridden accessors below read and write it, so calls
     * through an UploadRecord reference resolve to this value.
     */
    @DatabaseField
    private Date uploadTime;
    /**
     * Boxed Double, like amount and the ids, so each may be null when nothing was recorded.
     */
    @DatabaseField
    private Double weight;
    @DatabaseField
    private Long workTeamId;
    @DatabaseField
    private String workTeamName;
    @DatabaseField
    private Long amount;
	public String getActualWorkOrderVersion() {
		return actualWorkOrderVersion;
	}
	public Boolean getAddtional() {
		return addtional;
	}
	public Long getAmount() {
		return amount;
	}
	public String getCarNo() {
		return carNo;
	}
	public String getCode() {
		return code;
	}
	public Long getInventoryId() {
		return inventoryId;
	}
	public ScanStatus getItemStatus() {
		return itemStatus;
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
	public String getTransOrderCode() {
		return transOrderCode;
	}
	/**
	 * Overrides UploadRecord's getter and returns this class's own uploadTime field.
	 */
	@Override
	public Date getUploadTime() {
		return uploadTime;
	}
	public Double getWeight() {
		return weight;
	}
	public Long getWorkTeamId() {
		return workTeamId;
	}
	public String getWorkTeamName() {
		return workTeamName;
	}
	public void setActualWorkOrderVersion(String actualWorkOrderVersion) {
		this.actualWorkOrderVersion = actualWorkOrderVersion;
	}
	public void setAddtional(Boolean addtional) {
		this.addtional = addtional;
	}
	public void setAmount(Long amount) {
		this.amount = amount;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setInventoryId(Long inventoryId) {
		this.inventoryId = inventoryId;
	}
	public void setItemStatus(ScanStatus itemStatus) {
		this.itemStatus = itemStatus;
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
	public void setTransOrderCode(String transOrderCode) {
		this.transOrderCode = transOrderCode;
	}
	@Override
	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}
	public void setWeight(Double weight) {
		this.weight = weight;
	}
	public void setWorkTeamId(Long workTeamId) {
		this.workTeamId = workTeamId;
	}
	public void setWorkTeamName(String workTeamName) {
		this.workTeamName = workTeamName;
	}
    
}

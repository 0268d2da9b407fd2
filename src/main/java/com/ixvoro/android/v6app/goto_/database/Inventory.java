/*
 * ORMLite entity for the t_Inventory table, holding one work task's header: its codes, owning and
 * working site, team, time window, type and download status. ORMLite reads and writes fields
 * marked useGetSet through their matching get/set methods, and reads and writes the other
 * annotated fields directly. Two fields have no annotation and never reach the table. ScanItemDao
 * looks rows up by id and attaches one row to each UploadBatch.
 */
package com.ixvoro.android.v6app.goto_.database;

import com.ixvoro.android.v6app.entity.UploadRecord;
import com.ixvoro.android.v6app.goto_.constant.DownloadState;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "t_Inventory")
public class Inventory extends UploadRecord {
	/**
	 * Annotated without useGetSet, so ORMLite writes this field directly and does not go through
	 * isAssemblyLine or setAssemblyLine.
	 */
	@DatabaseField
	private boolean assemblyLine;
	/**
	 * With useGetSet, ORMLite calls getClientEndTime and setClientEndTime, so renaming either
	 * accessor breaks loading and saving this column; the same holds for every field marked this
	 * way below.
	 */
	@DatabaseField(useGetSet = true)
	private Date clientEndTime;
	@DatabaseField(useGetSet = true)
	private Date clientStartTime;
	@DatabaseField
	private String code;// 任务编号
	@DatabaseField(useGetSet = true)
	private Date estimateCompleteTime;
	@DatabaseField(useGetSet = true)
	private String inventoryVersion;
	/**
	 * Boxed Boolean, so a row can hold null as well as true or false, and callers of getIsVirtual
	 * must allow for null before unboxing.
	 */
	@DatabaseField(useGetSet = true)
	private Boolean isVirtual; // 是否虚拟流水号
	private String licensePlate;
	private Date operateTime;
	@DatabaseField(useGetSet = true)
	private String ownSiteCode;
	/**
	 * The ids here are boxed Long and may be null when the column is empty.
	 */
	@DatabaseField(useGetSet = true)
	private Long ownSiteId;
	@DatabaseField(useGetSet = true)
	private String ownSiteName;
	@DatabaseField(useGetSet = true)
	private String parkingLotCode;
	@DatabaseField
	private String processStatus;
	@DatabaseField
	private String scanCode;		//扫码任务
	@DatabaseField(useGetSet = true)
	private String siteCode;
	@DatabaseField(useGetSet = true)
	private Long siteId;
	@DatabaseField(useGetSet = true)
	private String siteName;
	/**
	 * An enum column that ORMLite stores by its constant name by default, so renaming a
	 * DownloadState constant leaves older rows that no longer map back.
	 */
	@DatabaseField(useGetSet = true)
	private DownloadState taskStatus;
	@DatabaseField
	private String taskType;
	@DatabaseField(useGetSet = true)
	private Long workOrderId;
	@DatabaseField(useGetSet = true)
	private Long workTeamId;
	@DatabaseField(useGetSet = true)
	private String workTeamName;

	public Date getClientEndTime() {
		return clientEndTime;
	}

	public Date getClientStartTime() {
		return clientStartTime;
	}

	public String getCode() {
		return code;
	}

	public Date getEstimateCompleteTime() {
		return estimateCompleteTime;
	}

	public String getInventoryVersion() {
		return inventoryVersion;
	}

	public Boolean getIsVirtual() {
		return isVirtual;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public Date getOperateTime() {
		return operateTime;
	}

	public String getOwnSiteCode() {
		return ownSiteCode;
	}

	public Long getOwnSiteId() {
		return ownSiteId;
	}

	public String getOwnSiteName() {
		return ownSiteName;
	}

	public String getParkingLotCode() {
		return parkingLotCode;
	}

	public String getProcessStatus() {
		return processStatus;
	}

	public String getScanCode() {
		return scanCode;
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

	public DownloadState getTaskStatus() {
		return taskStatus;
	}

	public String getTaskType() {
		return taskType;
	}

	public Long getWorkOrderId() {
		return workOrderId;
	}

	public Long getWorkTeamId() {
		return workTeamId;
	}

	public String getWorkTeamName() {
		return workTeamName;
	}

	public boolean isAssemblyLine() {
		return assemblyLine;
	}

	public void setAssemblyLine(boolean assemblyLine) {
		this.assemblyLine = assemblyLine;
	}

	public void setClientEndTime(Date clientEndTime) {
		this.clientEndTime = clientEndTime;
	}

	public void setClientStartTime(Date clientStartTime) {
		this.clientStartTime = clientStartTime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEstimateCompleteTime(Date estimateCompleteTime) {
		this.estimateCompleteTime = estimateCompleteTime;
	}

	public void setInventoryVersion(String inventoryVersion) {
		this.inventoryVersion = inventoryVersion;
	}

	public void setIsVirtual(Boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}

	public void setOwnSiteCode(String ownSiteCode) {
		this.ownSiteCode = ownSiteCode;
	}

	public void setOwnSiteId(Long ownSiteId) {
		this.ownSiteId = ownSiteId;
	}

	public void setOwnSiteName(String ownSiteName) {
		this.ownSiteName = ownSiteName;
	}

	public void setParkingLotCode(String parkingLotCode) {
		this.parkingLotCode = parkingLotCode;
	}

	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}
	
	public void setScanCode(String scanCode) {
		this.scanCode = scanCode;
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
	 * Changes only the object; the row keeps its old status until this Inventory is saved through
	 * a DAO.
	 */
	public void setTaskStatus(DownloadState taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setWorkOrderId(Long workOrderId) {
		this.workOrderId = workOrderId;
	}

	public void setWorkTeamId(Long workTeamId) {
		this.workTeamId = workTeamId;
	}

	public void setWorkTeamName(String workTeamName) {
		this.workTeamName = workTeamName;
	}
}

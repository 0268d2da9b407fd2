/*
 * ORMLite entity for t_ScanDupChk that records one scan by its code, date, scanning site, user and
 * scan type, plus a separate site id. ORMLite maps every column through its get/set methods.
 */
package com.ixvoro.android.v6app.goto_.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "t_ScanDupChk")
public class ScanDupCheck {
	
	@DatabaseField(useGetSet = true)
	private String code;
	/**
	 * The database assigns this id on insert when it is null; because allowGeneratedIdInsert is
	 * set, an object that already carries an id is inserted with that id.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, useGetSet = true)
	private Long id;
	@DatabaseField(useGetSet = true)
	private Date scanDate;
	@DatabaseField(useGetSet = true)
	private Long scanSiteId;
	@DatabaseField(useGetSet = true)
	private Long scanTypeId;
	@DatabaseField(useGetSet = true)
	private Long scanUserId;
	@DatabaseField(useGetSet = true)
	private Long siteId;
	
	public String getCode() {
		return code;
	}
	public Long getId() {
		return id;
	}
	public Date getScanDate() {
		return scanDate;
	}
	public Long getScanSiteId() {
		return scanSiteId;
	}
	public Long getScanTypeId() {
		return scanTypeId;
	}
	public Long getScanUserId() {
		return scanUserId;
	}
	public Long getSiteId() {
		return siteId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setScanDate(Date scanDate) {
		this.scanDate = scanDate;
	}
	public void setScanSiteId(Long scanSiteId) {
		this.scanSiteId = scanSiteId;
	}
	public void setScanTypeId(Long scanTypeId) {
		this.scanTypeId = scanTypeId;
	}
	public void setScanUserId(Long scanUserId) {
		this.scanUserId = scanUserId;
	}
	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}
	
}

/*
 * Maps one scan of a code to the sort_scan_record table, adding to whatever UploadRecord
 * contributes. A row stores the code and its origin, the scan time, the site and user that scanned
 * it, and the scan type. It also keeps a status that starts as Scaned and its own upload time.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "sort_scan_record")
public class SortScanRecord extends UploadRecord {
    @DatabaseField
    private String code;
    @DatabaseField
    private String origin;
    @DatabaseField
    private Date scanDate;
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
    /**
     * This class keeps its own uploadTime column and overrides getUploadTime and setUploadTime.
     * Code that works through UploadRecord therefore reads and writes this field.
     */
    @DatabaseField
    private Date uploadTime;
    /**
     * This ScanStatus comes from goto_.constant, not the model2 type of the same name used by
     * MustGoVO. ORMLite builds loaded rows with the no-arg constructor and then sets the stored
     * value, so the Scaned default only shows on new objects.
     */
    @DatabaseField
    private ScanStatus status = ScanStatus.Scaned;

    public String getCode() {
        return code;
    }

    public String getOrigin() {
        return origin;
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

    public ScanStatus getStatus() {
        return status;
    }

    @Override
    public Date getUploadTime() {
        return uploadTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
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

    public void setStatus(ScanStatus status) {
        this.status = status;
    }

    @Override
    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }
}

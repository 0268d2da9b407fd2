/*
 * Describes one recorded event as a row of the event_record table. A row records the app, user,
 * site and device it came from and when it happened. It also has eight short free-form text slots,
 * an upload status and an upload time. The class only holds values through getters and setters,
 * and nothing in it sets the status or either time, so callers fill these in before saving.
 * ApiRepository.uploadEventRecords sends a list of these and emits a list of Long values.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.UploadStatus;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 事件记录（提示框等操作事件），后台上传到事件收集服务
 */
@DatabaseTable(tableName = "event_record")
public class EventRecord implements Serializable {

    /**
     * Generated by the database on insert and written back to the object once the row is created,
     * so it stays null before the first save. It has no allowGeneratedIdInsert, unlike BaseBean.
     */
    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField
    private String appName;

    /**
     * ORMLite stores an enum by default as the constant's name in text. Existing rows therefore
     * depend on the UploadStatus constant names staying the same.
     */
    @DatabaseField
    private UploadStatus status;

    @DatabaseField
    private String eventName;

    @DatabaseField
    private Date eventTime;

    @DatabaseField
    private Long userId;

    @DatabaseField
    private String userName;

    @DatabaseField
    private String siteCode;

    @DatabaseField
    private String siteName;

    /**
     * Each of str1 to str8 is declared 50 wide in the table definition ORMLite generates. The
     * other string columns use ORMLite's default width.
     */
    @DatabaseField(width = 50)
    private String str1;

    @DatabaseField(width = 50)
    private String str2;

    @DatabaseField(width = 50)
    private String str3;

    @DatabaseField(width = 50)
    private String str4;

    @DatabaseField(width = 50)
    private String str5;

    @DatabaseField(width = 50)
    private String str6;

    @DatabaseField(width = 50)
    private String str7;

    @DatabaseField(width = 50)
    private String str8;

    /**
     * Device id and name sit beside the user and site fields, so one row records both who and
     * which device produced the event.
     */
    @DatabaseField
    private String deviceId;

    @DatabaseField
    private String deviceName;

    /**
     * uploadTime is a separate column from eventTime. Nothing in this class relates the two or
     * keeps one after the other.
     */
    @DatabaseField
    private Date uploadTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public String getStr3() {
        return str3;
    }

    public void setStr3(String str3) {
        this.str3 = str3;
    }

    public String getStr4() {
        return str4;
    }

    public void setStr4(String str4) {
        this.str4 = str4;
    }

    public String getStr5() {
        return str5;
    }

    public void setStr5(String str5) {
        this.str5 = str5;
    }

    public String getStr6() {
        return str6;
    }

    public void setStr6(String str6) {
        this.str6 = str6;
    }

    public String getStr7() {
        return str7;
    }

    public void setStr7(String str7) {
        this.str7 = str7;
    }

    public String getStr8() {
        return str8;
    }

    public void setStr8(String str8) {
        this.str8 = str8;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }
}

/*
 * Supplies upload-result columns to entities that extend it, such as Employee. Error message,
 * error type and upload source are stored through their accessors, while lock version and upload
 * time stay in memory only. It has no DatabaseTable annotation itself; ORMLite adds these columns
 * to each subclass's table.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

/**
 * 上传结果表
 */
public class UploadRecord extends BaseBean implements Serializable {
    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorType() {
        return errorType;
    }

    public Long getLockVersion() {
        return lockVersion;
    }

    public String getUploadSource() {
        return uploadSource;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setLockVersion(Long lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setUploadSource(String uploadSource) {
        this.uploadSource = uploadSource;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * 错误原因
     */
    @DatabaseField(useGetSet = true)
    private String errorMsg;
    /**
     * 错误类型
     */
    @DatabaseField(useGetSet = true)
    private String errorType;
    /**
     * Starts at 0 (the lowercase l marks a long literal) but is not a database column. A row read
     * back from the table gets this default 0, not any value set before saving.
     */
    private Long lockVersion = 0l;
    /**
     * 上传来源
     */
    @DatabaseField(useGetSet = true)
    private String uploadSource;
    /**
     * 上传时间
     */
    private Date uploadTime;

}

package com.ixvoro.android.v6app.goto_.constant;

public enum UploadStatus {
    NOT_UPLOAD,  //未上传
    UPLOADED,   //上传成功
    UPLOAD_FAILURE  //上传失败
}

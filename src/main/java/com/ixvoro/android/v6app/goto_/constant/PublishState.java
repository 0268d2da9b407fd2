package com.ixvoro.android.v6app.goto_.constant;

//上传状态
public enum PublishState {
    PENDING_UPLOAD,    //待上传
    UPLOADED,          //已上传
}

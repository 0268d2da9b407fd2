package com.ixvoro.android.v6app.goto_.constant;

//扫描状态
public enum ScanStatus {
    Download,   //下载
    Scaned,     //扫描完成
    Uploaded,   //已上传
    Checked,     //已核对
}

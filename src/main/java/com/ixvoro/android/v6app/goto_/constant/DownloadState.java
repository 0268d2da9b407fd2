package com.ixvoro.android.v6app.goto_.constant;

//下载状态
public enum DownloadState {
    Download,      //未下载
    InProgress,    //下载中
    Done,          //下载完成
}

/*
 * Single-method callback signaling that the pending upload count changed.
 */
package com.ixvoro.android.v6app.data.api.model;

/**
 * 待上传数量变化的通知（上传服务每轮结束后回调）
 */
public interface UploadListener {
    void uploadingInfoChanged();
}

/*
 * Single-method callback that RequestTask invokes on the main thread with each request's outcome.
 */
package com.ixvoro.android.v6app.data.remote.http;

/**
 * 回调式请求的结果：是否成功、服务端消息、解析后的应答（ApiResponse）和发起请求时的标记
 */
public interface StatusCallback {
    void callStatusChanged(Boolean isSuccess, String message, Object data, String tag);
}

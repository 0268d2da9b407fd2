/*
 * OkHttp Callback for asynchronous requests. It parses the body with JsonUtils against the given
 * TypeReference and reports the outcome to StatusCallback on the main thread. Transport failures,
 * non-2xx status and bodies that don't parse to an ApiResponse all report failure with null data;
 * otherwise the server's own success flag and message are passed on.
 */
package com.ixvoro.android.v6app.data.remote.http;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;

import app.util.JsonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 回调式请求的应答处理：按给定类型解析应答（Jackson），在主线程通知 StatusCallback
 */
public class RequestTask<T> implements Callback {
    private final StatusCallback callback;
    private final TypeReference<?> type;
    private final String tag;

    public RequestTask(StatusCallback callback, TypeReference<?> type, String tag) {
        this.callback = callback;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        notify(false, "请求服务失败", null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // The body is read in full before the status is checked, and an absent body becomes an
        // empty string.
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            notify(false, "请求服务失败", null);
            return;
        }
        Object parsed = JsonUtils.fromJson(text, type);
        // instanceof is false for null too, so a parse that yields nothing is reported as a
        // failure with the raw text appended.
        if (!(parsed instanceof ApiResponse)) {
            notify(false, "服务器返回信息错误" + text, null);
            return;
        }
        ApiResponse<?> apiResponse = (ApiResponse<?>) parsed;
        notify(apiResponse.getIsSuccess(), apiResponse.getServerMessage(), apiResponse);
    }

    private void notify(final Boolean isSuccess, final String message, final Object data) {
        if (callback == null) {
            return;
        }
        // OkHttp runs these callbacks on a background thread, so posting to the main Looper lets
        // the callback touch the UI. The tag is handed back so one callback can tell its requests
        // apart.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.callStatusChanged(isSuccess, message, data, tag);
            }
        });
    }
}

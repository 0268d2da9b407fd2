/*
 * Sends a FailureTag report to the server's failure-info create endpoint as a one-way request. The
 * reporter is its own StatusCallback, so whatever reply RequestTask delivers lands in the empty
 * callStatusChanged and is dropped; callers only supply the report and a tag. The Context given at
 * construction is held for the object's lifetime and used to fill the common request fields on
 * every report.
 */
package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.FailureTag;

import app.util.JsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.RequestDispatcher;

// 汇报错误信息
public class FailInfoReporter implements StatusCallback {

    private Context context;

    public FailInfoReporter(Context context) {
        this.context = context;
    }

    // 汇报服务
    public void reportFailInfo(FailureTag failureTag, String tag) {
        // 设置请求URL
        String reqUrl = HttpHelper.getBaseUrl() + "androidFailInfoService/create";

        ApiRequest<FailureTag> request = new ApiRequest<FailureTag>();
        HttpHelper.fillCommonFields(request, context);
        request.setRequstData(failureTag);

        String jsonData = null;
        try {
            jsonData = JsonUtils.toJson(request);
        } catch (Exception es) {
        }

        TypeReference<ApiResponse<FailureTag>> entryType = new TypeReference<ApiResponse<FailureTag>>() {
        };
        // Passing this object instead of a caller's callback is what makes the report one-way: no
        // other code learns whether it succeeded.
        RequestTask<FailureTag> requestTask = new RequestTask<FailureTag>(FailInfoReporter.this, entryType, tag);
        CallRecord taskMessage = HttpHelper.createHeaderHolder();
        taskMessage.url=reqUrl;
        taskMessage.body= RequestDispatcher.createBody(jsonData);
        taskMessage.callback=requestTask;
        RequestDispatcher.enqueue(taskMessage);
    }

    // 上报结果无需处理
    @Override
    public void callStatusChanged(Boolean isSuccess, String message, Object data, String backItem) {

    }
}

package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.FailureTag;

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
            jsonData = try_.if_.do_.if_.do_.case__2.for__4(request);
        } catch (Exception es) {
        }

        try_.new_.do_.if_.native_.if_<ApiResponse<FailureTag>> entryType = new try_.new_.do_.if_.native_.if_<ApiResponse<FailureTag>>() {
        };
        RequestTask<FailureTag> requestTask = new RequestTask<FailureTag>(FailInfoReporter.this, entryType, tag);
        try_.if_.do_.if_.do_.try_.if_ taskMessage = HttpHelper.createHeaderHolder();
        taskMessage.do__4=reqUrl;
        taskMessage.if__3= try_.if_.do_.if_.do_.try_.do_.do__4(jsonData);
        taskMessage.try__4=requestTask;
        try_.if_.do_.if_.do_.try_.do_.if__3(taskMessage);
    }

    // 上报结果无需处理
    @Override
    public void callStatusChanged(Boolean isSuccess, String message, Object data, String backItem) {

    }
}

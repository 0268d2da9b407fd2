package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.DeviceSite;

public class DeviceSiteSender {

    // 更新/绑定设备和当前单位的关系
    public void combineDeviceSite(final Context context, StatusCallback responseCallback, final String tag, String deviceID, String siteCode) {
        // 设置请求URL
        String reqUrl = HttpHelper.getBaseUrl() + "deviceSite/combine";
        DeviceSite requestData = new DeviceSite();
        requestData.setDeviceCode(deviceID);
        requestData.setSiteCode(siteCode);
        
        ApiRequest<DeviceSite> request = new ApiRequest<DeviceSite>();
        HttpHelper.fillCommonFields(request, context);
        request.setRequstData(requestData);
        
        String jsonData = null;
        try {
            jsonData = try_.if_.do_.if_.do_.case__2.for__4(request);
        } catch (Exception es) {
        }
        
        try_.new_.do_.if_.native_.if_<ApiResponse<DeviceSite>> entryType = new try_.new_.do_.if_.native_.if_<ApiResponse<DeviceSite>>() {
        };
        RequestTask<DeviceSite> requestTask = new RequestTask<DeviceSite>(responseCallback, entryType, tag);
        try_.if_.do_.if_.do_.try_.if_ taskMessage = HttpHelper.createHeaderHolder();
        taskMessage.if__3=try_.if_.do_.if_.do_.try_.do_.do__4(jsonData);
        taskMessage.try__4=requestTask;
        taskMessage.do__4=reqUrl;
        try_.if_.do_.if_.do_.try_.do_.if__3(taskMessage);
    }
}

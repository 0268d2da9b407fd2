/*
 * Binds a device to a site on the server: a DeviceSite body is built from the given device and
 * site codes, wrapped with the common request fields, serialized and queued on RequestDispatcher.
 * A RequestTask parses the reply as ApiResponse<DeviceSite> and passes it, with the caller's tag,
 * to the caller's StatusCallback.
 */
package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.DeviceSite;

import app.util.JsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.RequestDispatcher;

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
            jsonData = JsonUtils.toJson(request);
        } catch (Exception es) {
        }
        
        // The anonymous TypeReference subclass keeps the full generic type at runtime, so the
        // reply can be read as ApiResponse<DeviceSite> rather than a raw ApiResponse.
        TypeReference<ApiResponse<DeviceSite>> entryType = new TypeReference<ApiResponse<DeviceSite>>() {
        };
        RequestTask<DeviceSite> requestTask = new RequestTask<DeviceSite>(responseCallback, entryType, tag);
        // The record takes its headers from HttpHelper, and it is queued only after body, callback
        // and URL have all been set on it.
        CallRecord taskMessage = HttpHelper.createHeaderHolder();
        taskMessage.body=RequestDispatcher.createBody(jsonData);
        taskMessage.callback=requestTask;
        taskMessage.url=reqUrl;
        RequestDispatcher.enqueue(taskMessage);
    }
}

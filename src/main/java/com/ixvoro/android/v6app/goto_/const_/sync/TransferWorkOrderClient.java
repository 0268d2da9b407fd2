package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;
import android.util.Log;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.core.net.api.ApiRequest;
import com.ixvoro.android.v6app.core.net.api.ApiResponse;
import com.ixvoro.android.v6app.core.net.api.RequestTask;
import com.ixvoro.android.v6app.core.net.api.StatusCallback;
import com.ixvoro.android.v6app.model2.TransferTask;
import app.util.JsonUtils;
import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.RequestDispatcher;
import lib.json.mapper.core.type.TypeRef;

import java.util.HashMap;
import java.util.Map;

public class TransferWorkOrderClient {
    public void getTransferWorkOrders(Context context, StatusCallback callback, String filterKey) {
        String url = HttpHelper.getBaseUrl() + "transferworkorder/query";
        Map<String, Object> entity = new HashMap<>();
        entity.put("centerCode", UserPrefs.getUserSiteCode());
        entity.put("workGroupId", UserPrefs.getUserWorkTeamId());

        ApiRequest request = new ApiRequest();
        HttpHelper.fillCommonFields(request, context);
        request.setRequstData(entity);

        String json = null;
        try {
            json = JsonUtils.toJson(request);
        } catch (Exception e) {
        }
        Log.e("dss", "getTransferWorkOrders, params = " + json);
        TypeRef<ApiResponse<TransferTask>> type = new TypeRef<ApiResponse<TransferTask>>() {
        };

        RequestTask task = new RequestTask(callback, type, filterKey);
        CallRecord callRecord = HttpHelper.createHeaderHolder();
        callRecord.body = RequestDispatcher.createBody(json);
        callRecord.callback = task;
        callRecord.url = url;
        RequestDispatcher.enqueue(callRecord);
    }

    public void operateTransferWorkOrder(Context context, StatusCallback callback, String filterKey, TransferTask transferTask) {
        String url = HttpHelper.getBaseUrl() + "transferworkorder/operate";
        Map<String, Object> entity = new HashMap<>();
        entity.put("workOrderId", transferTask.getId());
        entity.put("workOrderType", transferTask.getOrderType());
        entity.put("workGroupId", UserPrefs.getUserWorkTeamId());
        entity.put("parkingLotCode", transferTask.getParkingLotCode());

        ApiRequest request = new ApiRequest();
        HttpHelper.fillCommonFields(request, context);
        request.setRequstData(entity);

        String json = null;
        try {
            json = JsonUtils.toJson(request);
        } catch (Exception e) {
        }

        TypeRef<ApiResponse<Boolean>> type = new TypeRef<ApiResponse<Boolean>>() {
        };

        RequestTask task = new RequestTask(callback, type, filterKey);
        CallRecord callRecord = HttpHelper.createHeaderHolder();
        callRecord.body = RequestDispatcher.createBody(json);
        callRecord.callback = task;
        callRecord.url = url;
        RequestDispatcher.enqueue(callRecord);
    }

}

/*
 * Two calls for transfer work orders share one pattern: build a map of request fields, wrap it in
 * an ApiRequest with the common fields, serialize it, and enqueue a CallRecord. Its RequestTask
 * parses the reply and reports to the caller's callback with filterKey. getTransferWorkOrders asks
 * for the orders of the site and work team stored in UserPrefs; operateTransferWorkOrder acts on
 * one chosen order.
 */
package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;
import android.util.Log;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.TransferTask;
import app.util.JsonUtils;
import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.RequestDispatcher;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class TransferWorkOrderClient {
    public void getTransferWorkOrders(Context context, StatusCallback callback, String filterKey) {
        String url = HttpHelper.getBaseUrl() + "transferworkorder/query";
        // A plain map is sent instead of a model class, so the JSON keys are exactly these strings
        // and must match the server's field names.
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
        // The full request JSON is logged at error level under the tag dss before anything is
        // sent.
        Log.e("dss", "getTransferWorkOrders, params = " + json);
        TypeReference<ApiResponse<TransferTask>> type = new TypeReference<ApiResponse<TransferTask>>() {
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
        // Id, order type and parking lot come from the chosen task, while the work group id comes
        // from UserPrefs.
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

        // The reply is parsed with only a Boolean payload, while the query's reply is parsed as
        // TransferTask.
        TypeReference<ApiResponse<Boolean>> type = new TypeReference<ApiResponse<Boolean>>() {
        };

        RequestTask task = new RequestTask(callback, type, filterKey);
        CallRecord callRecord = HttpHelper.createHeaderHolder();
        callRecord.body = RequestDispatcher.createBody(json);
        callRecord.callback = task;
        callRecord.url = url;
        RequestDispatcher.enqueue(callRecord);
    }

}

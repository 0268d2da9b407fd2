/*
 * Submits one problem cargo record to the server. The record is wrapped in an ApiRequest with the
 * common fields, serialized to JSON and placed in a CallRecord enqueued on RequestDispatcher.
 * RequestTask parses the reply as an ApiResponse of ProblemCargoRecord and hands it to the
 * callback with filterKey.
 */
package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.ProblemCargoRecord;
import app.util.JsonUtils;
import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.RequestDispatcher;
import com.fasterxml.jackson.core.type.TypeReference;

public class ProblemCargoClient {

    public void submitProblemCargo(Context context, StatusCallback callback, String filterKey, ProblemCargoRecord problemCargo) {
        String url = HttpHelper.getBaseUrl() + "problemCargo/submit";

        ApiRequest request = new ApiRequest();
        HttpHelper.fillCommonFields(request, context);
        // The record is sent exactly as the caller built it; this method adds no user or site
        // fields of its own.
        request.setRequstData(problemCargo);

        String json = null;
        try {
            json = JsonUtils.toJson(request);
        } catch (Exception e) {
        }

        TypeReference<ApiResponse<ProblemCargoRecord>> type = new TypeReference<ApiResponse<ProblemCargoRecord>>() {
        };

        RequestTask task = new RequestTask(callback, type, filterKey);
        CallRecord callRecord = HttpHelper.createHeaderHolder();
        callRecord.body = RequestDispatcher.createBody(json);
        callRecord.callback = task;
        callRecord.url = url;
        RequestDispatcher.enqueue(callRecord);
    }
}

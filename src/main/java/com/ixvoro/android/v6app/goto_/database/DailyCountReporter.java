/*
 * Requests a site user's daily work-order count from the workorder/dailyCount endpoint and
 * delivers the reply to the caller's callback asynchronously. The user info is wrapped in an
 * ApiRequest with the common fields filled in, serialized to JSON, and queued through
 * RequestDispatcher. A RequestTask parses the reply as ApiResponse<WorkOrderSummary> and routes it
 * to the callback under the given tag.
 */
package com.ixvoro.android.v6app.goto_.database;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.SiteUserInfo;
import com.ixvoro.android.v6app.model2.WorkOrderSummary;
import app.util.JsonUtils;
import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.RequestDispatcher;
import com.fasterxml.jackson.core.type.TypeReference;

public class DailyCountReporter {

	public void dailyCount(Context context, StatusCallback callback, String tag, SiteUserInfo siteUserInfo){
		String url = HttpHelper.getBaseUrl() + "workorder/dailyCount";
	    ApiRequest retr = new ApiRequest();
		
		HttpHelper.fillCommonFields(retr, context);
		retr.setRequstData(siteUserInfo);
		
		String rqs = null;
		try{
			rqs = JsonUtils.toJson(retr);
		}catch(Exception e){}
		
		TypeReference rsp = new TypeReference<ApiResponse<WorkOrderSummary>>() {};
		 RequestTask task = new RequestTask(callback, rsp, tag);
		 
		 CallRecord rqh = HttpHelper.createHeaderHolder();
		 rqh.body = RequestDispatcher.createBody(rqs);
		 rqh.callback = task;
		 rqh.url = url;
		 
		 // Returns as soon as the call is queued, so the result arrives later through the callback
		 // and never through this method.
		 RequestDispatcher.enqueue(rqh);
	}
}

package com.ixvoro.android.v6app.goto_.database;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.api.request.ApiRequest;
import com.ixvoro.android.v6app.data.api.request.ApiResponse;
import com.ixvoro.android.v6app.data.api.request.RequestTask;
import com.ixvoro.android.v6app.data.api.request.StatusCallback;
import com.ixvoro.android.v6app.model2.SiteUserInfo;
import com.ixvoro.android.v6app.model2.WorkOrderSummary;
import app.util.JsonUtils;
import app.base.android.common.util.http.HttpClient;
import app.base.android.common.util.http.RequestHolder;
import app.json.core.internal.reflect.TypeRef;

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
		
		TypeRef rsp = new TypeRef<ApiResponse<WorkOrderSummary>>() {};
		 RequestTask task = new RequestTask(callback, rsp, tag);
		 
		 RequestHolder rqh = HttpHelper.createHeaderHolder();
		 rqh.body = HttpClient.toBody(rqs);
		 rqh.callback = task;
		 rqh.url = url;
		 
		 HttpClient.send(rqh);
	}
}

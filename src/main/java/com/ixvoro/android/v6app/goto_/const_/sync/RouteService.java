/*
 * Keeps local route data in step with the server. fetchNewestRoute reads the stored sync record
 * for routes and clears route data if the user's site has changed. It then sends the current route
 * version with the site code and name, writes any returned RouteSyncData to the database and
 * reports to the caller's StatusCallback. It makes its own AndroidNetworking call with a custom
 * OkHttpClient, while fetchAlternateRoute uses the shared RequestDispatcher queue and leaves
 * parsing and reporting to RequestTask.
 */
package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;

import com.ixvoro.android.v6app.app.http.RequestBuilder;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.SyncDataResetter;
import com.ixvoro.android.v6app.entity.AlternateRoute;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.RouteSyncData;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.reflect.TypeToken;

import app.util.JsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.RequestDispatcher;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// 路由数据更新服务
public class RouteService {

    /**
     * 基于网络请求获取最新的路由信息
     */
    public void fetchNewestRoute(final Context context, final StatusCallback responseCallback, final String tag) {
        // The sync record holds the site code and route version last synced for Route; it is
        // checked against the user's current site before any request is built.
        SyncDataInfo syncDataInfo=new SyncDataResetter().getOrCreateSyncInfo(Route.class,context);
        //如果在转其他单位后，重置数据
        if(!UserPrefs.getUserSiteCode().equals(syncDataInfo.getUserSiteCode())){
            new AlternateRouteManager(context).resetRouteData();
            // Re-read after the reset so the version sent below is the one left by the reset, not
            // the previous site's version.
            syncDataInfo=new SyncDataResetter().getOrCreateSyncInfo(Route.class,context);
        }
        String reqUrl = HttpHelper.getBaseUrl() + "route/getNewestRoute";
        // 填充请求头
        final ApiRequest<RouteSyncData> requestData = new ApiRequest<RouteSyncData>();
        HttpHelper.fillCommonFields(requestData, context);
        //填入当前路由版本号
        RouteSyncData routeSyncData=new RouteSyncData();
        //填入当前同步的路由版本
        routeSyncData.setRouteVersion(syncDataInfo.getCurrentVersion().toString());
        routeSyncData.setCenterCode(UserPrefs.getUserSiteCode());
        routeSyncData.setCenterName(UserPrefs.getUserSiteName());

        requestData.setRequstData(routeSyncData);
        String jsonData = null;
        try {
            jsonData = JsonUtils.toJson(requestData);
        } catch (Exception e) {
        }

        // 设置请求配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });
        // Connect, read and write may each take up to 200 seconds; with connection-failure retry
        // also turned off, a failed connect goes straight to onError instead of being tried again.
        builder.connectTimeout(200L, TimeUnit.SECONDS);
        builder.readTimeout(200L, TimeUnit.SECONDS);
        builder.writeTimeout(200L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(false);
        OkHttpClient requestConfig = builder.build();

        ANRequest.PostRequestBuilder request = AndroidNetworking.post(reqUrl);
        // The serialized request travels as a form parameter named req, not as the raw body the
        // dispatcher-based calls use.
        request.addBodyParameter("req", jsonData);
        request.setOkHttpClient(requestConfig);
        request.addHeaders(RequestBuilder.commonHeaders());
        // The TypeToken subclass keeps the generic type, so the reply is parsed directly into
        // ApiResponse<RouteSyncData>.
        request.build().getAsParsed(new TypeToken<ApiResponse<RouteSyncData>>() {
        }, new ParsedRequestListener<ApiResponse<RouteSyncData>>() {
            @Override
            public void onResponse(ApiResponse<RouteSyncData> response) {
                // 更新本地路由
                if (response.getResponseData() != null) {
                    RouteSyncData syncData = response.getResponseData();
                    // If storing fails, the caller gets false with the exception message and the
                    // method returns, so the server's own success flag is never sent for that
                    // reply.
                    try {
                        // 更新到DB
                        new AlternateRouteManager(context).updateLocalRoutes(syncData, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseCallback.callStatusChanged(false, e.getMessage(), response, tag);
                        return;
                    }
                }
                // Reached when there was no data to store or the store succeeded; the caller gets
                // the server's flag and message, with the whole response as data.
                responseCallback.callStatusChanged(response.getIsSuccess(), response.getServerMessage(), response, tag);
            }

            @Override
            public void onError(ANError error) {
                // Any ANError gives the caller false, a fixed message and null data.
                responseCallback.callStatusChanged(false, "请求服务失败", null, tag);
            }
        });
    }

    // 获取最新的备用路单
    public void fetchAlternateRoute(Context context, StatusCallback responseCallback, String tag) {
        String reqUrl = HttpHelper.getBaseUrl() + "route/getAlternateRoute";
        // 填充请求头
        ApiRequest<String> requestData = new ApiRequest<String>();
        HttpHelper.fillCommonFields(requestData, context);
        // Only the user's site code is sent; the AlternateRoute reply is passed to the caller by
        // RequestTask without being stored here.
        requestData.setRequstData(UserPrefs.getUserSiteCode());

        String jsonData = null;
        try {
            jsonData = JsonUtils.toJson(requestData);
        } catch (Exception es) {
            es.printStackTrace();
        }
        TypeReference<ApiResponse<AlternateRoute>> entryType = new TypeReference<ApiResponse<AlternateRoute>>() {
        };
        RequestTask<AlternateRoute> requestTask = new RequestTask<AlternateRoute>(responseCallback, entryType, tag);
        CallRecord taskMessage = HttpHelper.createHeaderHolder();
        taskMessage.body = RequestDispatcher.createBody(jsonData);
        taskMessage.callback = requestTask;
        taskMessage.url = reqUrl;
        RequestDispatcher.enqueue(taskMessage);
    }
}

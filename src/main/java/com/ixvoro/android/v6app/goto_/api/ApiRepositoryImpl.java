package com.ixvoro.android.v6app.goto_.api;

import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.app.error.ApiException;
import com.ixvoro.android.v6app.app.error.BusinessException;
import com.ixvoro.android.v6app.app.error.ErrorLogger;
import com.ixvoro.android.v6app.app.http.HttpClient;
import com.ixvoro.android.v6app.app.http.RequestBuilder;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.api.bean.ApiRequest;
import com.ixvoro.android.v6app.data.api.bean.ApiResponse;
import com.ixvoro.android.v6app.data.api.model.AppVersion;
import com.ixvoro.android.v6app.model2.AttendanceRecord;
import com.ixvoro.android.v6app.model2.CenterIpInfo;
import com.ixvoro.android.v6app.model2.DestHubInfo;
import com.ixvoro.android.v6app.data.api.model.LoadOrderCheckResult;
import com.ixvoro.android.v6app.model2.MenuItem2;
import com.ixvoro.android.v6app.data.api.model.PageResult;
import com.ixvoro.android.v6app.model2.RouteSyncData;
import com.ixvoro.android.v6app.data.api.model.SealSubCodeInfo;
import com.ixvoro.android.v6app.model2.StatusResult;
import com.ixvoro.android.v6app.model2.SubCodeList;
import com.ixvoro.android.v6app.model2.SubCodeWeight;
import com.ixvoro.android.v6app.model2.TransOrderScanInfo;
import com.ixvoro.android.v6app.model2.TruckStorehouseInfo;
import com.ixvoro.android.v6app.model2.TruckWorkOrder;
import com.ixvoro.android.v6app.data.api.model.UnloadCountRequest;
import com.ixvoro.android.v6app.entity.UploadRecord;
import com.ixvoro.android.v6app.model2.WorkOrderInfo;
import com.ixvoro.android.v6app.model2.WorkOrderProgress;
import com.ixvoro.android.v6app.data.api.model.WorkTeamDataResponse;
import com.ixvoro.android.v6app.model2.WorkTeamResult;
import com.ixvoro.android.v6app.data.constant.AppWorkTeamType;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.entity.AlternateRoute;
import com.ixvoro.android.v6app.entity.ChangeOrder;
import com.ixvoro.android.v6app.entity.ConfigEntry;
import com.ixvoro.android.v6app.entity.DistributionWorkTime;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.EventRecord;
import com.ixvoro.android.v6app.entity.MustGoSummary;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.data.local.entity.PlanCode;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.TransportCapacity;
import com.ixvoro.android.v6app.entity.User;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.blankj.utilcode.util.AppUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * API 数据仓库实现。
 */
public class ApiRepositoryImpl implements ApiRepository {

    public ApiRepositoryImpl(ApiConfig apiConfig) {

    }

    // region 工具方法

    /**
     * 解析列表类型的 API 响应，提取 ResponseDataList。
     */
    private <T> List<T> parseList(ApiResponse<T> bestResponse) {
        if (!bestResponse.getIsSuccess()) {
            throw new ApiException(bestResponse.getServerFlag(), bestResponse.getServerMessage());
        }
        if (bestResponse.getResponseDataList() == null) {
            throw new NullPointerException("bestResponse.getResponseDataList() == null");
        }
        return bestResponse.getResponseDataList();
    }

    /**
     * 解析单个对象类型的 API 响应，提取 ResponseData。
     */
    private <T> T parseData(ApiResponse<T> bestResponse) {
        if (!bestResponse.getIsSuccess()) {
            throw new ApiException(bestResponse.getServerFlag(), bestResponse.getServerMessage());
        }
        if (bestResponse.getResponseData() == null) {
            throw new NullPointerException("bestResponse.getResponseData() == null");
        }
        return bestResponse.getResponseData();
    }

    // endregion

    // region 通用结果映射器

    /** 只校验服务端是否成功，不需要返回数据体 */
    class BooleanResultMapper<T> implements this_.do_.new__2<ApiResponse<T>, Boolean> {
        @Override
        public this_.do_.for__2<Boolean> do__4(this_.do_.if_<ApiResponse<T>> result) {
            return result.public__2(new this_.do_.const_.new__2<ApiResponse<T>, Boolean>() {
                @Override
                public Boolean apply(ApiResponse<T> t) {
                    if (!t.getIsSuccess()) {
                        throw new ApiException(t.getServerFlag(), t.getServerMessage());
                    }
                    return true;
                }
            });
        }
    }

    /** 校验服务端是否成功，并从 ResponseData 字段取出数据 */
    class DataResultMapper<T> implements this_.do_.new__2<ApiResponse<T>, T> {
        @Override
        public this_.do_.for__2<T> do__4(this_.do_.if_<ApiResponse<T>> result) {
            return result.public__2(new this_.do_.const_.new__2<ApiResponse<T>, T>() {
                @Override
                public T apply(ApiResponse<T> t) {
                    return parseData(t);
                }
            });
        }
    }

    /** 校验服务端是否成功，并从 ResponseDataList 字段取出列表数据 */
    class ListResultMapper<T> implements this_.do_.new__2<ApiResponse<T>, List<T>> {
        @Override
        public this_.do_.for__2<List<T>> do__4(this_.do_.if_<ApiResponse<T>> result) {
            return result.public__2(new this_.do_.const_.new__2<ApiResponse<T>, List<T>>() {
                @Override
                public List<T> apply(ApiResponse<T> t) {
                    return parseList(t);
                }
            });
        }
    }

    // endregion

    @Override
    public this_.do_.if_<Boolean> uploadNoOrderScan(WorkOrder workOrder) {
        String paramJsonString = HttpHelper.buildJsonBody(workOrder);
        if (paramJsonString == null) {
            super_.do_.do_.if__3("paramJsonString == null");
            RuntimeException ex = new RuntimeException("paramJsonString is null");
            ErrorLogger.logError("v6app_error", "uploadNoOrderScanRecords", ex, BestApp.appContext);
            return this_.do_.if_.goto__4(ex);
        }
        super_.do_.do_.if__3("PostRequestBuilder.post=" + paramJsonString);
        try_.case_.do_.for__2 client = new try_.case_.do_.for__2(ApiPaths.scanUrl("bfr-scan/commit/v6/noorderScan"));
        client.public__2("req", paramJsonString);
        client.static__2(RequestBuilder.commonHeaders());

        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new BooleanResultMapper<Void>());
    }

    @Override
    public this_.do_.if_<CenterIpInfo> getCenterBaseConfig(String centerCode) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("v6CenterBaseConfig/get"), centerCode);
        TypeToken<ApiResponse<CenterIpInfo>> type = new TypeToken<ApiResponse<CenterIpInfo>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<CenterIpInfo>());
    }

    @Override
    public this_.do_.if_<List<String>> getMessageReminders(String ownSiteCode, long workTeamId) {

        Map<String, Object> params = new HashMap<>();
        params.put("ownSiteCode", ownSiteCode);
        params.put("workTeamId", workTeamId);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/messageReminder"), params);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<String>());
    }

    @Override
    public this_.do_.if_<List<MenuItem2>> getMenus(Long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        params.put("udf1", "7300");

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("menu/getMenuByUserIdForAndroid"), params);
        TypeToken<ApiResponse<MenuItem2>> type = new TypeToken<ApiResponse<MenuItem2>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<MenuItem2>())
                .public__2(new this_.do_.const_.new__2<List<MenuItem2>, List<MenuItem2>>() {
                    @Override
                    public List<MenuItem2> apply(List<MenuItem2> menus) {
                        // 删掉 id 为 600 的菜单
                        Iterator<MenuItem2> it = menus.iterator();
                        while (it.hasNext()) {
                            MenuItem2 menuItem = it.next();
                            if (menuItem.getId() == 600) {
                                it.remove();
                            }
                        }
                        return menus;
                    }
                });
    }

    @Override
    public this_.do_.if_<List<SiteSortCode>> syncSiteSortCodes(String siteCode) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("siteSortCode/sync"), siteCode);
        TypeToken<ApiResponse<SiteSortCode>> type = new TypeToken<ApiResponse<SiteSortCode>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .public__2(new this_.do_.const_.new__2<ApiResponse<SiteSortCode>, List<SiteSortCode>>() {
                    @Override
                    public List<SiteSortCode> apply(ApiResponse<SiteSortCode> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        if (t.getResponseDataList() == null) {
                            return Collections.emptyList();
                        }
                        return t.getResponseDataList();
                    }
                });
    }

    @Override
    public this_.do_.if_<List<PlanCode>> getPlanCodeList(String scanCode, String centerSiteCode,
                                                         String preSiteCode, Date expectedArriveTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("scanCode", scanCode);
        params.put("centerSiteCode", centerSiteCode);
        params.put("preSiteCode", preSiteCode);
        params.put("expectedArriveTime", expectedArriveTime);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/planCodeList"), params);
        client.throws__2(HttpHelper.createClient(30L, TimeUnit.SECONDS, HttpClient.RequestPart.BODY));
        TypeToken<ApiResponse<PlanCode>> type = new TypeToken<ApiResponse<PlanCode>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<PlanCode>());
    }

    @Override
    public this_.do_.if_<List<Long>> uploadEvents(List<EventRecord> events) {
        ApiRequest batch = HttpHelper.newApiRequest();
        batch.setRequstDataList(events);
        String jsonBody = HttpHelper.getGson().toJson(batch);

        try_.do_.for_.do_.const__2 client = try_.case_.if_.do__4(ApiPaths.commitUrl("mobile/v1/event/collect"));
        client.public__2("req", jsonBody);
        client.static__2(RequestBuilder.commonHeaders());

        TypeToken<ApiResponse<Long>> type = new TypeToken<ApiResponse<Long>>() {};

        return ((try_.case_.do_.for__2) client)
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<Long>());
    }

    @Override
    public this_.do_.if_<WorkTeamResult> workerLogin(WorkTeam workTeam, List<Employee> employees, String errorType) {
        Map<String, Object> params = new HashMap<>();
        params.put("workTeamVO", workTeam);
        params.put("workers", employees);
        params.put("errorType", errorType);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("worker/login"), params);
        TypeToken<ApiResponse<Employee>> type = new TypeToken<ApiResponse<Employee>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .public__2(new this_.do_.const_.new__2<ApiResponse<Employee>, WorkTeamResult>() {
                    @Override
                    public WorkTeamResult apply(ApiResponse<Employee> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        WorkTeamResult workTeamDetail = new WorkTeamResult();
                        List<Employee> workers = new ArrayList<Employee>();
                        if (t.getResponseDataList() != null) {
                            workers.addAll(t.getResponseDataList());
                        }
                        workTeamDetail.setTeamMembers(workers);
                        workTeamDetail.setErrorMsg(t.getServerMessage());
                        return workTeamDetail;
                    }
                });
    }

    @Override
    public this_.do_.if_<MustGoSummary> getMustGoOrder(String centerCode, String nextSiteCode,
                                                       Date planDepTime, boolean needDetail) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", centerCode);
        params.put("nextSiteCode", nextSiteCode);
        params.put("planDepTime", planDepTime);
        params.put("needDetail", needDetail);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/mustGoOrder"), params);
        TypeToken<ApiResponse<MustGoSummary>> type = new TypeToken<ApiResponse<MustGoSummary>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<MustGoSummary>());
    }

    @Override
    public this_.do_.if_<WorkTeamResult> logoutWorker(WorkTeam workTeam, List<Employee> employees, String errorType) {
        Map<String, Object> params = new HashMap<>();
        params.put("workTeamVO", workTeam);
        params.put("workers", employees);
        params.put("errorType", errorType);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("worker/logoutNew"), params);
        TypeToken<ApiResponse<Employee>> type = new TypeToken<ApiResponse<Employee>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .public__2(new this_.do_.const_.new__2<ApiResponse<Employee>, WorkTeamResult>() {
                    @Override
                    public WorkTeamResult apply(ApiResponse<Employee> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        WorkTeamResult result = new WorkTeamResult();
                        List<Employee> list = new ArrayList<Employee>();
                        if (t.getResponseDataList() != null) {
                            list.addAll(t.getResponseDataList());
                        }
                        result.setTeamMembers(list);
                        result.setErrorMsg(t.getServerMessage());
                        return result;
                    }
                });
    }

    @Override
    public this_.do_.if_<List<Employee>> getWorkers(Long workTeamId, AppWorkTeamType appWorkTeamType) {
        Map<String, Object> params = new HashMap<>();
        params.put("workTeamId", workTeamId);
        params.put("appWorkTeamType", appWorkTeamType);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("team/workers/v2"), params);
        TypeToken<ApiResponse<Employee>> type = new TypeToken<ApiResponse<Employee>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<Employee>());
    }

    @Override
    public this_.do_.if_<List<ChangeOrder>> getChangeOrderList(String currentDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", UserPrefs.getUserSiteCode());

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("changeOrder/changeOrderList"), params);
        TypeToken<ApiResponse<ChangeOrder>> type = new TypeToken<ApiResponse<ChangeOrder>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<ChangeOrder>());
    }

    @Override
    public this_.do_.if_<ApiResponse<Pallet>> moveRecordPallet(PalletCargo palletCargo) {
        Pallet pallet = new Pallet();
        pallet.setCenterCode(UserPrefs.getUserSiteCode());
        pallet.setCenterName(UserPrefs.getUserSiteName());
        pallet.setPalletCargoList(Collections.singletonList(palletCargo));

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("moveRecord/pallet"), pallet);
        TypeToken<ApiResponse<Pallet>> type = new TypeToken<ApiResponse<Pallet>>() {};

        return client
                .switch__2()
                .ʿ(type);
    }

    @Override
    public this_.do_.if_<TransOrderScanInfo> searchTransOrder(String transOrderJson) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("transorder/v2/search"), transOrderJson);
        client.throws__2(HttpHelper.createClient(1L, TimeUnit.SECONDS, HttpClient.RequestPart.BODY));
        TypeToken<ApiResponse<TransOrderScanInfo>> type = new TypeToken<ApiResponse<TransOrderScanInfo>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<TransOrderScanInfo>());
    }

    @Override
    public this_.do_.if_<Boolean> logout(String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("appName", "v6app");

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("login/out"), params);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new BooleanResultMapper<Void>());
    }

    @Override
    public this_.do_.if_<Boolean> postBooleanRequest(String url, UploadRecord record) {
        try_.case_.do_.for__2 client = new try_.case_.do_.for__2(url);
        client.native__2(record);
        TypeToken<StatusResult> type = new TypeToken<StatusResult>() {};

        return client
                .switch__2()
                .ʿ(type)
                .public__2(new this_.do_.const_.new__2<StatusResult, Boolean>() {
                    @Override
                    public Boolean apply(StatusResult result) {
                        if (100 != result.status) {
                            throw new ApiException(result.status, result.message);
                        }
                        if (result.data == null) {
                            throw new BusinessException("data is null");
                        }
                        return result.data;
                    }
                });
    }

    @Override
    public this_.do_.if_<Boolean> finishNewOrder(WorkOrder workOrder) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("noorder/finishNew"), workOrder);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new BooleanResultMapper<Void>());
    }

    @Override
    public this_.do_.if_<List<DestHubInfo>> getUnloadCount(UnloadCountRequest request, long workTeamId) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/unLoadOpCount"), request);
        TypeToken<ApiResponse<DestHubInfo>> type = new TypeToken<ApiResponse<DestHubInfo>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<DestHubInfo>());
    }

    @Override
    public this_.do_.if_<List<WorkOrder>> toCollect(String truckCard, String scanCode, String shortCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", UserPrefs.getUserSiteCode());
        params.put("workTeamId", UserPrefs.getUserWorkTeamId());
        params.put("truckCard", truckCard);
        params.put("scanCode", scanCode);
        params.put("shortCode", shortCode);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/toCollect"), params);
        TypeToken<ApiResponse<WorkOrder>> type = new TypeToken<ApiResponse<WorkOrder>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<WorkOrder>());
    }

    @Override
    public this_.do_.if_<LoadOrderCheckResult> checkLoadOrder(TruckWorkOrder truckWorkOrder) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("loadorder/check"), truckWorkOrder);
        TypeToken<ApiResponse<LoadOrderCheckResult>> type = new TypeToken<ApiResponse<LoadOrderCheckResult>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<LoadOrderCheckResult>());
    }

    @Override
    public this_.do_.if_<TransportCapacity> searchTruckLoad(String loadOrderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("loadOrderCode", loadOrderCode);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/truckLoadSearch"), params);
        TypeToken<ApiResponse<TransportCapacity>> type = new TypeToken<ApiResponse<TransportCapacity>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<TransportCapacity>());
    }

    @Override
    public this_.do_.if_<SealSubCodeInfo> getSealSubCodeInfo(String subCode) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("rollcontainer/sealrecord/getSealSubCodeInfo"), subCode);
        client.throws__2(HttpHelper.createTimeoutClient(2L));
        TypeToken<ApiResponse<SealSubCodeInfo>> type = new TypeToken<ApiResponse<SealSubCodeInfo>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<SealSubCodeInfo>());
    }

    @Override
    public this_.do_.if_<Boolean> commitWorkOrderScan(WorkOrder workOrder) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.scanUrl("bfr-scan/commit/v6/workorderScan"), workOrder);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new BooleanResultMapper<Void>());
    }

    @Override
    public this_.do_.if_<Boolean> saveOfflineLoginRecord(AttendanceRecord record) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("worker/saveOfflineLoginRecord"), record);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new BooleanResultMapper<Void>());
    }

    @Override
    public this_.do_.if_<DistributionWorkTime> getSiteTime(String userCode) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("site/siteTime"), userCode);
        TypeToken<ApiResponse<DistributionWorkTime>> type = new TypeToken<ApiResponse<DistributionWorkTime>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<DistributionWorkTime>());
    }

    @Override
    public this_.do_.if_<WorkTeamDataResponse.Data> getWorkTeamData(String url) {
        try_.case_.do_.do__2 client = new try_.case_.do_.do__2(url);
        client.throw__2("Connection", "close");
        client.public__2(HttpHelper.createClient(15L, TimeUnit.SECONDS, HttpClient.RequestPart.BODY, true));

        TypeToken<WorkTeamDataResponse> type = new TypeToken<WorkTeamDataResponse>() {};

        return client
                .return__2()
                .ʿ(type)
                .public__2(new this_.do_.const_.new__2<WorkTeamDataResponse, WorkTeamDataResponse.Data>() {
                    @Override
                    public WorkTeamDataResponse.Data apply(WorkTeamDataResponse t) {
                        if (100 != t.status) {
                            throw new ApiException(t.status, t.message);
                        }
                        if (t.data == null) {
                            throw new BusinessException("data is null");
                        }
                        return t.data;
                    }
                });
    }

    @Override
    public this_.do_.if_<WorkOrderProgress> implementWorkOrder(WorkOrderInfo workOrderInfo) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/implement"), workOrderInfo);
        TypeToken<ApiResponse<WorkOrderProgress>> type = new TypeToken<ApiResponse<WorkOrderProgress>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<WorkOrderProgress>());
    }

    @Override
    public this_.do_.if_<Boolean> finishWorkOrder(WorkOrder workOrder) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/finishNew"), workOrder);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new BooleanResultMapper<Void>());
    }

    @Override
    public this_.do_.if_<RouteSyncData> getNewestRoute(Long routeVersion, String siteCode, String siteName) {
        Map<String, String> params = new HashMap<>();
        params.put("routeVersion", String.valueOf(routeVersion));
        params.put("centerCode", siteCode);
        params.put("centerName", siteName);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("route/getNewestRoute"), params);
        client.throws__2(HttpHelper.createClient(100L, TimeUnit.SECONDS, HttpClient.RequestPart.HEADERS));
        TypeToken<ApiResponse<RouteSyncData>> type = new TypeToken<ApiResponse<RouteSyncData>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .public__2(new this_.do_.const_.new__2<ApiResponse<RouteSyncData>, RouteSyncData>() {
                    @Override
                    public RouteSyncData apply(ApiResponse<RouteSyncData> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        if (t.getResponseData() == null) {
                            return new RouteSyncData();
                        }
                        return t.getResponseData();
                    }
                });
    }

    @Override
    public this_.do_.if_<Boolean> saveDbFile(String userCode, File file) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("code", userCode);

        try_.do_.for_.do_.class__2 client = RequestBuilder.buildMultipartRequest(ApiPaths.commitUrl("androidApp/saveDBFile"), extraParams);
        client.while__2("file1", file);
        client.native__2(HttpHelper.createClient(30L, TimeUnit.SECONDS, HttpClient.RequestPart.HEADERS));

        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return ((try_.case_.do_.if_) client)
                .public__2()
                .ʿ(type)
                .for__4(new BooleanResultMapper<Void>());
    }

    @Override
    public this_.do_.if_<List<WorkTeam>> getTeams(Long workTeamId) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("team/teams"), workTeamId);
        TypeToken<ApiResponse<WorkTeam>> type = new TypeToken<ApiResponse<WorkTeam>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<WorkTeam>());
    }

    @Override
    public this_.do_.if_<TruckStorehouseInfo> syncIp() {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("dws/syncIp"), UserPrefs.getUserSiteCode());
        TypeToken<ApiResponse<TruckStorehouseInfo>> type = new TypeToken<ApiResponse<TruckStorehouseInfo>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<TruckStorehouseInfo>());
    }

    @Override
    public this_.do_.if_<PageResult<Site>> getSiteSync(long clientVersion, int pageNumber, int objectsPerPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("clientVersion", clientVersion);
        params.put("pageNumber", pageNumber);
        params.put("objectsPerPage", objectsPerPage);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("site/sync/v2"), params);
        client.throws__2(HttpHelper.createClient(100L, TimeUnit.SECONDS, HttpClient.RequestPart.HEADERS));

        TypeToken<ApiResponse<PageResult<Site>>> type = new TypeToken<ApiResponse<PageResult<Site>>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<PageResult<Site>>());
    }

    @Override
    public this_.do_.if_<SubCodeList> checkSealRecord(String destCode, List<String> subCodeList) {
        Map<String, Object> params = new HashMap<>();
        params.put("destCode", destCode);
        params.put("subCodeList", subCodeList);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("rollcontainer/sealrecord/check"), params);
        TypeToken<ApiResponse<SubCodeList>> type = new TypeToken<ApiResponse<SubCodeList>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<SubCodeList>());
    }

    @Override
    public this_.do_.if_<List<WorkOrder>> searchNewWorkOrders(String centerCode, long workTeamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ownSiteCode", centerCode);
        params.put("workTeamId", workTeamId);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/v2/searchNew"), params);
        TypeToken<ApiResponse<WorkOrder>> type = new TypeToken<ApiResponse<WorkOrder>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<WorkOrder>());
    }

    @Override
    public this_.do_.if_<User> login(String account, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", password);
        params.put("appName", "v6app");

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("login"), params);
        TypeToken<ApiResponse<User>> type = new TypeToken<ApiResponse<User>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<User>());
    }

    @Override
    public this_.do_.if_<WorkOrder> createLoadOrder(TruckWorkOrder truckWorkOrder) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("loadorder/create"), truckWorkOrder);
        TypeToken<ApiResponse<WorkOrder>> type = new TypeToken<ApiResponse<WorkOrder>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<WorkOrder>());
    }

    @Override
    public this_.do_.if_<List<SubCodeWeight>> getSealWeight(List<String> subCodeList) {
        Map<String, Object> params = new HashMap<>();
        params.put("subCodeList", subCodeList);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("rollcontainer/sealrecord/weight"), params);
        TypeToken<ApiResponse<SubCodeWeight>> type = new TypeToken<ApiResponse<SubCodeWeight>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<SubCodeWeight>());
    }

    @Override
    public this_.do_.if_<List<ConfigEntry>> syncMobileConfig(String type) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.commitUrl("mobile/v1/config/sync"), type);
        TypeToken<ApiResponse<ConfigEntry>> responseType = new TypeToken<ApiResponse<ConfigEntry>>() {};

        return client
                .switch__2()
                .ʿ(responseType)
                .public__2(new this_.do_.const_.new__2<ApiResponse<ConfigEntry>, List<ConfigEntry>>() {
                    @Override
                    public List<ConfigEntry> apply(ApiResponse<ConfigEntry> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        if (t.getResponseDataList() == null) {
                            return Collections.emptyList();
                        }
                        return t.getResponseDataList();
                    }
                });
    }

    @Override
    public this_.do_.if_<List<String>> listFailGetVo(String centerCode, String prevNextCenterCode,
                                                     LoadType workOrderType) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", centerCode);
        params.put("prevNextCenterCode", prevNextCenterCode);
        params.put("workOrderType", workOrderType);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("orderitem/listFailGetVo/center"), params);
        client.throws__2(HttpHelper.createClient(30L, TimeUnit.SECONDS, HttpClient.RequestPart.BODY));
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new ListResultMapper<String>());
    }

    @Override
    public this_.do_.if_<WorkTeam> getTeamByUser(Long userId) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("team/getByUser"), userId);
        TypeToken<ApiResponse<WorkTeam>> type = new TypeToken<ApiResponse<WorkTeam>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<WorkTeam>());
    }

    @Override
    public this_.do_.if_<AppVersion> checkAppUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", AppUtils.getAppPackageName());
        params.put("deviceId", HttpHelper.getDeviceId());

        try_.case_.do_.do__2 client = RequestBuilder.buildGetRequest(ApiPaths.commitUrl("mobile/v2/update/check"), params);
        TypeToken<AppVersion> type = new TypeToken<AppVersion>() {};

        return client
                .return__2()
                .ʿ(type);
    }

    @Override
    public this_.do_.if_<WorkOrder> delayNewOrder(String ownSiteCode, long workTeamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ownSiteCode", ownSiteCode);
        params.put("workTeamId", workTeamId);

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/delayNew "), params);
        TypeToken<ApiResponse<WorkOrder>> type = new TypeToken<ApiResponse<WorkOrder>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .public__2(new this_.do_.const_.new__2<ApiResponse<WorkOrder>, WorkOrder>() {
                    @Override
                    public WorkOrder apply(ApiResponse<WorkOrder> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        if (t.getResponseData() == null) {
                            throw new BusinessException("没有可操作的留仓工单");
                        }
                        return t.getResponseData();
                    }
                });
    }

    @Override
    public this_.do_.if_<Boolean> collectWorkOrder(Long workOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        params.put("workTeamId", UserPrefs.getUserWorkTeamId());
        params.put("workTeamName", UserPrefs.getUserWorkTeamName());

        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/collect"), params);
        TypeToken<ApiResponse<Boolean>> type = new TypeToken<ApiResponse<Boolean>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .for__4(new DataResultMapper<Boolean>());
    }

    @Override
    public this_.do_.if_<List<AlternateRoute>> getAlternateRoutes(String siteCode) {
        try_.case_.do_.for__2 client = RequestBuilder.buildPostRequest(ApiPaths.url("route/getAlternateRoute"), siteCode);
        TypeToken<ApiResponse<AlternateRoute>> type = new TypeToken<ApiResponse<AlternateRoute>>() {};

        return client
                .switch__2()
                .ʿ(type)
                .public__2(new this_.do_.const_.new__2<ApiResponse<AlternateRoute>, List<AlternateRoute>>() {
                    @Override
                    public List<AlternateRoute> apply(ApiResponse<AlternateRoute> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        if (t.getResponseDataList() == null) {
                            return Collections.emptyList();
                        }
                        return t.getResponseDataList();
                    }
                });
    }
}

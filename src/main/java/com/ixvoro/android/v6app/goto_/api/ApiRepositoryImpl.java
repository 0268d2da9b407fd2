/*
 * Turns each repository call into one HTTP request to the backend and an RxJava stream of the
 * decoded result. Most methods do the same three things. They fill a parameter map or pass a
 * request object to RequestBuilder with a path from ApiPaths. They name the expected envelope with
 * a Gson TypeToken. Then they run the parsed ApiResponse through an inner transformer, which turns
 * a failed envelope into an ApiException and emits true, the ResponseData object, the
 * ResponseDataList list or the whole envelope. A few methods map the envelope by hand so they can
 * accept empty payloads, and several read the current site and work team from UserPrefs at call
 * time. Errors raised inside these mappings reach subscribers through onError, not at the call
 * itself.
 */
package com.ixvoro.android.v6app.goto_.api;

import com.ixvoro.android.v6app.data.entity.move.dk.MoveDkDetail;
import com.ixvoro.android.v6app.data.model.forklift.ForkliftAssist;
import com.ixvoro.android.v6app.data.model.forklift.ForkliftOrder;
import com.ixvoro.android.v6app.data.model.forward.TransOrderRequest;
import com.ixvoro.android.v6app.data.model.move.PalletDetail;
import com.ixvoro.android.v6app.data.model.move.TurnNextOrder;
import com.ixvoro.android.v6app.data.net.model.CheckResponse;
import com.ixvoro.android.v6app.data.net.model.OperationResult;
import com.ixvoro.android.v6app.data.net.model.WrongDirectionOrder;
import com.ixvoro.android.v6app.data.remote.model.UnloadRequest;
import io.reactivex.Single;
import com.ixvoro.android.v6app.data.api.autoline.AutoLineCallInfo;
import com.ixvoro.android.v6app.data.model.workorder.dk.DkOrderDetailResponse;
import com.ixvoro.android.v6app.data.model.workorder.dk.DkOrderSubmitRequest;
import com.ixvoro.android.v6app.data.net.model.EvaluateItem;
import com.ixvoro.android.v6app.data.net.model.RainLeakSubmitRequest;
import com.ixvoro.android.v6app.data.remote.model.PalletLoadRequest;
import com.ixvoro.android.v6app.data.remote.model.SubmitCarInfoRequest;
import com.ixvoro.android.v6app.data.remote.response.PalletRecord;
import com.ixvoro.android.v6app.data.remote.response.TurnNextDetail;
import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.app.error.ApiException;
import com.ixvoro.android.v6app.app.error.BusinessException;
import com.ixvoro.android.v6app.app.error.ErrorLogger;
import com.ixvoro.android.v6app.app.http.RequestBuilder;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.api.model.AppVersion;
import com.ixvoro.android.v6app.data.net.model.BunchDetail;
import com.ixvoro.android.v6app.data.net.model.CargoAreaRecord;
import com.ixvoro.android.v6app.model2.CenterIpInfo;
import com.ixvoro.android.v6app.model2.DestHubInfo;
import com.ixvoro.android.v6app.model2.TruckTaskResult;
import com.ixvoro.android.v6app.model2.UserMenuItem;
import com.ixvoro.android.v6app.model2.SyncBatch;
import com.ixvoro.android.v6app.model2.RouteSyncData;
import com.ixvoro.android.v6app.model2.StatusResult;
import com.ixvoro.android.v6app.model2.SubCodeList;
import com.ixvoro.android.v6app.model2.SubCodeWeight;
import com.ixvoro.android.v6app.model2.TransOrderScanInfo;
import com.ixvoro.android.v6app.model2.TruckStorehouseInfo;
import com.ixvoro.android.v6app.model2.TruckWorkOrder;
import com.ixvoro.android.v6app.model2.WorkOrderSite;
import com.ixvoro.android.v6app.model2.AttendanceRecord;
import com.ixvoro.android.v6app.model2.OrderLookupResult;
import com.ixvoro.android.v6app.model2.WorkOrderInfo;
import com.ixvoro.android.v6app.model2.WorkOrderProgress;
import com.ixvoro.android.v6app.model2.WorkTeamDetail;
import com.ixvoro.android.v6app.model2.ApiResponse.UserInfo;
import com.ixvoro.android.v6app.model2.WorkTeamResult;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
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
import com.ixvoro.android.v6app.entity.MustGoOrder;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.TransportCapacity;
import com.ixvoro.android.v6app.entity.User;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.blankj.utilcode.util.AppUtils;

import com.google.gson.reflect.TypeToken;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

/**
 * API 数据仓库实现。
 */
public class ApiRepositoryImpl implements ApiRepository {

    /**
     * Holds no state and keeps no fields. Every method builds its request anew, taking base
     * addresses from ApiPaths and the logged-in site and team from UserPrefs when it is called.
     */
    public ApiRepositoryImpl(ApiConfig apiConfig) {

    }

    // region 工具方法

    /**
     * 解析列表类型的 API 响应，提取 ResponseDataList。
     */
    private <T> List<T> parseList(ApiResponse<T> bestResponse) {
        // Used through ListResultMapper. A false success flag becomes an ApiException that carries
        // the server flag and message, so the caller sees the server's own reason. Testing this
        // first means a failed reply never reaches the null check below.
        if (!bestResponse.getIsSuccess()) {
            throw new ApiException(bestResponse.getServerFlag(), bestResponse.getServerMessage());
        }
        // A successful reply without a list counts as malformed and fails with
        // NullPointerException, while an empty list passes through. Methods that must accept a
        // missing list (site sort codes, config entries, alternate routes) map the envelope by
        // hand instead.
        if (bestResponse.getResponseDataList() == null) {
            throw new NullPointerException("bestResponse.getResponseDataList() == null");
        }
        return bestResponse.getResponseDataList();
    }

    /**
     * 解析单个对象类型的 API 响应，提取 ResponseData。
     */
    private <T> T parseData(ApiResponse<T> bestResponse) {
        // Same order of checks as parseList, applied to the single ResponseData field and used
        // through DataResultMapper. Endpoints that succeed with no body therefore have to go
        // through BooleanResultMapper or ResponseResultMapper, because a DataResultMapper call
        // would fail on them.
        if (!bestResponse.getIsSuccess()) {
            throw new ApiException(bestResponse.getServerFlag(), bestResponse.getServerMessage());
        }
        // Failing here instead of returning null matters: an RxJava 2 map that returns null errors
        // anyway, and this message names the field that was missing.
        if (bestResponse.getResponseData() == null) {
            throw new NullPointerException("bestResponse.getResponseData() == null");
        }
        return bestResponse.getResponseData();
    }

    // endregion

    // region 通用结果映射器

    /** 只校验服务端是否成功，不需要返回数据体 */
    class BooleanResultMapper<T> implements ObservableTransformer<ApiResponse<T>, Boolean> {
        /**
         * Ignores the payload entirely, so it fits envelopes typed Void or Object whose
         * ResponseData is always null. The stream emits true or an error, never false, so
         * subscribers only need to handle success and onError.
         */
        @Override
        public ObservableSource<Boolean> apply(Observable<ApiResponse<T>> result) {
            // An exception thrown inside this function is caught by RxJava and sent downstream as
            // onError, so it never escapes to the code that called the repository method.
            return result.map(new Function<ApiResponse<T>, Boolean>() {
                @Override
                public Boolean apply(ApiResponse<T> t) {
                    // Example: a reply whose success flag is false, with some flag and message,
                    // produces ApiException(flag, message); a reply with the flag true produces
                    // true whatever its data holds.
                    if (!t.getIsSuccess()) {
                        throw new ApiException(t.getServerFlag(), t.getServerMessage());
                    }
                    return true;
                }
            });
        }
    }

    /** 校验服务端是否成功，并从 ResponseData 字段取出数据 */
    class DataResultMapper<T> implements ObservableTransformer<ApiResponse<T>, T> {
        /**
         * Inner, non-static class, so it can call the enclosing instance's parseData. A successful
         * envelope with null ResponseData errors with NullPointerException, so subscribers never
         * receive null.
         */
        @Override
        public ObservableSource<T> apply(Observable<ApiResponse<T>> result) {
            return result.map(new Function<ApiResponse<T>, T>() {
                @Override
                public T apply(ApiResponse<T> t) {
                    return parseData(t);
                }
            });
        }
    }

    /** 校验服务端是否成功，并从 ResponseDataList 字段取出列表数据 */
    class ListResultMapper<T> implements ObservableTransformer<ApiResponse<T>, List<T>> {
        /**
         * Emits whatever getResponseDataList returns. A missing list errors through parseList, and
         * an empty list is emitted as it is, so callers must treat size zero as a valid answer.
         */
        @Override
        public ObservableSource<List<T>> apply(Observable<ApiResponse<T>> result) {
            return result.map(new Function<ApiResponse<T>, List<T>>() {
                @Override
                public List<T> apply(ApiResponse<T> t) {
                    return parseList(t);
                }
            });
        }
    }

    // endregion

    @Override
    public Observable<Boolean> uploadNoOrderScans(WorkOrder workOrder) {
        // The work order is turned into JSON here, not inside a request builder. That lets a
        // serialisation result of null be caught before any request is built, and the text is then
        // sent as the form field req.
        String paramJsonString = HttpHelper.buildJsonBody(workOrder);
        // A null JSON string stops the upload. It is written to Timber and to ErrorLogger under
        // the uploadNoOrderScanRecords tag, then returned as an error stream, so the subscriber
        // gets onError and nothing is posted.
        if (paramJsonString == null) {
            Timber.i("paramJsonString == null");
            RuntimeException ex = new RuntimeException("paramJsonString is null");
            ErrorLogger.log("v6app_error", "uploadNoOrderScanRecords", ex, BestApp.appContext);
            return Observable.error(ex);
        }
        Timber.i("PostRequestBuilder.post=" + paramJsonString);
        // Posts to the scan service address from ApiPaths.scanUrl, not the main API. The builder
        // is constructed directly rather than through RequestBuilder.buildPostRequest, so the
        // common headers have to be added by hand on the next lines.
        Rx2ANRequest.PostRequestBuilder client = new Rx2ANRequest.PostRequestBuilder(ApiPaths.scanUrl("bfr-scan/commit/v6/noorderScan"));
        client.addBodyParameter("req", paramJsonString);
        client.addHeaders(RequestBuilder.commonHeaders());

        // The anonymous subclass keeps the generic argument available at runtime so Gson can
        // decode the nested envelope. Void means no payload is expected, which is why the Boolean
        // mapper follows.
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * The body is the logged-in site code read from UserPrefs, sent as a single value rather than
     * a parameter map. A success without a config object fails through DataResultMapper.
     */
    @Override
    public Observable<CenterIpInfo> queryCenterIp() {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("v6CenterBaseConfig/get"), UserPrefs.getUserSiteCode());
        TypeToken<ApiResponse<CenterIpInfo>> type = new TypeToken<ApiResponse<CenterIpInfo>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<CenterIpInfo>());
    }

    /**
     * workTeamId is a primitive long boxed into the map next to the site code. Each reminder comes
     * back as one string in ResponseDataList, in the order the server sent them.
     */
    @Override
    public Observable<List<String>> queryWorkOrderReminders(String ownSiteCode, long workTeamId) {

        Map<String, Object> params = new HashMap<>();
        params.put("ownSiteCode", ownSiteCode);
        params.put("workTeamId", workTeamId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/messageReminder"), params);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<String>());
    }

    /**
     * Sends the user id together with the fixed udf1 value 7300. The returned menu list is then
     * filtered before any subscriber sees it.
     */
    @Override
    public Observable<List<UserMenuItem>> getMenus(Long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        params.put("udf1", "7300");

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("menu/getMenuByUserIdForAndroid"), params);
        TypeToken<ApiResponse<UserMenuItem>> type = new TypeToken<ApiResponse<UserMenuItem>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<UserMenuItem>())
                .map(new Function<List<UserMenuItem>, List<UserMenuItem>>() {
                    @Override
                    public List<UserMenuItem> apply(List<UserMenuItem> menus) {
                        // 删掉 id 为 600 的菜单
                        Iterator<UserMenuItem> it = menus.iterator();
                        // Removing through the Iterator avoids the ConcurrentModificationException
                        // a for-each loop would throw. Every entry with id 600 is dropped, so
                        // duplicates all go. Example: ids [100, 600, 700, 600] become [100, 700],
                        // and a list without 600 comes back unchanged.
                        while (it.hasNext()) {
                            UserMenuItem menuItem = it.next();
                            if (menuItem.getId() == 600) {
                                it.remove();
                            }
                        }
                        return menus;
                    }
                });
    }

    /**
     * Checks the envelope by hand instead of using ListResultMapper. A failed reply still raises
     * ApiException, but a successful reply with no list means no sort codes, so a site with none
     * configured syncs to an empty result instead of erroring.
     */
    @Override
    public Observable<List<SiteSortCode>> querySiteSortCodes(String siteCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("siteSortCode/sync"), siteCode);
        TypeToken<ApiResponse<SiteSortCode>> type = new TypeToken<ApiResponse<SiteSortCode>>() {};

        return client
                .build()
                .getParseObservable(type)
                .map(new Function<ApiResponse<SiteSortCode>, List<SiteSortCode>>() {
                    @Override
                    public List<SiteSortCode> apply(ApiResponse<SiteSortCode> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        if (t.getResponseDataList() == null) {
                            // Collections.emptyList is immutable, so callers must not add to or
                            // remove from the returned list.
                            return Collections.emptyList();
                        }
                        return t.getResponseDataList();
                    }
                });
    }

    /**
     * The four filters go into one map, and the Date is placed as an object. How it appears on the
     * wire is decided by the serialiser behind RequestBuilder, not here.
     */
    @Override
    public Observable<List<MustGoOrder>> queryUnloadPlanCodes(String scanCode, String centerSiteCode,
                                                         String preSiteCode, Date expectedArriveTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("scanCode", scanCode);
        params.put("centerSiteCode", centerSiteCode);
        params.put("preSiteCode", preSiteCode);
        params.put("expectedArriveTime", expectedArriveTime);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/planCodeList"), params);
        // For this request only, the default client is replaced with one that HttpHelper builds
        // from a 30-second setting and full BODY logging.
        client.setOkHttpClient(HttpHelper.createClient(30L, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.BODY));
        TypeToken<ApiResponse<MustGoOrder>> type = new TypeToken<ApiResponse<MustGoOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<MustGoOrder>());
    }

    /**
     * Wraps the events in a fresh ApiRequest from HttpHelper through setRequstDataList and
     * serialises it with the shared Gson. The JSON is posted as the form field req to the commit
     * address, and the reply's list of Long values is emitted in one piece.
     */
    @Override
    public Observable<List<Long>> uploadEventRecords(List<EventRecord> events) {
        ApiRequest request = HttpHelper.newApiRequest();
        request.setRequstDataList(events);
        String jsonBody = HttpHelper.getGson().toJson(request);

        // Built with the library's post factory rather than RequestBuilder, so the common headers
        // are added by hand on the next lines, as in uploadNoOrderScans.
        Rx2ANRequest.PostRequestBuilder client = Rx2AndroidNetworking.post(ApiPaths.commitUrl("mobile/v1/event/collect"));
        client.addBodyParameter("req", jsonBody);
        client.addHeaders(RequestBuilder.commonHeaders());

        TypeToken<ApiResponse<Long>> type = new TypeToken<ApiResponse<Long>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<Long>());
    }

    /**
     * Sends the team, the workers and an errorType string to the worker login endpoint. The reply
     * is mapped by hand rather than with ListResultMapper, so a success that carries no worker
     * list still yields a result, with an empty member list.
     */
    @Override
    public Observable<WorkTeamResult> joinTeam(WorkTeam workTeam, List<Employee> employees, String errorType) {
        Map<String, Object> params = new HashMap<>();
        params.put("workTeamVO", workTeam);
        params.put("workers", employees);
        params.put("errorType", errorType);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("worker/login"), params);
        TypeToken<ApiResponse<Employee>> type = new TypeToken<ApiResponse<Employee>>() {};

        return client
                .build()
                .getParseObservable(type)
                .map(new Function<ApiResponse<Employee>, WorkTeamResult>() {
                    @Override
                    public WorkTeamResult apply(ApiResponse<Employee> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        // The server message goes into errorMsg even when the call succeeded, so a
                        // message returned alongside a successful join reaches the caller. The
                        // workers are collected into a new ArrayList, so the team member list in
                        // the result is never null.
                        WorkTeamResult result = new WorkTeamResult();
                        List<Employee> workers = new ArrayList<Employee>();
                        if (t.getResponseDataList() != null) {
                            workers.addAll(t.getResponseDataList());
                        }
                        result.setTeamMembers(workers);
                        result.setErrorMsg(t.getServerMessage());
                        return result;
                    }
                });
    }

    /**
     * needDetail travels as a boxed Boolean next to the center, next site and planned departure
     * time. The summary object must be present, or DataResultMapper fails the stream.
     */
    @Override
    public Observable<MustGoSummary> queryMustGoSummary(String centerCode, String nextSiteCode,
                                                       Date planDepTime, boolean needDetail) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", centerCode);
        params.put("nextSiteCode", nextSiteCode);
        params.put("planDepTime", planDepTime);
        params.put("needDetail", needDetail);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/mustGoOrder"), params);
        TypeToken<ApiResponse<MustGoSummary>> type = new TypeToken<ApiResponse<MustGoSummary>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<MustGoSummary>());
    }

    /**
     * Mirrors joinTeam against the logoutNew endpoint. A success without a list gives an empty
     * member list, the server message is kept in errorMsg, and only a false success flag produces
     * an error.
     */
    @Override
    public Observable<WorkTeamResult> quitTeam(WorkTeam workTeam, List<Employee> employees, String errorType) {
        Map<String, Object> params = new HashMap<>();
        params.put("workTeamVO", workTeam);
        params.put("workers", employees);
        params.put("errorType", errorType);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("worker/logoutNew"), params);
        TypeToken<ApiResponse<Employee>> type = new TypeToken<ApiResponse<Employee>>() {};

        return client
                .build()
                .getParseObservable(type)
                .map(new Function<ApiResponse<Employee>, WorkTeamResult>() {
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

    /**
     * Looks up one worker by code within the given team. DataResultMapper turns a success without
     * data into an error, so the subscriber never receives a null member.
     */
    @Override
    public Observable<Employee> queryMemberByCode(Long workTeamId, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("workTeamId", workTeamId);
        params.put("code", code);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("worker/queryMemberByCode"), params);
        TypeToken<ApiResponse<Employee>> type = new TypeToken<ApiResponse<Employee>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<Employee>());
    }

    /**
     * Unlike joinTeam and quitTeam, this path uses ListResultMapper. A success without a list
     * therefore fails with NullPointerException, and the result it builds carries only the
     * members, with errorMsg left unset.
     */
    @Override
    public Observable<WorkTeamResult> saveMembers(WorkTeam workTeam, List<Employee> employees, long siteId) {
        Map<String, Object> params = new HashMap<>();
        params.put("workTeamVO", workTeam);
        params.put("workers", employees);
        params.put("siteId", siteId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("worker/saveMembers"), params);
        TypeToken<ApiResponse<Employee>> type = new TypeToken<ApiResponse<Employee>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<Employee>())
                .map(new Function<List<Employee>, WorkTeamResult>() {
                    @Override
                    public WorkTeamResult apply(List<Employee> members) {
                        WorkTeamResult result = new WorkTeamResult();
                        result.setTeamMembers(members);
                        return result;
                    }
                });
    }

    /**
     * The MoveType enum is put in the map as an object. How it is written on the wire depends on
     * the serialiser behind RequestBuilder.
     */
    @Override
    public Observable<List<Employee>> queryTeamMembers(Long workTeamId, MoveType appWorkTeamType) {
        Map<String, Object> params = new HashMap<>();
        params.put("workTeamId", workTeamId);
        params.put("appWorkTeamType", appWorkTeamType);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("team/workers/v2"), params);
        TypeToken<ApiResponse<Employee>> type = new TypeToken<ApiResponse<Employee>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<Employee>());
    }

    /**
     * The center code sent is the logged-in user's site, read from UserPrefs when the method runs.
     */
    @Override
    public Observable<List<ChangeOrder>> queryChangeOrders(String siteCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", UserPrefs.getUserSiteCode());

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("changeOrder/changeOrderList"), params);
        TypeToken<ApiResponse<ChangeOrder>> type = new TypeToken<ApiResponse<ChangeOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<ChangeOrder>());
    }

    /**
     * Wraps the single cargo in a new Pallet stamped with the user's site code and name. The raw
     * envelope is returned with no success check, so the caller must test getIsSuccess and read
     * ResponseData itself.
     */
    @Override
    public Observable<ApiResponse<Pallet>> queryPalletOfCargo(PalletCargo palletCargo) {
        Pallet pallet = new Pallet();
        pallet.setCenterCode(UserPrefs.getUserSiteCode());
        pallet.setCenterName(UserPrefs.getUserSiteName());
        // singletonList is immutable and always holds exactly one element; the pallet only carries
        // it to the serialiser.
        pallet.setPalletCargoList(Collections.singletonList(palletCargo));

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveRecord/pallet"), pallet);
        TypeToken<ApiResponse<Pallet>> type = new TypeToken<ApiResponse<Pallet>>() {};

        return client
                .build()
                .getParseObservable(type);
    }

    /**
     * The body is the bare trans order code. This call gets a dedicated client built from a
     * 1-second setting with BODY logging, unlike the default client used by most methods here.
     */
    @Override
    public Observable<OrderLookupResult> searchTransOrder(String transOrderCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("transorder/v2/search"), transOrderCode);
        client.setOkHttpClient(HttpHelper.createClient(1L, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.BODY));
        TypeToken<ApiResponse<OrderLookupResult>> type = new TypeToken<ApiResponse<OrderLookupResult>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<OrderLookupResult>());
    }

    /**
     * Sends the user name with the fixed app name v6app. The reply has no payload, so the stream
     * emits true or fails with ApiException.
     */
    @Override
    public Observable<Boolean> logout(String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("appName", "v6app");

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("login/out"), params);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * Posts the attendance record as a JSON body to a full URL supplied by the caller. It bypasses
     * ApiPaths, adds no headers here, and decodes a different envelope, StatusResult, instead of
     * ApiResponse.
     */
    @Override
    public Observable<Boolean> checkPermission(String url, AttendanceRecord record) {
        Rx2ANRequest.PostRequestBuilder client = new Rx2ANRequest.PostRequestBuilder(url);
        client.addApplicationJsonBody(record);
        TypeToken<StatusResult> type = new TypeToken<StatusResult>() {};

        return client
                .build()
                .getParseObservable(type)
                .map(new Function<StatusResult, Boolean>() {
                    @Override
                    public Boolean apply(StatusResult result) {
                        // In this envelope success is status 100. Any other status becomes an
                        // ApiException carrying that status and its message.
                        if (100 != result.status) {
                            throw new ApiException(result.status, result.message);
                        }
                        // A success without data is a BusinessException. When data is present, its
                        // Boolean is emitted as it is, so false is a normal result, not an error.
                        if (result.data == null) {
                            throw new BusinessException("data is null");
                        }
                        return result.data;
                    }
                });
    }

    /**
     * Unlike uploadNoOrderScans, the work order goes straight to RequestBuilder and is posted to
     * the main API, with no serialisation check beforehand. Emits true on success.
     */
    @Override
    public Observable<Boolean> finishNoOrderScans(WorkOrder workOrder) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("noorder/finishNew"), workOrder);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * The WorkOrderSite object itself is the request body. The reply must contain a list of
     * TransOrderScanInfo; an empty list is emitted, and a missing one fails.
     */
    @Override
    public Observable<List<TransOrderScanInfo>> queryUnloadDifference(WorkOrderSite request, long localWorkOrderId) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/unLoadOpCount"), request);
        TypeToken<ApiResponse<TransOrderScanInfo>> type = new TypeToken<ApiResponse<TransOrderScanInfo>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<TransOrderScanInfo>());
    }

    /**
     * Adds the stored site code and work team id from UserPrefs to the caller's truck card, scan
     * code and short code, so every request carries the logged-in site and team.
     */
    @Override
    public Observable<List<WorkOrder>> queryWorkOrders(String truckCard, String scanCode, String shortCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", UserPrefs.getUserSiteCode());
        params.put("workTeamId", UserPrefs.getUserWorkTeamId());
        params.put("truckCard", truckCard);
        params.put("scanCode", scanCode);
        params.put("shortCode", shortCode);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/toCollect"), params);
        TypeToken<ApiResponse<WorkOrder>> type = new TypeToken<ApiResponse<WorkOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<WorkOrder>());
    }

    /**
     * The TruckWorkOrder is posted as the body. The TruckTaskResult in ResponseData is emitted, or
     * the stream errors on failure or when it is missing.
     */
    @Override
    public Observable<TruckTaskResult> checkLoadOrder(TruckWorkOrder truckWorkOrder) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("loadorder/check"), truckWorkOrder);
        TypeToken<ApiResponse<TruckTaskResult>> type = new TypeToken<ApiResponse<TruckTaskResult>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<TruckTaskResult>());
    }

    /**
     * Queries by load order code alone. A success without a TransportCapacity object fails with
     * NullPointerException through parseData.
     */
    @Override
    public Observable<TransportCapacity> queryTransportCapacity(String loadOrderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("loadOrderCode", loadOrderCode);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/truckLoadSearch"), params);
        TypeToken<ApiResponse<TransportCapacity>> type = new TypeToken<ApiResponse<TransportCapacity>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<TransportCapacity>());
    }

    /**
     * The body is the bare sub code. For this call only, HttpHelper.createDefaultClient with the
     * value 2 supplies the client.
     */
    @Override
    public Observable<DestHubInfo> queryDestHub(String subCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("rollcontainer/sealrecord/getSealSubCodeInfo"), subCode);
        client.setOkHttpClient(HttpHelper.createDefaultClient(2L));
        TypeToken<ApiResponse<DestHubInfo>> type = new TypeToken<ApiResponse<DestHubInfo>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<DestHubInfo>());
    }

    /**
     * Goes to the scan service address like uploadNoOrderScans, but through RequestBuilder.
     * Nothing is serialised or null-checked here before the request is built.
     */
    @Override
    public Observable<Boolean> uploadWorkOrderScans(WorkOrder workOrder) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.scanUrl("bfr-scan/commit/v6/workorderScan"), workOrder);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * Posts the team record kept while offline to the saveOfflineLoginRecord endpoint. There is no
     * payload in the reply, so the stream emits true or an error.
     */
    @Override
    public Observable<Boolean> uploadOfflineTeamChanges(WorkTeamDetail record) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("worker/saveOfflineLoginRecord"), record);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * The body is the bare site code. The DistributionWorkTime object must be present in
     * ResponseData, or the stream fails.
     */
    @Override
    public Observable<DistributionWorkTime> queryDistributionWorkTime(String siteCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("site/siteTime"), siteCode);
        TypeToken<ApiResponse<DistributionWorkTime>> type = new TypeToken<ApiResponse<DistributionWorkTime>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<DistributionWorkTime>());
    }

    /**
     * Sends a GET to a caller-supplied URL with a Connection: close header, using a client
     * HttpHelper.buildClient makes from 15 seconds, BODY logging and the flag true. The reply is
     * decoded into the model2 ApiResponse class, which has status, message and data fields.
     */
    @Override
    public Observable<UserInfo> queryUserSite(String url) {
        Rx2ANRequest.GetRequestBuilder client = new Rx2ANRequest.GetRequestBuilder(url);
        client.addHeaders("Connection", "close");
        client.setOkHttpClient(HttpHelper.buildClient(15L, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.BODY, true));

        // This TypeToken has no generic argument, so Gson decodes data using the field type
        // declared on that class itself, which the map below returns as UserInfo.
        TypeToken<com.ixvoro.android.v6app.model2.ApiResponse> type = new TypeToken<com.ixvoro.android.v6app.model2.ApiResponse>() {};

        return client
                .build()
                .getParseObservable(type)
                .map(new Function<com.ixvoro.android.v6app.model2.ApiResponse, UserInfo>() {
                    @Override
                    public UserInfo apply(com.ixvoro.android.v6app.model2.ApiResponse t) {
                        // Same rule as checkPermission: status 100 means success, and any other
                        // status becomes an ApiException with the server's message.
                        if (100 != t.status) {
                            throw new ApiException(t.status, t.message);
                        }
                        // A success status without data counts as an error, so subscribers never
                        // get a null user.
                        if (t.data == null) {
                            throw new BusinessException("data is null");
                        }
                        return t.data;
                    }
                });
    }

    /**
     * The WorkOrderInfo is posted as the body, and the WorkOrderProgress in ResponseData is
     * emitted; a missing one fails.
     */
    @Override
    public Observable<WorkOrderProgress> executeWorkOrder(WorkOrderInfo workOrderInfo) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/implement"), workOrderInfo);
        TypeToken<ApiResponse<WorkOrderProgress>> type = new TypeToken<ApiResponse<WorkOrderProgress>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<WorkOrderProgress>());
    }

    /**
     * Posts the work order to finishNew on the main API. The reply has no payload, so the stream
     * emits true or an error.
     */
    @Override
    public Observable<Boolean> finishWorkOrderScans(WorkOrder workOrder) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/finishNew"), workOrder);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * Uses a String map, so routeVersion is converted with String.valueOf: 42 is sent as "42", and
     * a null version as the text "null". The site code and name go under the center keys.
     */
    @Override
    public Observable<RouteSyncData> queryRouteSyncData(Long routeVersion, String siteCode, String siteName) {
        Map<String, String> params = new HashMap<>();
        params.put("routeVersion", String.valueOf(routeVersion));
        params.put("centerCode", siteCode);
        params.put("centerName", siteName);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("route/getNewestRoute"), params);
        // A dedicated client built from a 100-second setting with HEADERS logging, so only request
        // and response headers are logged, never the route body.
        client.setOkHttpClient(HttpHelper.createClient(100L, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.HEADERS));
        TypeToken<ApiResponse<RouteSyncData>> type = new TypeToken<ApiResponse<RouteSyncData>>() {};

        return client
                .build()
                .getParseObservable(type)
                .map(new Function<ApiResponse<RouteSyncData>, RouteSyncData>() {
                    @Override
                    public RouteSyncData apply(ApiResponse<RouteSyncData> t) {
                        if (!t.getIsSuccess()) {
                            throw new ApiException(t.getServerFlag(), t.getServerMessage());
                        }
                        // A success without data yields a new, empty RouteSyncData instead of an
                        // error, so callers get an object with default fields and must not expect
                        // null here.
                        if (t.getResponseData() == null) {
                            return new RouteSyncData();
                        }
                        return t.getResponseData();
                    }
                });
    }

    /**
     * Multipart upload to the commit address. The user code travels as the extra form field code
     * and the file as part file1, and HEADERS logging keeps the file bytes out of the log. Emits
     * true on success.
     */
    @Override
    public Observable<Boolean> uploadImageFile(String userCode, File file) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("code", userCode);

        Rx2ANRequest.MultiPartBuilder client = RequestBuilder.buildMultipartRequest(ApiPaths.commitUrl("androidApp/saveDBFile"), extraParams);
        client.addMultipartFile("file1", file);
        client.setOkHttpClient(HttpHelper.createClient(30L, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.HEADERS));

        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * The body is the bare site id, and the list of WorkTeam objects is emitted; an empty list is
     * valid, and a missing one fails.
     */
    @Override
    public Observable<List<WorkTeam>> queryWorkTeams(Long siteId) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("team/teams"), siteId);
        TypeToken<ApiResponse<WorkTeam>> type = new TypeToken<ApiResponse<WorkTeam>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<WorkTeam>());
    }

    /**
     * Posts the stored site code from UserPrefs as the bare body and emits the TruckStorehouseInfo
     * from ResponseData.
     */
    @Override
    public Observable<TruckStorehouseInfo> queryStorehouseInfo(String siteCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("dws/syncIp"), UserPrefs.getUserSiteCode());
        TypeToken<ApiResponse<TruckStorehouseInfo>> type = new TypeToken<ApiResponse<TruckStorehouseInfo>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<TruckStorehouseInfo>());
    }

    /**
     * Fetches one page of site data per call, given the client's current version, the page number
     * and the page size. The 100-second client with HEADERS logging keeps large pages out of the
     * log, and the SyncBatch must be present or the stream fails.
     */
    @Override
    public Observable<SyncBatch<Site>> querySyncData(long clientVersion, int pageNumber, int objectsPerPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("clientVersion", clientVersion);
        params.put("pageNumber", pageNumber);
        params.put("objectsPerPage", objectsPerPage);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("site/sync/v2"), params);
        client.setOkHttpClient(HttpHelper.createClient(100L, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.HEADERS));

        TypeToken<ApiResponse<SyncBatch<Site>>> type = new TypeToken<ApiResponse<SyncBatch<Site>>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<SyncBatch<Site>>());
    }

    /**
     * Sends the destination code with the list of sub codes. The SubCodeList reply must be
     * present, or DataResultMapper fails the stream.
     */
    @Override
    public Observable<SubCodeList> checkSubCodeDestinations(String destCode, List<String> subCodeList) {
        Map<String, Object> params = new HashMap<>();
        params.put("destCode", destCode);
        params.put("subCodeList", subCodeList);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("rollcontainer/sealrecord/check"), params);
        TypeToken<ApiResponse<SubCodeList>> type = new TypeToken<ApiResponse<SubCodeList>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<SubCodeList>());
    }

    /**
     * The centerCode argument is sent under the key ownSiteCode, together with the team id. A
     * successful reply must carry a list, even an empty one.
     */
    @Override
    public Observable<List<WorkOrder>> queryWorkOrderList(String centerCode, long workTeamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ownSiteCode", centerCode);
        params.put("workTeamId", workTeamId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/v2/searchNew"), params);
        TypeToken<ApiResponse<WorkOrder>> type = new TypeToken<ApiResponse<WorkOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<WorkOrder>());
    }

    /**
     * The account, password and fixed app name v6app go as map fields. A rejected login arrives as
     * ApiException with the server's message, and a success without a User fails with
     * NullPointerException.
     */
    @Override
    public Observable<User> loginWithPassword(String account, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", password);
        params.put("appName", "v6app");

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("login"), params);
        TypeToken<ApiResponse<User>> type = new TypeToken<ApiResponse<User>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<User>());
    }

    /**
     * Posts the TruckWorkOrder and emits the created WorkOrder taken from ResponseData.
     */
    @Override
    public Observable<WorkOrder> createLoadOrder(TruckWorkOrder truckWorkOrder) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("loadorder/create"), truckWorkOrder);
        TypeToken<ApiResponse<WorkOrder>> type = new TypeToken<ApiResponse<WorkOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<WorkOrder>());
    }

    /**
     * The sub code list is the only field. One SubCodeWeight per item comes back in
     * ResponseDataList.
     */
    @Override
    public Observable<List<SubCodeWeight>> querySubCodeWeights(List<String> subCodeList) {
        Map<String, Object> params = new HashMap<>();
        params.put("subCodeList", subCodeList);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("rollcontainer/sealrecord/weight"), params);
        TypeToken<ApiResponse<SubCodeWeight>> type = new TypeToken<ApiResponse<SubCodeWeight>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<SubCodeWeight>());
    }

    /**
     * The parameter named type is the whole request body, so the TypeToken here is called
     * responseType to avoid shadowing it. Like querySiteSortCodes, a success without a list gives
     * an immutable empty list rather than an error.
     */
    @Override
    public Observable<List<ConfigEntry>> queryConfigEntries(String type) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.commitUrl("mobile/v1/config/sync"), type);
        TypeToken<ApiResponse<ConfigEntry>> responseType = new TypeToken<ApiResponse<ConfigEntry>>() {};

        return client
                .build()
                .getParseObservable(responseType)
                .map(new Function<ApiResponse<ConfigEntry>, List<ConfigEntry>>() {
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

    /**
     * LoadType is put in the map as an enum object. This request gets a client built from a
     * 30-second setting with BODY logging, and the failed codes come back as plain strings.
     */
    @Override
    public Observable<List<String>> queryPickupFailedCodes(String centerCode, String prevNextCenterCode,
                                                     LoadType workOrderType) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", centerCode);
        params.put("prevNextCenterCode", prevNextCenterCode);
        params.put("workOrderType", workOrderType);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("orderitem/listFailGetVo/center"), params);
        client.setOkHttpClient(HttpHelper.createClient(30L, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.BODY));
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<String>());
    }

    /**
     * The body is the bare user id. The WorkTeam in ResponseData is emitted, or the stream errors
     * when it is missing.
     */
    @Override
    public Observable<WorkTeam> queryWorkTeam(Long userId) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("team/getByUser"), userId);
        TypeToken<ApiResponse<WorkTeam>> type = new TypeToken<ApiResponse<WorkTeam>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<WorkTeam>());
    }

    /**
     * A GET carrying the app package name and device id as parameters. The reply is decoded
     * straight into AppVersion with no envelope and no success check, so errors come only from the
     * request or from decoding.
     */
    @Override
    public Observable<AppVersion> checkUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", AppUtils.getAppPackageName());
        params.put("deviceId", HttpHelper.getDeviceId());

        Rx2ANRequest.GetRequestBuilder client = RequestBuilder.buildGetRequest(ApiPaths.commitUrl("mobile/v2/update/check"), params);
        TypeToken<AppVersion> type = new TypeToken<AppVersion>() {};

        return client
                .build()
                .getParseObservable(type);
    }

    /**
     * Maps by hand so that a success without data becomes a BusinessException with a fixed
     * message, not the NullPointerException DataResultMapper would raise.
     */
    @Override
    public Observable<WorkOrder> queryRetainedWorkOrder(String ownSiteCode, long workTeamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ownSiteCode", ownSiteCode);
        params.put("workTeamId", workTeamId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/delayNew"), params);
        TypeToken<ApiResponse<WorkOrder>> type = new TypeToken<ApiResponse<WorkOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .map(new Function<ApiResponse<WorkOrder>, WorkOrder>() {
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

    /**
     * Adds the stored team id and name to the work order id. The Boolean payload is emitted as it
     * is, so false is a normal result, while a missing payload fails.
     */
    @Override
    public Observable<Boolean> claimWorkOrder(Long workOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        params.put("workTeamId", UserPrefs.getUserWorkTeamId());
        params.put("workTeamName", UserPrefs.getUserWorkTeamName());

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/collect"), params);
        TypeToken<ApiResponse<Boolean>> type = new TypeToken<ApiResponse<Boolean>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<Boolean>());
    }

    /**
     * A failed reply raises ApiException, and a success without a list becomes an immutable empty
     * list, so a site with no alternate routes emits an empty list.
     */
    @Override
    public Observable<List<AlternateRoute>> queryAlternateRoutes(String siteCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("route/getAlternateRoute"), siteCode);
        TypeToken<ApiResponse<AlternateRoute>> type = new TypeToken<ApiResponse<AlternateRoute>>() {};

        return client
                .build()
                .getParseObservable(type)
                .map(new Function<ApiResponse<AlternateRoute>, List<AlternateRoute>>() {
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

    /**
     * The body is the bare site code. The cargo area records arrive as a list that may be empty
     * but must not be missing.
     */
    @Override
    public Observable<List<CargoAreaRecord>> getCargoAreaRecords(String siteCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("cargoArea/getCargoAreaRecords"), siteCode);
        TypeToken<ApiResponse<CargoAreaRecord>> type = new TypeToken<ApiResponse<CargoAreaRecord>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<CargoAreaRecord>());
    }

    /**
     * Looks up one bunch by site, user code and scanned code. BunchDetail must be present in the
     * reply.
     */
    @Override
    public Observable<BunchDetail> getBunchDetail(String siteCode, String userCode, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteCode", siteCode);
        params.put("userCode", userCode);
        params.put("code", code);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("bunch/getBunchDetail"), params);
        TypeToken<ApiResponse<BunchDetail>> type = new TypeToken<ApiResponse<BunchDetail>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<BunchDetail>());
    }

    /**
     * Every field comes from UserPrefs: the hub code is the user's site code, and the team id and
     * name are the stored work team.
     */
    @Override
    public Observable<AutoLineCallInfo> queryParkingLots() {
        Map<String, Object> params = new HashMap<>();
        params.put("hubCode", UserPrefs.getUserSiteCode());
        params.put("workTeamId", UserPrefs.getUserWorkTeamId());
        params.put("workTeamName", UserPrefs.getUserWorkTeamName());

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("autoLine/queryParkingLots"), params);
        TypeToken<ApiResponse<AutoLineCallInfo>> type = new TypeToken<ApiResponse<AutoLineCallInfo>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<AutoLineCallInfo>());
    }

    /**
     * Same identity fields as queryParkingLots plus the lot code. No payload is expected, so the
     * stream emits true on success.
     */
    @Override
    public Observable<Boolean> startParkingLot(String parkingLotCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("hubCode", UserPrefs.getUserSiteCode());
        params.put("workTeamId", UserPrefs.getUserWorkTeamId());
        params.put("workTeamName", UserPrefs.getUserWorkTeamName());
        params.put("parkingLotCode", parkingLotCode);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("autoLine/startParkingLot"), params);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * Mirrors startParkingLot but posts to stopParkingLot with the same four fields.
     */
    @Override
    public Observable<Boolean> stopParkingLot(String parkingLotCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("hubCode", UserPrefs.getUserSiteCode());
        params.put("workTeamId", UserPrefs.getUserWorkTeamId());
        params.put("workTeamName", UserPrefs.getUserWorkTeamName());
        params.put("parkingLotCode", parkingLotCode);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("autoLine/stopParkingLot"), params);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * Sends the hub code, work order id and scan code, and emits the DkOrderDetailResponse; a
     * missing object fails.
     */
    @Override
    public Observable<DkOrderDetailResponse> queryDkOrderDetail(String hubCode, long workOrderId, String scanCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("hubCode", hubCode);
        params.put("workOrderId", workOrderId);
        params.put("scanCode", scanCode);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/queryDkOrderDetail"), params);
        TypeToken<ApiResponse<DkOrderDetailResponse>> type = new TypeToken<ApiResponse<DkOrderDetailResponse>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<DkOrderDetailResponse>());
    }

    /**
     * Posts the DkOrderSubmitRequest as the body and emits the string in ResponseData. Because
     * DataResultMapper is used, a success with no string fails.
     */
    @Override
    public Observable<String> submitDkOrder(DkOrderSubmitRequest request) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/submitDkOrder"), request);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * Queries by work order id alone and emits the TurnNextDetail in ResponseData.
     */
    @Override
    public Observable<TurnNextDetail> getTurnNextDetail(long workOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/getTurnNextDetail"), params);
        TypeToken<ApiResponse<TurnNextDetail>> type = new TypeToken<ApiResponse<TurnNextDetail>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<TurnNextDetail>());
    }

    /**
     * Returns the pallet records of one work order as a list, which may be empty but must be
     * present.
     */
    @Override
    public Observable<List<PalletRecord>> getPalletRecords(long workOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/getPalletRecords"), params);
        TypeToken<ApiResponse<PalletRecord>> type = new TypeToken<ApiResponse<PalletRecord>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<PalletRecord>());
    }

    /**
     * Posts the RainLeakSubmitRequest and emits the server's string result, failing if none is
     * returned.
     */
    @Override
    public Observable<String> submitRainLeak(RainLeakSubmitRequest request) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/submitRainLeak"), request);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * Multipart upload to the main API: the file goes as part file and its name as the field
     * fileName. Uses a 30-second setting with HEADERS logging and emits the string returned in
     * ResponseData.
     */
    @Override
    public Observable<String> uploadPhoto(String fileName, File file) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("fileName", fileName);

        Rx2ANRequest.MultiPartBuilder client = RequestBuilder.buildMultipartRequest(ApiPaths.url("file/uploadPhoto"), extraParams);
        client.addMultipartFile("file", file);
        client.setOkHttpClient(HttpHelper.createClient(30L, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.HEADERS));

        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * The caller's work order id, URL list and evaluation items are joined by the stored team id
     * and name. No payload comes back, so the stream emits true or an error.
     */
    @Override
    public Observable<Boolean> submitLoadEvaluate(long workOrderId, List<String> urls, List<EvaluateItem> evaluateItemList) {
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        params.put("urls", urls);
        params.put("evaluateItemList", evaluateItemList);
        params.put("workTeamId", UserPrefs.getUserWorkTeamId());
        params.put("workTeamName", UserPrefs.getUserWorkTeamName());

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/submitLoadEvaluate"), params);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * Sends the id list with the stored team id and name, and emits true on success.
     */
    @Override
    public Observable<Boolean> evaluateReport(List<String> ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        params.put("workTeamId", UserPrefs.getUserWorkTeamId());
        params.put("workTeamName", UserPrefs.getUserWorkTeamName());

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/evaluateReport"), params);
        TypeToken<ApiResponse<Void>> type = new TypeToken<ApiResponse<Void>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Void>());
    }

    /**
     * The body is the stored site code. Each truck type comes back as one string in the list.
     */
    @Override
    public Observable<List<String>> loadTruckTypes() {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/loadTruckTypes"), UserPrefs.getUserSiteCode());
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<String>());
    }

    /**
     * Same upload shape as uploadPhoto, but posted to file/uploadImage, with the Long payload in
     * ResponseData emitted.
     */
    @Override
    public Observable<Long> uploadImage(String fileName, File file) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("fileName", fileName);

        Rx2ANRequest.MultiPartBuilder client = RequestBuilder.buildMultipartRequest(ApiPaths.url("file/uploadImage"), extraParams);
        client.addMultipartFile("file", file);
        client.setOkHttpClient(HttpHelper.createClient(30L, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.HEADERS));

        TypeToken<ApiResponse<Long>> type = new TypeToken<ApiResponse<Long>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<Long>());
    }

    /**
     * Posts the SubmitCarInfoRequest and emits the string returned by the server.
     */
    @Override
    public Observable<String> submitCarInfo(SubmitCarInfoRequest request) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("workorder/submitCarInfo"), request);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * Sends only the cargo id from the argument plus the stored site code. palletCargo must not be
     * null, or getCargoId throws before any request is built. Like queryPalletOfCargo, the
     * envelope is returned unchecked.
     */
    @Override
    public Observable<ApiResponse<Pallet>> queryPallet(PalletCargo palletCargo) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", UserPrefs.getUserSiteCode());
        params.put("cargoId", palletCargo.getCargoId());

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("pallet/queryPallet"), params);
        TypeToken<ApiResponse<Pallet>> type = new TypeToken<ApiResponse<Pallet>>() {};

        return client
                .build()
                .getParseObservable(type);
    }

    /**
     * Posts the PalletLoadRequest and emits the string in ResponseData; a missing string fails.
     */
    @Override
    public Observable<String> submitPalletLoad(PalletLoadRequest request) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("pallet/submitPalletLoad"), request);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    // region 移库、错分、前转、叉车协助

    /** 校验服务端是否成功，整个响应交给页面（ResponseData 可以为空） */
    class ResponseResultMapper<T> implements ObservableTransformer<ApiResponse<T>, ApiResponse<T>> {
        /**
         * Sits between the other mappers: a failed envelope still becomes ApiException, but
         * ResponseData is not checked. The subscriber gets the full envelope and must handle a
         * null payload and read the server message itself.
         */
        @Override
        public ObservableSource<ApiResponse<T>> apply(Observable<ApiResponse<T>> result) {
            return result.map(new Function<ApiResponse<T>, ApiResponse<T>>() {
                @Override
                public ApiResponse<T> apply(ApiResponse<T> t) {
                    if (!t.getIsSuccess()) {
                        throw new ApiException(t.getServerFlag(), t.getServerMessage());
                    }
                    return t;
                }
            });
        }
    }

    /**
     * Sends the asset code and emits the CheckResponse, which the caller can pass back to
     * submitCheck.
     */
    @Override
    public Observable<CheckResponse> checkDevice(String assetCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("assetCode", assetCode);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("device/checkDevice"), params);
        TypeToken<ApiResponse<CheckResponse>> type = new TypeToken<ApiResponse<CheckResponse>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<CheckResponse>());
    }

    /**
     * The envelope is typed Object because the payload is ignored; BooleanResultMapper emits true
     * when the success flag is set.
     */
    @Override
    public Observable<Boolean> submitCheck(CheckResponse checkResponse) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("device/submitCheck"), checkResponse);
        TypeToken<ApiResponse<Object>> type = new TypeToken<ApiResponse<Object>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Object>());
    }

    /**
     * The body is the stored site code. Through ResponseResultMapper, a successful reply with no
     * current order still reaches the caller as an envelope with null data.
     */
    @Override
    public Observable<ApiResponse<WrongDirectionOrder>> queryCurrent() {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/queryCurrent"), UserPrefs.getUserSiteCode());
        TypeToken<ApiResponse<WrongDirectionOrder>> type = new TypeToken<ApiResponse<WrongDirectionOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ResponseResultMapper<WrongDirectionOrder>());
    }

    /**
     * Sends site, code, work order id and user id. The whole envelope is returned after the
     * success check, so a PalletDetail may be absent.
     */
    @Override
    public Observable<ApiResponse<PalletDetail>> checkPort(String siteCode, String code, Long workOrderId, long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteCode", siteCode);
        params.put("code", code);
        params.put("workOrderId", workOrderId);
        params.put("userId", userId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/checkPort"), params);
        TypeToken<ApiResponse<PalletDetail>> type = new TypeToken<ApiResponse<PalletDetail>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ResponseResultMapper<PalletDetail>());
    }

    /**
     * Exposed as a Single. singleOrError needs the upstream to emit exactly one item and errors
     * with NoSuchElementException if it completes empty. The Boolean must be present, or parseData
     * fails first.
     */
    @Override
    public Single<Boolean> checkPending() {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/checkPending"), UserPrefs.getUserSiteCode());
        TypeToken<ApiResponse<Boolean>> type = new TypeToken<ApiResponse<Boolean>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<Boolean>())
                .singleOrError();
    }

    /**
     * Uses the WorkOrder class from the move model package, not the entity WorkOrder imported at
     * the top, so the name is fully qualified.
     */
    @Override
    public Observable<List<com.ixvoro.android.v6app.data.model.move.WorkOrder>> listWorkOrders(long userId, String siteCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("siteCode", siteCode);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/listWorkOrders"), params);
        TypeToken<ApiResponse<com.ixvoro.android.v6app.data.model.move.WorkOrder>> type = new TypeToken<ApiResponse<com.ixvoro.android.v6app.data.model.move.WorkOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<com.ixvoro.android.v6app.data.model.move.WorkOrder>());
    }

    /**
     * recheckType is a plain int placed in the map beside the center code, and the matching order
     * codes come back as strings.
     */
    @Override
    public Observable<List<String>> queryRecheckOrders(String centerCode, int recheckType) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", centerCode);
        params.put("recheckType", recheckType);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/queryRecheckOrders"), params);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<String>());
    }

    /**
     * Sends center, cargo id, pallet id and team id. palletId is a boxed Long that may be null,
     * and the envelope is passed on after the success check only.
     */
    @Override
    public Observable<ApiResponse<PalletDetail>> queryPalletDetail(String centerCode, String cargoId, Long palletId, long workTeamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", centerCode);
        params.put("cargoId", cargoId);
        params.put("palletId", palletId);
        params.put("workTeamId", workTeamId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/queryPalletDetail"), params);
        TypeToken<ApiResponse<PalletDetail>> type = new TypeToken<ApiResponse<PalletDetail>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ResponseResultMapper<PalletDetail>());
    }

    /**
     * Sends the center code, pallet id and list of order codes, and emits the single string in
     * ResponseData.
     */
    @Override
    public Observable<String> queryRecheckInfo(String centerCode, Long palletId, List<String> orderCodes) {
        Map<String, Object> params = new HashMap<>();
        params.put("centerCode", centerCode);
        params.put("palletId", palletId);
        params.put("orderCodes", orderCodes);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/queryRecheckInfo"), params);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * Posts the UnloadRequest and emits true on success, ignoring whatever the Object payload
     * holds.
     */
    @Override
    public Observable<Boolean> uploadRestricted(UnloadRequest request) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/uploadRestricted"), request);
        TypeToken<ApiResponse<Object>> type = new TypeToken<ApiResponse<Object>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Object>());
    }

    /**
     * Posts the pallet and emits the Pallet returned by the server, which is a separate object
     * from the argument.
     */
    @Override
    public Observable<Pallet> uploadPallet(Pallet pallet) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/uploadPallet"), pallet);
        TypeToken<ApiResponse<Pallet>> type = new TypeToken<ApiResponse<Pallet>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<Pallet>());
    }

    /**
     * The body is the bare center code, and the restricted order codes come back as a list of
     * strings.
     */
    @Override
    public Observable<List<String>> queryRestrictedOrders(String centerCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("moveWorkOrder/queryRestrictedOrders"), centerCode);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<String>());
    }

    /**
     * The list of MoveDkDetail itself is the request body, not wrapped in a map, and the string in
     * ResponseData is emitted.
     */
    @Override
    public Observable<String> uploadMoveDetails(List<MoveDkDetail> moveDkDetails) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("dkMove/uploadMoveDetails"), moveDkDetails);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * The body is the bare site code, and the wrong-direction orders come back as a list that may
     * be empty.
     */
    @Override
    public Observable<List<WrongDirectionOrder>> getWrongDirections(String siteCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("wrongDirection/getWrongDirections"), siteCode);
        TypeToken<ApiResponse<WrongDirectionOrder>> type = new TypeToken<ApiResponse<WrongDirectionOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<WrongDirectionOrder>());
    }

    /**
     * Sends the record id, user code and operate time. The OperationResult from ResponseData is
     * emitted, and a missing one fails.
     */
    @Override
    public Observable<OperationResult> confirmWrongDirection(long id, String userCode, Date operateTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("userCode", userCode);
        params.put("operateTime", operateTime);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("wrongDirection/confirmWrongDirection"), params);
        TypeToken<ApiResponse<OperationResult>> type = new TypeToken<ApiResponse<OperationResult>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<OperationResult>());
    }

    /**
     * Same fields and mapping as confirmWrongDirection, posted to closeWrongDirection.
     */
    @Override
    public Observable<OperationResult> closeWrongDirection(long id, String userCode, Date operateTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("userCode", userCode);
        params.put("operateTime", operateTime);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("wrongDirection/closeWrongDirection"), params);
        TypeToken<ApiResponse<OperationResult>> type = new TypeToken<ApiResponse<OperationResult>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<OperationResult>());
    }

    /**
     * The body is the bare center code, and the TurnNextOrder list is emitted.
     */
    @Override
    public Observable<List<TurnNextOrder>> queryTurnNextOrders(String centerCode) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("turnNext/queryTurnNextOrders"), centerCode);
        TypeToken<ApiResponse<TurnNextOrder>> type = new TypeToken<ApiResponse<TurnNextOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<TurnNextOrder>());
    }

    /**
     * Sends the work order id with the turn-next team id and emits the TurnNextOrder returned.
     */
    @Override
    public Observable<TurnNextOrder> getWorkOrderDetail(long workOrderId, long turnNextWorkTeamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        params.put("turnNextWorkTeamId", turnNextWorkTeamId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("turnNext/getWorkOrderDetail"), params);
        TypeToken<ApiResponse<TurnNextOrder>> type = new TypeToken<ApiResponse<TurnNextOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<TurnNextOrder>());
    }

    /**
     * Posts the TransOrderRequest and emits the TurnNextOrder the server returns after the scan.
     */
    @Override
    public Observable<TurnNextOrder> submitScan(TransOrderRequest request) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("turnNext/submitScan"), request);
        TypeToken<ApiResponse<TurnNextOrder>> type = new TypeToken<ApiResponse<TurnNextOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<TurnNextOrder>());
    }

    /**
     * Same two ids as getWorkOrderDetail. The reply payload is ignored, so the stream emits true
     * or an error.
     */
    @Override
    public Observable<Boolean> finishWorkOrder(long workOrderId, long turnNextWorkTeamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        params.put("turnNextWorkTeamId", turnNextWorkTeamId);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("turnNext/finishWorkOrder"), params);
        TypeToken<ApiResponse<Object>> type = new TypeToken<ApiResponse<Object>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new BooleanResultMapper<Object>());
    }

    /**
     * Queries by employee number alone and emits the ForkliftOrder list, which may be empty.
     */
    @Override
    public Observable<List<ForkliftOrder>> getForkliftAssistOrderListByAssist(String employeeNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("employeeNumber", employeeNumber);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("forklift/getForkliftAssistOrderListByAssist"), params);
        TypeToken<ApiResponse<ForkliftOrder>> type = new TypeToken<ApiResponse<ForkliftOrder>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new ListResultMapper<ForkliftOrder>());
    }

    /**
     * Sends the order code with the employee number and emits the string in ResponseData. A
     * success without a string fails through parseData.
     */
    @Override
    public Observable<String> acceptOrder(String code, String employeeNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("employeeNumber", employeeNumber);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("forklift/acceptOrder"), params);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * Same fields and mapping as acceptOrder, posted to acceptScannedOrder.
     */
    @Override
    public Observable<String> acceptScannedOrder(String code, String employeeNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("employeeNumber", employeeNumber);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("forklift/acceptScannedOrder"), params);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * Sends only the code and emits the server's string result.
     */
    @Override
    public Observable<String> publishForkliftAssist(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("forklift/publishForkliftAssist"), params);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * The whole WorkOrder is the body here, unlike getForkliftOrderDetail, which sends only a
     * code; both emit a ForkliftAssist.
     */
    @Override
    public Observable<ForkliftAssist> getForkliftAssistDetail(WorkOrder workOrder) {
        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("forklift/getForkliftAssistDetail"), workOrder);
        TypeToken<ApiResponse<ForkliftAssist>> type = new TypeToken<ApiResponse<ForkliftAssist>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<ForkliftAssist>());
    }

    /**
     * Sends only the code. A success without a string in ResponseData fails the stream.
     */
    @Override
    public Observable<String> cancelForkliftAssist(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("forklift/cancelForkliftAssist"), params);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    /**
     * Looks up the ForkliftAssist by code alone; a missing object fails through DataResultMapper.
     */
    @Override
    public Observable<ForkliftAssist> getForkliftOrderDetail(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("forklift/getForkliftOrderDetail"), params);
        TypeToken<ApiResponse<ForkliftAssist>> type = new TypeToken<ApiResponse<ForkliftAssist>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<ForkliftAssist>());
    }

    /**
     * Sends only the code and emits the string returned, with the same rule that a success without
     * one fails.
     */
    @Override
    public Observable<String> finishForkliftOrder(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        Rx2ANRequest.PostRequestBuilder client = RequestBuilder.buildPostRequest(ApiPaths.url("forklift/finishForkliftOrder"), params);
        TypeToken<ApiResponse<String>> type = new TypeToken<ApiResponse<String>>() {};

        return client
                .build()
                .getParseObservable(type)
                .compose(new DataResultMapper<String>());
    }

    // endregion
}

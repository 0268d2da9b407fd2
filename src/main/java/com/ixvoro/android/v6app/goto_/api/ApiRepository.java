/*
 * Declares server calls as RxJava streams. They cover login and menus, teams and work orders,
 * reference data sync, loading and unloading checks, pallets, uploads of events and images,
 * parking lots, transfers, wrong-direction orders and forklift assistance. Every method returns an
 * Observable except checkPending, which returns a Single. Callers get results by subscribing.
 * ApiModule_ProvideApiFactory builds the ApiRepositoryImpl from an ApiConfig.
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
import com.ixvoro.android.v6app.data.api.model.AppVersion;
import com.ixvoro.android.v6app.data.net.model.BunchDetail;
import com.ixvoro.android.v6app.data.net.model.CargoAreaRecord;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.entity.AlternateRoute;
import com.ixvoro.android.v6app.entity.ChangeOrder;
import com.ixvoro.android.v6app.entity.ConfigEntry;
import com.ixvoro.android.v6app.entity.DistributionWorkTime;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.EventRecord;
import com.ixvoro.android.v6app.entity.MustGoOrder;
import com.ixvoro.android.v6app.entity.MustGoSummary;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.TransportCapacity;
import com.ixvoro.android.v6app.entity.User;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.model2.ApiResponse.UserInfo;
import com.ixvoro.android.v6app.model2.AttendanceRecord;
import com.ixvoro.android.v6app.model2.CenterIpInfo;
import com.ixvoro.android.v6app.model2.DestHubInfo;
import com.ixvoro.android.v6app.model2.UserMenuItem;
import com.ixvoro.android.v6app.model2.OrderLookupResult;
import com.ixvoro.android.v6app.model2.RouteSyncData;
import com.ixvoro.android.v6app.model2.SubCodeList;
import com.ixvoro.android.v6app.model2.SubCodeWeight;
import com.ixvoro.android.v6app.model2.SyncBatch;
import com.ixvoro.android.v6app.model2.TransOrderScanInfo;
import com.ixvoro.android.v6app.model2.TruckStorehouseInfo;
import com.ixvoro.android.v6app.model2.TruckTaskResult;
import com.ixvoro.android.v6app.model2.TruckWorkOrder;
import com.ixvoro.android.v6app.model2.WorkOrderInfo;
import com.ixvoro.android.v6app.model2.WorkOrderProgress;
import com.ixvoro.android.v6app.model2.WorkOrderSite;
import com.ixvoro.android.v6app.model2.WorkTeamDetail;
import com.ixvoro.android.v6app.model2.WorkTeamResult;

import java.io.File;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;

/**
 * 服务端接口（实现：ApiRepositoryImpl）
 */
public interface ApiRepository {
    /**
     * Takes the user code and password as plain strings and emits the User. logout, by contrast,
     * is keyed by user name.
     */
    Observable<User> loginWithPassword(String userCode, String password);

    Observable<Boolean> logout(String userName);

    /**
     * Emits UserMenuItem entries, which order themselves by their sort text when sorted.
     */
    Observable<List<UserMenuItem>> getMenus(Long userId);

    Observable<WorkTeam> queryWorkTeam(Long userId);

    Observable<List<WorkTeam>> queryWorkTeams(Long siteId);

    Observable<DistributionWorkTime> queryDistributionWorkTime(String siteCode);

    /**
     * Paged sync of Site data: the caller passes the version it holds plus a page number and size
     * and gets one SyncBatch. currentVersion is a primitive long here. queryRouteSyncData takes a
     * boxed Long, which may be null, together with a site code and name.
     */
    Observable<SyncBatch<Site>> querySyncData(long currentVersion, int pageNum, int pageSize);

    Observable<RouteSyncData> queryRouteSyncData(Long currentVersion, String siteCode, String siteName);

    /**
     * These site-scoped reference queries each take only the site code and emit a list.
     */
    Observable<List<AlternateRoute>> queryAlternateRoutes(String siteCode);

    Observable<List<SiteSortCode>> querySiteSortCodes(String siteCode);

    Observable<List<ConfigEntry>> queryConfigEntries(String siteCode);

    Observable<TruckStorehouseInfo> queryStorehouseInfo(String siteCode);

    Observable<CenterIpInfo> queryCenterIp();

    /**
     * Work orders can be found by site and team, or by truck card, scan code and short code. Both
     * forms emit a list.
     */
    Observable<List<WorkOrder>> queryWorkOrderList(String siteCode, long workTeamId);

    Observable<List<WorkOrder>> queryWorkOrders(String truckCard, String scanCode, String shortCode);

    Observable<Boolean> claimWorkOrder(Long workOrderId);

    Observable<WorkOrderProgress> executeWorkOrder(WorkOrderInfo workOrderInfo);

    Observable<WorkOrder> queryRetainedWorkOrder(String siteCode, long workTeamId);

    Observable<List<String>> queryWorkOrderReminders(String siteCode, long workTeamId);

    Observable<MustGoSummary> queryMustGoSummary(String centerCode, String nextSiteCode, Date planDepTime, boolean needDetail);

    Observable<List<MustGoOrder>> queryUnloadPlanCodes(String scanCode, String centerSiteCode, String preSiteCode, Date expectedArriveTime);

    Observable<List<String>> queryPickupFailedCodes(String centerCode, String prevNextCenterCode, LoadType workOrderType);

    Observable<TransportCapacity> queryTransportCapacity(String loadOrderCode);

    /**
     * Takes the local id as a primitive long, so a caller holding a null Long fails with a
     * NullPointerException on unboxing before the call is made.
     */
    Observable<List<TransOrderScanInfo>> queryUnloadDifference(WorkOrderSite workOrderSite, long localWorkOrderId);

    Observable<OrderLookupResult> searchTransOrder(String transOrderCode);

    /**
     * checkLoadOrder and createLoadOrder take the same TruckWorkOrder. The first emits a
     * TruckTaskResult and the second the created WorkOrder, so one request object can be checked
     * and then used to create.
     */
    Observable<TruckTaskResult> checkLoadOrder(TruckWorkOrder truckWorkOrder);

    Observable<WorkOrder> createLoadOrder(TruckWorkOrder truckWorkOrder);

    /**
     * Finish and upload come in pairs for work-order scans and for no-order scans. All four take a
     * WorkOrder and emit only a Boolean.
     */
    Observable<Boolean> finishWorkOrderScans(WorkOrder workOrder);

    Observable<Boolean> finishNoOrderScans(WorkOrder workOrder);

    Observable<Boolean> uploadWorkOrderScans(WorkOrder workOrder);

    Observable<Boolean> uploadNoOrderScans(WorkOrder workOrder);

    Observable<List<Employee>> queryTeamMembers(Long workTeamId, MoveType appWorkTeamType);

    /**
     * joinTeam and quitTeam share one signature: the team, the employees concerned and an
     * errorType string. Both emit a WorkTeamResult.
     */
    Observable<WorkTeamResult> joinTeam(WorkTeam workTeam, List<Employee> employees, String errorType);

    Observable<WorkTeamResult> quitTeam(WorkTeam workTeam, List<Employee> employees, String errorType);

    Observable<Employee> queryMemberByCode(Long workTeamId, String code);

    Observable<WorkTeamResult> saveMembers(WorkTeam workTeam, List<Employee> employees, long siteId);

    Observable<Boolean> uploadOfflineTeamChanges(WorkTeamDetail workTeamDetail);

    Observable<List<ChangeOrder>> queryChangeOrders(String siteCode);

    /**
     * Has the same parameters and return type as queryPallet further down. Both wrap the Pallet in
     * the ApiResponse imported from data.remote.http.
     */
    Observable<ApiResponse<Pallet>> queryPalletOfCargo(PalletCargo palletCargo);

    /**
     * checkSubCodeDestinations pairs a destination code with a list of sub codes and emits a
     * SubCodeList. querySubCodeWeights takes the list alone.
     */
    Observable<SubCodeList> checkSubCodeDestinations(String destCode, List<String> subCodeList);

    Observable<List<SubCodeWeight>> querySubCodeWeights(List<String> subCodeList);

    Observable<DestHubInfo> queryDestHub(String subCode);

    /**
     * Sends a batch of EventRecord rows and emits a list of Long values.
     */
    Observable<List<Long>> uploadEventRecords(List<EventRecord> events);

    /**
     * The three file uploads differ in what they emit: uploadImageFile a Boolean, uploadPhoto a
     * String and uploadImage a Long.
     */
    Observable<Boolean> uploadImageFile(String userCode, File file);

    Observable<AppVersion> checkUpdate();

    /**
     * queryUserSite and checkPermission take the full URL as an argument. UserInfo here is nested
     * in model2's ApiResponse, which is not the ApiResponse class used for pallets.
     */
    Observable<UserInfo> queryUserSite(String url);

    Observable<Boolean> checkPermission(String url, AttendanceRecord record);

    Observable<List<CargoAreaRecord>> getCargoAreaRecords(String siteCode);

    Observable<BunchDetail> getBunchDetail(String siteCode, String userCode, String code);

    /**
     * Parking lots are addressed by code. queryParkingLots emits one AutoLineCallInfo rather than
     * a list.
     */
    Observable<AutoLineCallInfo> queryParkingLots();

    Observable<Boolean> startParkingLot(String parkingLotCode);

    Observable<Boolean> stopParkingLot(String parkingLotCode);

    Observable<DkOrderDetailResponse> queryDkOrderDetail(String hubCode, long workOrderId, String scanCode);

    Observable<String> submitDkOrder(DkOrderSubmitRequest request);

    Observable<TurnNextDetail> getTurnNextDetail(long workOrderId);

    Observable<List<PalletRecord>> getPalletRecords(long workOrderId);

    Observable<String> submitRainLeak(RainLeakSubmitRequest request);

    Observable<String> uploadPhoto(String fileName, File file);

    /**
     * Takes a primitive work order id, a list of URL strings and a list of EvaluateItem entries.
     */
    Observable<Boolean> submitLoadEvaluate(long workOrderId, List<String> urls, List<EvaluateItem> evaluateItemList);

    Observable<Boolean> evaluateReport(List<String> ids);

    Observable<List<String>> loadTruckTypes();

    Observable<Long> uploadImage(String fileName, File file);

    Observable<String> submitCarInfo(SubmitCarInfoRequest request);

    Observable<ApiResponse<Pallet>> queryPallet(PalletCargo palletCargo);

    Observable<String> submitPalletLoad(PalletLoadRequest request);

    // 移库、错分、前转、叉车协助

    Observable<CheckResponse> checkDevice(String assetCode);

    /**
     * Takes the same CheckResponse type that checkDevice emits.
     */
    Observable<Boolean> submitCheck(CheckResponse checkResponse);

    Observable<ApiResponse<WrongDirectionOrder>> queryCurrent();

    /**
     * workOrderId is a boxed Long that can be passed as null, while userId is a primitive long.
     */
    Observable<ApiResponse<PalletDetail>> checkPort(String siteCode, String code, Long workOrderId, long userId);

    /**
     * The only Single in the interface: it emits exactly one Boolean or an error, never a stream
     * of values.
     */
    Single<Boolean> checkPending();

    /**
     * Uses the WorkOrder from data.model.move, spelled out in full because the imported WorkOrder
     * is the entity class.
     */
    Observable<List<com.ixvoro.android.v6app.data.model.move.WorkOrder>> listWorkOrders(long userId, String siteCode);

    Observable<List<String>> queryRecheckOrders(String centerCode, int recheckType);

    Observable<ApiResponse<PalletDetail>> queryPalletDetail(String centerCode, String cargoId, Long palletId, long workTeamId);

    Observable<String> queryRecheckInfo(String centerCode, Long palletId, List<String> orderCodes);

    Observable<Boolean> uploadRestricted(UnloadRequest request);

    Observable<Pallet> uploadPallet(Pallet pallet);

    Observable<List<String>> queryRestrictedOrders(String centerCode);

    Observable<String> uploadMoveDetails(List<MoveDkDetail> moveDkDetails);

    Observable<List<WrongDirectionOrder>> getWrongDirections(String siteCode);

    /**
     * Confirm and close share a signature: the record id, the user code and the operation time.
     * Each emits an OperationResult.
     */
    Observable<OperationResult> confirmWrongDirection(long id, String userCode, Date operateTime);

    Observable<OperationResult> closeWrongDirection(long id, String userCode, Date operateTime);

    Observable<List<TurnNextOrder>> queryTurnNextOrders(String centerCode);

    /**
     * Transfer detail and finish calls address an order by work order id and transfer team id,
     * both primitive longs.
     */
    Observable<TurnNextOrder> getWorkOrderDetail(long workOrderId, long turnNextWorkTeamId);

    Observable<TurnNextOrder> submitScan(TransOrderRequest request);

    Observable<Boolean> finishWorkOrder(long workOrderId, long turnNextWorkTeamId);

    Observable<List<ForkliftOrder>> getForkliftAssistOrderListByAssist(String employeeNumber);

    /**
     * Forklift-assist calls mostly pass orders by code string and emit a String.
     * getForkliftAssistDetail instead takes a whole entity WorkOrder, and the two detail calls
     * emit a ForkliftAssist.
     */
    Observable<String> acceptOrder(String code, String employeeNumber);

    Observable<String> acceptScannedOrder(String code, String employeeNumber);

    Observable<String> publishForkliftAssist(String code);

    Observable<ForkliftAssist> getForkliftAssistDetail(WorkOrder workOrder);

    Observable<String> cancelForkliftAssist(String code);

    Observable<ForkliftAssist> getForkliftOrderDetail(String code);

    Observable<String> finishForkliftOrder(String code);
}

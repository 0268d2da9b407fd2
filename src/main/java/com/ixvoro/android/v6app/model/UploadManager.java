/*
 * Implements the app's model contract by pairing a network repository with a local database
 * source: most methods pass a call straight to one of them, the sync methods fetch server data and
 * replace or update local tables, and the upload methods read locally pending records, send them
 * and write their status back. The login methods write user and site details into UserPrefs (the
 * offline one also the work team and distribution time), and the later sync and upload calls read
 * the site code, site id, user id and work team id from there, so they depend on an earlier login
 * having filled those values. The void upload methods subscribe by themselves and only log the
 * outcome; the others return streams for the caller to subscribe, and their fromCallable steps run
 * only on subscription.
 */
package com.ixvoro.android.v6app.model;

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
import android.content.Context;
import android.os.Build;

import com.ixvoro.android.v6app.data.api.autoline.AutoLineCallInfo;
import com.ixvoro.android.v6app.data.model.workorder.dk.DkOrderDetailResponse;
import com.ixvoro.android.v6app.data.model.workorder.dk.DkOrderSubmitRequest;
import com.ixvoro.android.v6app.data.net.model.EvaluateItem;
import com.ixvoro.android.v6app.data.net.model.RainLeakSubmitRequest;
import com.ixvoro.android.v6app.data.remote.model.PalletLoadRequest;
import com.ixvoro.android.v6app.data.remote.model.SubmitCarInfoRequest;
import com.ixvoro.android.v6app.data.remote.response.PalletRecord;
import com.ixvoro.android.v6app.data.remote.response.TurnNextDetail;
import com.ixvoro.android.v6app.app.crypto.RsaUtil;
import com.ixvoro.android.v6app.data.net.model.BunchDetail;
import com.ixvoro.android.v6app.data.net.model.CargoAreaRecord;
import com.ixvoro.android.v6app.app.error.BusinessException;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.model2.AttendanceRecord;
import com.ixvoro.android.v6app.model2.CenterIpInfo;
import com.ixvoro.android.v6app.model2.DestHubInfo;
import com.ixvoro.android.v6app.model2.UserMenuItem;
import com.ixvoro.android.v6app.model2.OrderLookupResult;
import com.ixvoro.android.v6app.data.api.model.AppVersion;
import com.ixvoro.android.v6app.model2.RouteSyncData;
import com.ixvoro.android.v6app.model2.SubCodeList;
import com.ixvoro.android.v6app.model2.SubCodeWeight;
import com.ixvoro.android.v6app.model2.SuborderScan;
import com.ixvoro.android.v6app.model2.SyncBatch;
import com.ixvoro.android.v6app.model2.TransOrderScanInfo;
import com.ixvoro.android.v6app.entity.TransportCapacity;
import com.ixvoro.android.v6app.model2.TruckStorehouseInfo;
import com.ixvoro.android.v6app.model2.TruckTaskResult;
import com.ixvoro.android.v6app.model2.TruckWorkOrder;
import com.ixvoro.android.v6app.model2.WorkOrderInfo;
import com.ixvoro.android.v6app.model2.WorkOrderProgress;
import com.ixvoro.android.v6app.model2.WorkOrderSite;
import com.ixvoro.android.v6app.model2.WorkTeamDetail;
import com.ixvoro.android.v6app.model2.WorkTeamResult;
import com.ixvoro.android.v6app.data.codes.ScanCodes;
import com.ixvoro.android.v6app.preferences.Configurable;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.goto_.constant.PublishState;
import com.ixvoro.android.v6app.goto_.constant.UploadStatus;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.ConfigDbSource;
import com.ixvoro.android.v6app.data.dao.DataAccess;
import com.ixvoro.android.v6app.data.dao.EventRecordDbSource;
import com.ixvoro.android.v6app.data.dao.SyncDataResetter;
import com.ixvoro.android.v6app.data.dao.TransferWorkOrderDao;
import com.ixvoro.android.v6app.data.dao.UserMenuDao;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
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
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.ScanRecord;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.ixvoro.android.v6app.entity.User;
import com.ixvoro.android.v6app.model2.ApiResponse.UserInfo;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import security.digest.PasswordEncoder;
import timber.log.Timber;

/**
 * Keeps no mutable state beyond the three injected references; DAOs and repositories are built per
 * call from the stored context, so each operation works through its own access object.
 */
public class UploadManager implements ModelContract {
    /**
     * Android context used to build the per-call DAOs and repositories and to read the center
     * function configuration in the menu filter.
     */
    private final Context context;
    /**
     * Network repository through which every server request in this class goes.
     */
    private final ApiRepository remote;
    /**
     * Local database source for users, menus, scan records, change orders, sort codes and
     * distribution work times.
     */
    private final DataAccess localSource;

    /**
     * Only stores the context, remote repository and local source; nothing is fetched or opened
     * until a method is called.
     */
    public UploadManager(Context context, ApiRepository remoteSource, Configurable configurable, DataAccess localSource) {
        this.context = context;
        this.remote = remoteSource;
        this.localSource = localSource;
    }

    /**
     * Used by the inner filter class so it reads the enclosing instance's context.
     */
    private Context getContext() {
        return context;
    }

    /**
     * 使用本地数据库进行离线登录验证
     * <p>
     * 验证成功后，检查用户的工作班组和分拨作业时间，并更新用户偏好设置和登录模式。
     *
     * @param username 用户名，用于身份验证
     * @param password 用户密码，用于身份验证
     * @return 登录验证结果，成功时包含用户信息
     */
    @Override
    public Observable<User> loginUser(String username, String password) {
        // All checks and all UserPrefs writes run inside doOnNext, so a thrown BusinessException
        // reaches the subscriber as onError, and because the writes come after both checks a
        // failed check leaves the preferences exactly as they were.
        return localSource.loginUser(username, password)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User result) {
                        // 查询用户所属的工作班组
                        WorkTeam workTeam = new WorkTeamRepository(context).findWorkTeamOfUser(result.getId());

                        // 检查工作组信息是否存在
                        if (workTeam == null) {
                            throw new BusinessException("该用户未配置工作班组");
                        }

                        // The work time is looked up by the user's owning site code, so a site
                        // with no local record (see saveSite and queryDistributionWorkTime) fails
                        // the offline login.
                        DistributionWorkTime workTime = localSource.findSiteByCode(result.getOwnerSiteCode());
                        if (workTime == null) {
                            throw new BusinessException("分拨作业时间有误");
                        }

                        // 更新用户和工作组信息
                        UserPrefs.setUserInfo(
                                result.getId(),
                                result.getUserName(),
                                result.getUserNameCN(),
                                result.getOwnerSiteId(),
                                result.getOwnerSiteName(),
                                result.getOwnerSiteCode()
                        );
                        UserPrefs.setWorkTeam(workTeam.getId(), workTeam.getName(), workTeam.getCode());
                        // Begin and end time come from the locally cached site record, the same
                        // pair that queryDistributionWorkTime stores when online.
                        UserPrefs.setDistributionProfile(workTime.getBeginTime(), workTime.getEndTime());
                        // The login mode decides where getMenus reads from later; offline mode
                        // makes it use the local menu table.
                        UserPrefs.setLoginMode(LoginType.OFFLINE_LOGIN);
                    }
                });
    }

    @Override
    public Observable<Boolean> replaceAllChangeOrders(List<ChangeOrder> changeOrders) {

        // Local-only replacement; syncChangeOrders feeds it the server list for the user's site.
        return localSource.replaceAllChangeOrders(changeOrders);
    }

    @Override
    public Observable<List<WorkOrder>> queryWorkOrderList(String siteCode, long workTeamId) {
        return remote.queryWorkOrderList(siteCode, workTeamId);
    }

    @Override
    public Observable<List<String>> queryWorkOrderReminders(String siteCode, long workTeamId) {
        return remote.queryWorkOrderReminders(siteCode, workTeamId);
    }

    @Override
    public int countByOrderAndCargo(Long orderId, String cargoNo) {
        // Synchronous local count, unlike most members, which return streams; the database read
        // happens on the calling thread.
        return localSource.countByOrderAndCargo(orderId, cargoNo);
    }

    @Override
    public Observable<List<ScanRecord>> findByRollContainerId(Long containerId) {
        return localSource.findByRollContainerId(containerId);
    }

    @Override
    public WorkOrder findByIds(Long serverWorkOrderId, Long inventoryId, Long workTeamId) {
        // Synchronous lookup by server work order id, inventory id and work team id;
        // queryRetainedWorkOrder uses it to find the local copy of a retained order.
        return localSource.findByIds(serverWorkOrderId, inventoryId, workTeamId);
    }

    @Override
    public Observable<List<SiteSortCode>> querySiteSortCodes(String siteCode) {
        return remote.querySiteSortCodes(siteCode);
    }

    @Override
    public Observable<List<ConfigEntry>> queryConfigEntries(String siteCode) {

        return remote.queryConfigEntries(siteCode);
    }

    /**
     * Transformer that flattens each emitted menu list into single items, drops the three menu ids
     * tied to the roll container, pile line and auto line functions when the center configuration
     * has that function off, and gathers the rest back into one list. Because toList waits for
     * completion, every list from upstream is merged into one emission at the end, and an upstream
     * that never completes never emits.
     */
    class FilterUploadTask implements ObservableTransformer<List<UserMenuItem>, List<UserMenuItem>> {
        @Override
        public ObservableSource<List<UserMenuItem>> apply(Observable<List<UserMenuItem>> upstream) {
            return upstream.flatMap(new Function<List<UserMenuItem>, ObservableSource<UserMenuItem>>() {
                @Override
                public ObservableSource<UserMenuItem> apply(List<UserMenuItem> items) {
                    return Observable.fromIterable(items);
                }
            }).filter(new Predicate<UserMenuItem>() {
                @Override
                public boolean test(UserMenuItem item) {
                    // 按中心功能配置过滤设备菜单
                    if (item.getId() == 66000L) {
                        if (!HttpHelper.checkCenterFuncConfig(getContext(), FunctionType.FUNCTION_ROLL_CONTAINER)) {
                            return false;
                        }
                    }
                    if (item.getId() == 66001L) {
                        if (!HttpHelper.checkCenterFuncConfig(getContext(), FunctionType.FUNCTION_PILE_LINE)) {
                            return false;
                        }
                    }
                    if (item.getId() == 65710L) {
                        if (!HttpHelper.checkCenterFuncConfig(getContext(), FunctionType.FUNCTION_AUTO_LINE)) {
                            return false;
                        }
                    }
                    // 保留所有其他项目
                    return true;
                }
            }).toList().toObservable();
        }
    }

    @Override
    public Observable<List<UserMenuItem>> getMenus(Long userId) {
        // Both branches end in the same function filter, so offline menus are trimmed by the
        // center configuration just like online ones.
        Observable<List<UserMenuItem>> menuResult;

        // 在线登录模式：从远程服务获取菜单数据
        if (UserPrefs.getLoginMode() == LoginType.ONLINE_LOGIN) {
            menuResult = remote.getMenus(userId)
                    .doOnNext(new Consumer<List<UserMenuItem>>() {
                        @Override
                        public void accept(List<UserMenuItem> items) {
                            List menus = new ArrayList<>();
                            // 过滤出静态定义的菜单项
                            for (UserMenuItem item : items) {
                                if (ScanCodes.codes.contains(item.getId())) {
                                    menus.add(item);
                                }
                            }
                            // 保存到本地数据库
                            UserMenuDao userMenuDao = new UserMenuDao(getContext());
                            // Stored under the user id from UserPrefs, not the userId argument,
                            // replacing that user's earlier rows.
                            userMenuDao.replaceUserMenus(menus, UserPrefs.getUserId());
                        }
                    });
        } else {
            // 离线模式：从本地数据库获取菜单数据
            menuResult = localSource.getMenus(userId);
        }

        // 应用过滤变换，排除特定设备
        return menuResult.compose(new FilterUploadTask());
    }

    @Override
    public Observable<UserInfo> queryUserSite(String account) {
        return remote.queryUserSite(account);
    }

    @Override
    public Observable<List<ChangeOrder>> queryChangeOrders(String siteCode) {
        return remote.queryChangeOrders(siteCode);
    }

    @Override
    public Observable<AppVersion> checkUpdate() {
        return remote.checkUpdate();
    }

    @Override
    public Observable<CenterIpInfo> queryCenterIp() {
        return remote.queryCenterIp();
    }

    @Override
    public Observable<TruckStorehouseInfo> queryStorehouseInfo(String siteCode) {
        return remote.queryStorehouseInfo(siteCode);
    }

    @Override
    public Observable<Boolean> syncStorehouseInfo() {
        // Fetches storehouse info for the logged-in user's site and saves it only after it
        // arrives; fromCallable defers the database write until then, and a SQLException from the
        // save reaches the subscriber as an error.
        return remote.queryStorehouseInfo(UserPrefs.getUserSiteCode()).flatMap(new Function<TruckStorehouseInfo, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(final TruckStorehouseInfo storehouseInfo) {
                return Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws SQLException {
                        TransferWorkOrderDao dao = new TransferWorkOrderDao(context);
                        dao.saveStorehouseTransfer(storehouseInfo);
                        return Boolean.TRUE;
                    }
                });
            }
        });
    }

    /**
     * Every worker gets an upload time as soon as this method is called, before any subscription;
     * the stamp lives only on the in-memory objects until one of the callbacks below writes the
     * worker back.
     */
    @Override
    public Observable<Boolean> uploadOfflineTeamChanges(final WorkTeamDetail work) {
        final List<Employee> workers = work.getWorkers();
        for (Employee worker : workers) {
            worker.setUploadTime(new Date());
        }
        final WorkTeamRepository workTeamRepository = new WorkTeamRepository(context);
        // On success each worker is marked UPLOADED and saved; on failure each gets the rejected
        // error type and the throwable's message instead, so the local rows record the outcome
        // either way. The error still reaches the subscriber after doOnError runs.
        return remote.uploadOfflineTeamChanges(work)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        Timber.d("uploadWorkTeamDataApiCall upload success");
                        for (Employee worker : workers) {
                            worker.setStatus("UPLOADED");
                            workTeamRepository.updateRecord(worker);
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) {
                        Timber.d("uploadWorkTeamDataApiCall upload fail");
                        for (Employee worker : workers) {
                            worker.setErrorType("rejected");
                            worker.setErrorMsg(result.getMessage());
                            workTeamRepository.updateRecord(worker);
                        }
                    }
                });
    }

    /**
     * Subscribes by itself and only logs, so callers get no result. Empty lists are dropped and
     * switchIfEmpty then completes without emitting, so nothing is sent when no team changes are
     * pending. Each detail goes through uploadOfflineTeamChanges, which records per-worker status;
     * flatMap runs those uploads without waiting for one another, and the first failure ends the
     * stream, disposing uploads still in flight.
     */
    @Override
    public void uploadPendingWorkTeams() {
        // 从本地数据库查询待上传工作班组数据
        getPendingOfflineTeamChanges()
                .filter(new Predicate<List<WorkTeamDetail>>() {
                    @Override
                    public boolean test(List<WorkTeamDetail> workerRecords) {
                        return !workerRecords.isEmpty();
                    }
                })
                .switchIfEmpty(new Observable<List<WorkTeamDetail>>() {
                    @Override
                    protected void subscribeActual(Observer<? super List<WorkTeamDetail>> observer) {
                        observer.onComplete();
                    }
                })
                .flatMap(new Function<List<WorkTeamDetail>, ObservableSource<WorkTeamDetail>>() {
                    @Override
                    public ObservableSource<WorkTeamDetail> apply(List<WorkTeamDetail> workerRecords) {
                        return Observable.fromIterable(workerRecords);
                    }
                }).flatMap(new Function<WorkTeamDetail, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(WorkTeamDetail work) {
                        return uploadOfflineTeamChanges(work);
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        Timber.d("uploadWorkTeamDataApiCall final success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        Timber.e(error, "uploadWorkTeamDataApiCall final fail");
                    }
                }, new Action() {
                    @Override
                    public void run() {

                    }
                });
    }

    @Override
    public SiteSortCode findSiteSortCode(String code) {
        // Synchronous local lookup of one sort code; the table it reads is filled by
        // syncSiteSortCodes.
        return localSource.findSiteSortCode(code);
    }

    @Override
    public Observable<Boolean> syncSiteSortCodes() {
        // The site code is read once, when the method is called, not at subscription.
        final String siteCode = UserPrefs.getUserSiteCode();
        return remote.querySiteSortCodes(siteCode).flatMap(new Function<List<SiteSortCode>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(final List<SiteSortCode> sortCodes) {
                // The replace runs only after the server list arrives; a SQLException from it
                // becomes onError for the subscriber.
                return Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws SQLException {
                        localSource.replaceAllSiteSortCodes(sortCodes);
                        return Boolean.TRUE;
                    }
                });
            }
        });
    }

    /**
     * Reads pending work orders synchronously on the caller's thread, then starts one or two
     * separate uploads per order; it returns before they finish and reports nothing back.
     */
    @Override
    public void uploadPendingWorkOrders() {
        WorkOrderRepository workOrderRepository = new WorkOrderRepository(context);
        List<WorkOrder> workOrders = workOrderRepository.listWorkOrdersWithPendingScans();
        if (workOrders.isEmpty()) {
            return;
        }

        // Upload times are set only on the in-memory records and are saved when a successful
        // upload calls markScanRecordsUploaded; a failed upload leaves the stored records
        // unchanged.
        for (WorkOrder workOrder : workOrders) {
            // 设置所有待上传记录的上传时间
            for (WorkOrderScanRecord record : workOrder.getPendingUploadScanRecords()) {
                record.setUploadTime(new Date());
            }

            // 如果运单号为空，清空运单号
            if (StringUtils.isEmpty(workOrder.getLoadOrderCode())) {
                workOrder.setLoadOrderCode(null);
            }

            // Virtual work orders use the no-order endpoints and real ones the work order
            // endpoints; in both, pending scans and completed check records go out as separate
            // calls, each skipped when its list is empty. Nothing here orders the two calls for
            // the same order.
            if (workOrder.isVirtualWorkOrder()) {
                if (!workOrder.getPendingUploadScanRecords().isEmpty()) {
                    uploadPendingNoOrderScans(workOrder);
                }
                if (!workOrder.getCompleteScanRecords().isEmpty()) {
                    uploadNoOrderCompleteRecords(workOrder);
                }
            } else {
                if (!workOrder.getPendingUploadScanRecords().isEmpty()) {
                    uploadPendingWorkOrderScans(workOrder);
                }
                if (!workOrder.getCompleteScanRecords().isEmpty()) {
                    uploadWorkOrderCompleteRecords(workOrder);
                }
            }
        }
    }

    /**
     * Subscribes at once; on success the order's pending records are marked uploaded, on failure
     * only a log line is written and the records keep their status.
     */
    public void uploadPendingNoOrderScans(final WorkOrder workOrder) {
        remote.uploadNoOrderScans(workOrder)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        markScanRecordsUploaded(workOrder.getPendingUploadScanRecords());
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        Timber.d("无单扫描记录上传成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        Timber.i("无单扫描记录上传失败", error);
                    }
                });
    }

    /**
     * Same pattern for completed records: only the records from getCompleteScanRecords are marked,
     * and only after the server call succeeds.
     */
    public void uploadNoOrderCompleteRecords(final WorkOrder workOrder) {
        remote.finishNoOrderScans(workOrder)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        markScanRecordsUploaded(workOrder.getCompleteScanRecords());
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        Timber.d("无单报验记录上传成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        Timber.i("无单报验记录上传失败", error);
                    }
                });
    }

    /**
     * Unlike the public uploadWorkOrderScans, which returns the raw remote call, this variant
     * marks the records itself and turns an error into a log line.
     */
    public void uploadPendingWorkOrderScans(final WorkOrder workOrder) {
        remote.uploadWorkOrderScans(workOrder)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        markScanRecordsUploaded(workOrder.getPendingUploadScanRecords());
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        Timber.d("工单扫描记录上传成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // 处理上传错误
                        Timber.i("工单扫描记录上传失败", error);
                    }
                });
    }

    /**
     * A failure here is logged on its own and does not affect the pending-scan upload started for
     * the same order.
     */
    public void uploadWorkOrderCompleteRecords(final WorkOrder workOrder) {
        remote.finishWorkOrderScans(workOrder)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        markScanRecordsUploaded(workOrder.getCompleteScanRecords());
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        Timber.d("工单报验记录上传成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        Timber.i("工单报验记录上传失败", error);
                    }
                });
    }

    @Override
    public Observable<List<TransOrderScanInfo>> queryUnloadDifference(final WorkOrderSite workOrderSite, final long localWorkOrderId) {
        return remote.queryUnloadDifference(workOrderSite, localWorkOrderId)
                .map(new Function<List<TransOrderScanInfo>, List<TransOrderScanInfo>>() {
                    @Override
                    public List<TransOrderScanInfo> apply(List<TransOrderScanInfo> scanInfos) {
                        filterSubCodes(scanInfos);
                        return scanInfos;
                    }

                    /**
                     * 根据扫描记录过滤子单号列表
                     * 从扫描信息中移除已经扫描过的子单号，并更新扫描数量
                     *
                     * @param scanInfoList 待过滤的扫描信息列表
                     * @return 过滤后的扫描信息列表
                     */
                    private List<TransOrderScanInfo> filterSubCodes(List<TransOrderScanInfo> scanInfoList) {
                        WorkOrderRepository repository = new WorkOrderRepository(context);
                        for (TransOrderScanInfo scanInfo : scanInfoList) {
                            // Local records are matched by transport order code within this work
                            // order; when none are found the entry stays as the server sent it.
                            List<WorkOrderScanRecord> records = repository.listScanRecordsByTransOrder(localWorkOrderId, scanInfo.getTransOrderCode());
                            if (records == null || records.isEmpty()) {
                                continue;
                            }
                            // 遍历已扫描记录，从待扫描子单号列表中移除已扫描的项目
                            for (WorkOrderScanRecord record : records) {
                                // 使用迭代器安全删除，避免ConcurrentModificationException
                                Iterator<String> iterator = scanInfo.getUnScannedSubCodes().iterator();
                                while (iterator.hasNext()) {
                                    String subCode = iterator.next();
                                    // Each record removes at most one matching sub code and adds
                                    // one to the scanned amount. Example: unscanned [A, B, C] with
                                    // scanned amount 0 and local records for A and C ends as [B]
                                    // with amount 2; if A appeared once, a second record for A
                                    // finds nothing and changes nothing.
                                    if (record.getSubOrderCode().equals(subCode)) {
                                        iterator.remove();
                                        // 增加已扫描数量计数
                                        scanInfo.setScannedAmount(scanInfo.getScannedAmount() + 1L);
                                        break; // 找到匹配项后立即跳出内层循环
                                    }
                                }
                            }
                        }
                        return scanInfoList;
                    }
                });
    }

    @Override
    public Observable<Boolean> syncChangeOrders() {
        // The server list for the logged-in site fully replaces the local change orders through
        // replaceAllChangeOrders, and the emitted Boolean is whatever that local call emits.
        return remote.queryChangeOrders(UserPrefs.getUserSiteCode())
                .flatMap(new Function<List<ChangeOrder>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(List<ChangeOrder> changeOrders) {
                        return localSource.replaceAllChangeOrders(changeOrders);
                    }
                });
    }

    @Override
    public Observable<Boolean> syncRoutes() {
        // Three steps in order: clear local routes when the stored route sync info belongs to
        // another site, ask the server for changes since the stored version, then apply them; each
        // step starts only after the previous one emits.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SyncDataInfo syncInfo = new SyncDataResetter().getOrCreateSyncInfo(Route.class, context);
                // 站点变更时清空本地路由数据
                if (!UserPrefs.getUserSiteCode().equals(syncInfo.getUserSiteCode())) {
                    new AlternateRouteManager(context).resetRouteData();
                }
                return Boolean.TRUE;
            }
        }).flatMap(new Function<Boolean, Observable<RouteSyncData>>() {
            @Override
            public Observable<RouteSyncData> apply(Boolean result) {
                // The sync info is read again here rather than carried over, so the version sent
                // reflects any reset done in the step before.
                SyncDataInfo syncInfo = new SyncDataResetter().getOrCreateSyncInfo(Route.class, context);
                return remote.queryRouteSyncData(syncInfo.getCurrentVersion(),
                        UserPrefs.getUserSiteCode(),
                        UserPrefs.getUserSiteName());
            }
        }).flatMap(new Function<RouteSyncData, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(final RouteSyncData routeData) {
                return Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // With a null route version nothing is applied, yet the step still emits
                        // TRUE, so the subscriber cannot tell the two cases apart.
                        if (routeData.getRouteVersion() != null) {
                            new AlternateRouteManager(context).updateLocalRoutes(routeData, false);
                        }
                        return Boolean.TRUE;
                    }
                });
            }
        });
    }

    @Override
    public Observable<Boolean> syncWorkTeams() {
        // The team list for the site id in UserPrefs replaces the local team table through the
        // same repository class that loginUser uses to find the user's team.
        return queryWorkTeams(UserPrefs.getSiteId())
                .flatMap(new Function<List<WorkTeam>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(final List<WorkTeam> workTeams) {
                        return Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                WorkTeamRepository workTeamRepository = new WorkTeamRepository(context);
                                workTeamRepository.replaceWorkTeams(workTeams);
                                return Boolean.TRUE;
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<Boolean> syncAlternateRoutes() {
        // 检查是否处于登出状态
        if (!UserPrefs.isProfileComplete()) {
            // The check happens when the method is called, not on subscription, and the error is
            // returned without any network request.
            return Observable.error(new IllegalStateException("当前处于登出状态"));
        }

        return queryAlternateRoutes(UserPrefs.getUserSiteCode())
                .flatMap(new Function<List<AlternateRoute>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(final List<AlternateRoute> records) {
                        return Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                // 将数据库操作委托给路由管理器
                                AlternateRouteManager routeManager = new AlternateRouteManager(context);
                                routeManager.refreshAlternateRoutes(records);
                                return Boolean.TRUE;
                            }
                        });
                    }
                });
    }

    @Override
    public void replaceAllSiteSortCodes(List<SiteSortCode> records) throws SQLException {
        // Synchronous and throws SQLException straight to the caller, unlike syncSiteSortCodes,
        // which runs the same local call inside its stream.
        localSource.replaceAllSiteSortCodes(records);
    }

    @Override
    public Observable<User> loginWithPassword(String userCode, final String password) {
        // The password is RSA-encrypted with this embedded public key before it leaves the device;
        // only the encrypted form is passed to the remote login.
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC855XltNFb9LA8ybFE6CJYxmXDBFBsCI+R/q6v5QZax5SIH3PTzY4dGrICDvuqC+k29N9U3gqHKUzBFfct2Zwxymv1Ms/Pr+EsLH/IyYGvSkfuZsZlrF+LcwVhSVgpsbSKi8Mpr2e0b+GQx1nIEzzPo3m2gptZP164+z+ZzZixwwIDAQAB";
        final Observable<User> user = remote.loginWithPassword(userCode, RsaUtil.encrypt(password, publicKey));
        // Everything after the server reply runs in doOnNext, so any exception thrown here fails
        // the login stream. The local copy stores PasswordEncoder's encoding of the plain password
        // rather than the RSA ciphertext sent to the server.
        return user.doOnNext(new Consumer<User>() {
            @Override
            public void accept(User result) throws SQLException {
                // A user without an owning site is refused before anything is stored, since the
                // site code later keys the sync calls through UserPrefs.
                if (StringUtils.isEmpty(result.getOwnerSiteCode())) {
                    throw new BusinessException("用户所属站点为空");
                }

                // 更新用户信息
                UserPrefs.setUserInfo(
                        result.getId(),
                        result.getUserName(),
                        result.getUserNameCN(),
                        result.getOwnerSiteId(),
                        result.getOwnerSiteName(),
                        result.getOwnerSiteCode()
                );

                // 保存登录模式
                UserPrefs.setLoginMode(LoginType.ONLINE_LOGIN);

                // 保存用户信息到本地数据库
                result.setPassword(PasswordEncoder.encode(password));
                result.setCreatedTime(new Date());
                // Saving comes last, so the preferences and the online mode are already set when a
                // SQLException from this save fails the login.
                saveUser(result);
            }
        });
    }

    @Override
    public Observable<Boolean> uploadNoOrderScans(WorkOrder workOrder) {

        // Raw remote call: unlike uploadPendingNoOrderScans, nothing here marks records as
        // uploaded, so that is left to the caller.
        return remote.uploadNoOrderScans(workOrder);
    }

    @Override
    public Observable<Boolean> finishNoOrderScans(WorkOrder workOrder) {
        return remote.finishNoOrderScans(workOrder);
    }

    @Override
    public Observable<Boolean> uploadWorkOrderScans(WorkOrder workOrder) {
        return remote.uploadWorkOrderScans(workOrder);
    }

    @Override
    public Observable<Boolean> finishWorkOrderScans(WorkOrder workOrder) {
        // Raw remote call for completed work order records; uploadWorkOrderCompleteRecords adds
        // the local status update around the same request.
        return remote.finishWorkOrderScans(workOrder);
    }

    @Override
    public void save(WorkOrder workOrder) {
        localSource.save(workOrder);
    }

    @Override
    public void saveSite(DistributionWorkTime workTime) throws SQLException {
        // Throws SQLException to the caller; queryDistributionWorkTime makes the same local save
        // inside its stream.
        localSource.saveSite(workTime);
    }

    @Override
    public Observable<Boolean> uploadImageFile(String userCode, File imageFile) {
        return remote.uploadImageFile(userCode, imageFile);
    }

    @Override
    public void saveUser(final User user) throws SQLException {
        // loginWithPassword calls this to keep a local copy of the user after each online login.
        localSource.saveUser(user);
    }

    @Override
    public Observable<List<String>> findSealCodes(Long rollContainerWorkOrderId, String subCodePrefix) {
        // Returns the seal codes for a roll container order filtered by prefix;
        // queryContainerCargos builds on this same query.
        return localSource.findSealCodes(rollContainerWorkOrderId, subCodePrefix);
    }

    @Override
    public Observable<Boolean> syncConfigEntries() {
        // Server config entries for the user's site replace the local config table through
        // ConfigDbSource, a separate access object from localSource, and only after the list
        // arrives.
        return remote.queryConfigEntries(UserPrefs.getUserSiteCode())
                .flatMap(new Function<List<ConfigEntry>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(final List<ConfigEntry> configEntries) {
                        return Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                new ConfigDbSource(context).replaceAll(configEntries);
                                return Boolean.TRUE;
                            }
                        });
                    }
                });
    }

    @Override
    public DistributionWorkTime findSiteByCode(String siteCode) {
        // Local-only lookup; loginUser relies on it for the distribution work time.
        return localSource.findSiteByCode(siteCode);
    }

    @Override
    public Observable<Boolean> claimWorkOrder(Long workOrderId) {
        // Remote-only; claiming a work order changes nothing locally, so any local copy is left to
        // the caller.
        return remote.claimWorkOrder(workOrderId);
    }

    @Override
    public Observable<List<MustGoOrder>> queryUnloadPlanCodes(String scanCode, String centerSiteCode, String preSiteCode, Date expectedArriveTime) {
        return remote.queryUnloadPlanCodes(scanCode, centerSiteCode, preSiteCode, expectedArriveTime);
    }

    @Override
    public Observable<List<WorkOrder>> queryWorkOrders(String truckCard, String scanCode,  String shortCode) {
        return remote.queryWorkOrders(truckCard, scanCode,  shortCode);
    }

    @Override
    public Observable<Boolean> checkPermission(String url, AttendanceRecord attendanceRecord) {
        return remote.checkPermission(url, attendanceRecord);
    }

    @Override
    public Observable<List<Long>> uploadEventRecords(List<EventRecord> eventRecords) {
        return remote.uploadEventRecords(eventRecords);
    }

    @Override
    public Observable<WorkTeamResult> joinTeam(WorkTeam workTeam, List<Employee> employeeList, String errorType) {
        return remote.joinTeam(workTeam, employeeList, errorType);
    }

    @Override
    public Observable<MustGoSummary> queryMustGoSummary(String centerCode, String nextSiteCode, Date planDepTime, boolean needDetail) {
        return remote.queryMustGoSummary(centerCode, nextSiteCode, planDepTime, needDetail);
    }

    @Override
    public Observable<WorkTeamResult> quitTeam(WorkTeam workTeam, List<Employee> employeeList, String errorType) {
        return remote.quitTeam(workTeam, employeeList, errorType);
    }

    @Override
    public Observable<Employee> queryMemberByCode(Long workTeamId, String code) {
        return remote.queryMemberByCode(workTeamId, code);
    }

    @Override
    public Observable<WorkTeamResult> saveMembers(WorkTeam workTeam, List<Employee> employees, long siteId) {
        return remote.saveMembers(workTeam, employees, siteId);
    }

    @Override
    public Observable<List<Employee>> queryTeamMembers(Long workTeamId, MoveType appWorkTeamType) {
        return remote.queryTeamMembers(workTeamId, appWorkTeamType);
    }

    @Override
    public Observable<OrderLookupResult> searchTransOrder(String transOrderCode) {
        return remote.searchTransOrder(transOrderCode);
    }

    private void markScanRecordsUploaded(List<WorkOrderScanRecord> records) {
        // A new repository per call; each record gets the UPLOADED state and is updated on its
        // own, so a failure partway leaves earlier records already marked.
        WorkOrderRepository repository = new WorkOrderRepository(context);
        for (WorkOrderScanRecord record : records) {
            record.setScanRecordStatus(PublishState.UPLOADED);
            repository.updateScanRecord(record);
        }
    }

    @Override
    public Observable<ApiResponse<Pallet>> queryPalletOfCargo(PalletCargo request) {
        return remote.queryPalletOfCargo(request);
    }

    @Override
    public Observable<DistributionWorkTime> queryDistributionWorkTime(String siteCode) {
        // Each result is saved locally and copied into the distribution profile preferences; a
        // SQLException from the save ends the stream before the preferences change.
        return remote.queryDistributionWorkTime(siteCode)
                .doOnNext(new Consumer<DistributionWorkTime>() {
                    @Override
                    public void accept(DistributionWorkTime workTime) throws SQLException {
                        localSource.saveSite(workTime);
                        UserPrefs.setDistributionProfile(workTime.getBeginTime(), workTime.getEndTime());
                    }
                });
    }

    @Override
    public Observable<TruckTaskResult> checkLoadOrder(TruckWorkOrder workOrder) {
        return remote.checkLoadOrder(workOrder);
    }

    @Override
    public Observable<SyncBatch<Site>> querySyncData(long currentVersion, int pageNum, int pageSize) {
        // One page of site sync data with the caller's page size; syncSites wraps this with paging
        // and local storage.
        return remote.querySyncData(currentVersion, pageNum, pageSize);
    }

    @Override
    public Observable<SyncBatch<Site>> syncSites(final long currentVersion, final int pageNum) {
        // Pages through site sync data 5000 rows at a time and stores each page. Only the last
        // page's batch reaches the subscriber, because each page that asks for more is replaced by
        // the recursive call for the next page.
        return remote.querySyncData(currentVersion, pageNum, 5000)
                .doOnNext(new Consumer<SyncBatch<Site>>() {
                    @Override
                    public void accept(SyncBatch<Site> batch) throws SQLException {
                        // 从版本0开始同步时，先重置本地同步数据
                        if (currentVersion == 0L) {
                            SyncDataResetter resetter = new SyncDataResetter();
                            resetter.resetSyncState(Site.class, context);
                        }
                        SyncDataResetter resetter = new SyncDataResetter();
                        // The rows are applied together with the batch's max version; the next
                        // page is requested with the version read back from the stored sync info.
                        resetter.applyChanges(Site.class, context, batch.getSyncData(), batch.getMaxVersiong());
                    }
                }).flatMap(new Function<SyncBatch<Site>, ObservableSource<SyncBatch<Site>>>() {
                    @Override
                    public ObservableSource<SyncBatch<Site>> apply(SyncBatch<Site> batch) {
                        // Example: syncSites(0, 1) resets, stores page 1 and, if more remains,
                        // calls syncSites(v, 2) with v read from the stored sync info; that call
                        // resets again only if v is 0.
                        if (batch.isContinueSync()) {
                            SyncDataResetter resetter = new SyncDataResetter();
                            SyncDataInfo syncInfo = resetter.getOrCreateSyncInfo(Site.class, context);
                            // 递归调用，处理下一页
                            return syncSites(syncInfo.getCurrentVersion(), pageNum + 1);
                        } else {
                            return Observable.just(batch);
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> logout(String userName) {
        return remote.logout(userName);
    }

    @Override
    public Observable<WorkOrder> createLoadOrder(TruckWorkOrder order) {
        return remote.createLoadOrder(order);
    }

    @Override
    public Observable<List<SubCodeWeight>> querySubCodeWeights(List<String> codes) {
        return remote.querySubCodeWeights(codes);
    }

    @Override
    public Observable<SubCodeList> checkSubCodeDestinations(String destCode, List<String> subCodeList) {
        return remote.checkSubCodeDestinations(destCode, subCodeList);
    }

    @Override
    public Observable<WorkOrderProgress> executeWorkOrder(WorkOrderInfo workOrderInfo) {
        return remote.executeWorkOrder(workOrderInfo);
    }

    @Override
    public Observable<RouteSyncData> queryRouteSyncData(Long currentVersion, String siteCode, String siteName) {
        return remote.queryRouteSyncData(currentVersion, siteCode, siteName);
    }

    @Override
    public Observable<Boolean> updateScanRecords(List<ScanRecord> records) {
        return localSource.updateScanRecords(records);
    }

    @Override
    public Observable<List<WorkTeam>> queryWorkTeams(Long siteId) {
        // Used by syncWorkTeams, which passes the site id from UserPrefs.
        return remote.queryWorkTeams(siteId);
    }

    @Override
    public Observable<Double> totalWeight(Long id) {
        return localSource.totalWeight(id);
    }

    @Override
    public Observable<List<SuborderScan>> queryContainerCargos(Long id, String prefix, int count) {
        // Reuses findSealCodes for the container and prefix, then hands each emitted code list to
        // ScanStatusMapper together with this model and the count.
        return localSource.findSealCodes(id, prefix).flatMap(new ScanStatusMapper(this, count, prefix));
    }

    @Override
    public Observable<List<String>> queryPickupFailedCodes(String code, String siteCode, LoadType loadType) {
        return remote.queryPickupFailedCodes(code, siteCode, loadType);
    }

    @Override
    public Observable<WorkTeam> queryWorkTeam(Long id) {
        // Each returned team becomes the current work team in UserPrefs, replacing what the login
        // set.
        return remote.queryWorkTeam(id).doOnNext(new Consumer<WorkTeam>() {
            @Override
            public void accept(WorkTeam workTeam) {
                UserPrefs.setWorkTeam(workTeam.getId(), workTeam.getName(), workTeam.getCode());
            }
        });
    }

    @Override
    public Observable<WorkOrder> queryRetainedWorkOrder(String code, long id) {
        // Looks up the local copy of the returned order under the current user's work team; when
        // WorkOrderHelper reports it done, the stream fails with a BusinessException instead of
        // emitting the order.
        return remote.queryRetainedWorkOrder(code, id).doOnNext(new Consumer<WorkOrder>() {
            @Override
            public void accept(WorkOrder workOrder) {
                // 本地对应的留仓工单已完成时视为不可操作
                if (WorkOrderHelper.isWorkOrderDone(findByIds(workOrder.getServerWorkOrderId(),
                        workOrder.getInventoryId(), UserPrefs.getUserWorkTeamId()))) {
                    throw new BusinessException("没有可操作的留仓工单");
                }
            }
        });
    }

    @Override
    public Observable<List<AlternateRoute>> queryAlternateRoutes(String siteCode) {
        return remote.queryAlternateRoutes(siteCode);
    }

    @Override
    public Observable<List<WorkTeamDetail>> getPendingOfflineTeamChanges() {
        // Read by uploadPendingWorkTeams to find team changes made while offline.
        return localSource.getPendingOfflineTeamChanges();
    }

    @Override
    public Observable<DestHubInfo> queryDestHub(String code) {
        return remote.queryDestHub(code)
                .doOnNext(new Consumer<DestHubInfo>() {
                    @Override
                    public void accept(DestHubInfo destHubInfo) {
                    }
                });
    }

    @Override
    public Observable<TransportCapacity> queryTransportCapacity(String code) {
        return remote.queryTransportCapacity(code);
    }

    @Override
    public void uploadPendingEventRecords() {
        // Event records are read from the database on subscription, an empty result ends without a
        // request, each row is stamped with device id, device model and upload time, and the
        // server's reply sets each row's status. Only log lines report the outcome to anyone.
        Observable.fromCallable(new Callable<List<EventRecord>>() {
                    @Override
                    public List<EventRecord> call() {
                        EventRecordDbSource dbSource = new EventRecordDbSource(context);
                        return dbSource.findPendingUpload();
                    }
                })
                .filter(new Predicate<List<EventRecord>>() {
                    @Override
                    public boolean test(List<EventRecord> records) {
                        return !records.isEmpty();
                    }
                })
                .switchIfEmpty(new Observable<List<EventRecord>>() {
                    @Override
                    protected void subscribeActual(Observer<? super List<EventRecord>> s) {
                        s.onComplete();
                    }
                })
                .map(new Function<List<EventRecord>, List<EventRecord>>() {
                    @Override
                    public List<EventRecord> apply(List<EventRecord> value) {
                        List<EventRecord> records = value;
                        // Device id and model are read once and shared by every record in this
                        // batch.
                        String deviceId = HttpHelper.getDeviceId();
                        String deviceName = Build.MODEL;
                        Iterator<EventRecord> iterator = records.iterator();
                        while (iterator.hasNext()) {
                            EventRecord eventRecord = iterator.next();
                            eventRecord.setDeviceId(deviceId);
                            eventRecord.setDeviceName(deviceName);
                            // 设置上传时间为当前时间
                            eventRecord.setUploadTime(new Date());
                        }
                        return records;
                    }
                })
                .flatMap(new Function<List<EventRecord>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final List<EventRecord> records) {
                        final EventRecordDbSource dbSource = new EventRecordDbSource(context);
                        // The whole batch goes in one request; the reply lists the ids the server
                        // accepted.
                        return remote.uploadEventRecords(records)
                                .doOnNext(new Consumer<List<Long>>() {
                                    @Override
                                    public void accept(List<Long> resultIds) throws SQLException {
                                        Timber.d("埋点数据上传成功，更新埋点数据状态");
                                        // 更新记录状态
                                        List<EventRecord> accepted = new ArrayList<>();
                                        // Example: records 1, 2 and 3 with reply [1, 3] mark 1 and
                                        // 3 UPLOADED and save them together through markUploaded,
                                        // while 2 is marked UPLOAD_FAILURE and updated on its own.
                                        for (EventRecord record : records) {
                                            if (resultIds.contains(record.getId())) {
                                                record.setStatus(UploadStatus.UPLOADED);
                                                accepted.add(record);
                                            } else {
                                                record.setStatus(UploadStatus.UPLOAD_FAILURE);
                                                dbSource.getDao().update(record);
                                            }
                                        }

                                        // 更新本地数据库中记录的同步状态
                                        dbSource.markUploaded(accepted);
                                    }
                                })
                                .flatMap(new Function<List<Long>, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(List<Long> resultIds) {
                                        // The accepted ids are dropped; the subscriber only sees
                                        // TRUE, and a failed request or a failed database update
                                        // ends in the error log.
                                        return Observable.just(Boolean.TRUE);
                                    }
                                });
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        Timber.d("埋点数据上传成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.i("埋点数据上传失败", throwable);
                    }
                });
    }


    @Override
    public Observable<List<CargoAreaRecord>> getCargoAreaRecords(String siteCode) {
        return remote.getCargoAreaRecords(siteCode);
    }

    @Override
    public Observable<BunchDetail> getBunchDetail(String siteCode, String userCode, String code) {
        return remote.getBunchDetail(siteCode, userCode, code);
    }

    @Override
    public Observable<AutoLineCallInfo> queryParkingLots() {
        // Parking lot calls are remote-only; start and stop take the lot code and return the
        // server's Boolean.
        return remote.queryParkingLots();
    }

    @Override
    public Observable<Boolean> startParkingLot(String parkingLotCode) {
        return remote.startParkingLot(parkingLotCode);
    }

    @Override
    public Observable<Boolean> stopParkingLot(String parkingLotCode) {
        return remote.stopParkingLot(parkingLotCode);
    }

    @Override
    public Observable<DkOrderDetailResponse> queryDkOrderDetail(String hubCode, long workOrderId, String scanCode) {
        // Remote-only; hub code, work order id and scan code are sent unchanged.
        return remote.queryDkOrderDetail(hubCode, workOrderId, scanCode);
    }

    @Override
    public Observable<String> submitDkOrder(DkOrderSubmitRequest request) {
        return remote.submitDkOrder(request);
    }

    @Override
    public Observable<TurnNextDetail> getTurnNextDetail(long workOrderId) {
        return remote.getTurnNextDetail(workOrderId);
    }

    @Override
    public Observable<List<PalletRecord>> getPalletRecords(long workOrderId) {
        return remote.getPalletRecords(workOrderId);
    }

    @Override
    public Observable<String> submitRainLeak(RainLeakSubmitRequest request) {
        return remote.submitRainLeak(request);
    }

    @Override
    public Observable<String> uploadPhoto(String fileName, File file) {
        // Two photo uploads exist: this one emits a String from the server and uploadImage emits a
        // Long.
        return remote.uploadPhoto(fileName, file);
    }

    @Override
    public Observable<Boolean> submitLoadEvaluate(long workOrderId, List<String> urls, List<EvaluateItem> evaluateItemList) {
        return remote.submitLoadEvaluate(workOrderId, urls, evaluateItemList);
    }

    @Override
    public Observable<Boolean> evaluateReport(List<String> ids) {
        return remote.evaluateReport(ids);
    }

    @Override
    public Observable<List<String>> loadTruckTypes() {
        return remote.loadTruckTypes();
    }

    @Override
    public Observable<Long> uploadImage(String fileName, File file) {
        return remote.uploadImage(fileName, file);
    }

    @Override
    public Observable<String> submitCarInfo(SubmitCarInfoRequest request) {
        return remote.submitCarInfo(request);
    }

    @Override
    public Observable<ApiResponse<Pallet>> queryPallet(PalletCargo palletCargo) {
        // Same request type as queryPalletOfCargo but a separate remote call.
        return remote.queryPallet(palletCargo);
    }

    @Override
    public Observable<String> submitPalletLoad(PalletLoadRequest request) {
        return remote.submitPalletLoad(request);
    }

    @Override
    public Observable<CheckResponse> checkDevice(String assetCode) {
        return remote.checkDevice(assetCode);
    }

    @Override
    public Observable<Boolean> submitCheck(CheckResponse checkResponse) {
        return remote.submitCheck(checkResponse);
    }

    @Override
    public Observable<ApiResponse<WrongDirectionOrder>> queryCurrent() {
        return remote.queryCurrent();
    }

    @Override
    public Observable<ApiResponse<PalletDetail>> checkPort(String siteCode, String code, Long workOrderId, long userId) {
        return remote.checkPort(siteCode, code, workOrderId, userId);
    }

    @Override
    public Single<Boolean> checkPending() {
        // The only member returning a Single; it emits one Boolean or an error.
        return remote.checkPending();
    }

    @Override
    public Observable<List<com.ixvoro.android.v6app.data.model.move.WorkOrder>> listWorkOrders(long userId, String siteCode) {
        // Fully qualified return type because this WorkOrder comes from the move model package and
        // would clash with the imported entity WorkOrder.
        return remote.listWorkOrders(userId, siteCode);
    }

    @Override
    public Observable<List<String>> queryRecheckOrders(String centerCode, int recheckType) {
        return remote.queryRecheckOrders(centerCode, recheckType);
    }

    @Override
    public Observable<ApiResponse<PalletDetail>> queryPalletDetail(String centerCode, String cargoId, Long palletId, long workTeamId) {
        return remote.queryPalletDetail(centerCode, cargoId, palletId, workTeamId);
    }

    @Override
    public Observable<String> queryRecheckInfo(String centerCode, Long palletId, List<String> orderCodes) {
        return remote.queryRecheckInfo(centerCode, palletId, orderCodes);
    }

    @Override
    public Observable<Boolean> uploadRestricted(UnloadRequest request) {
        return remote.uploadRestricted(request);
    }

    @Override
    public Observable<Pallet> uploadPallet(Pallet pallet) {
        return remote.uploadPallet(pallet);
    }

    @Override
    public Observable<List<String>> queryRestrictedOrders(String centerCode) {
        return remote.queryRestrictedOrders(centerCode);
    }

    @Override
    public Observable<String> uploadMoveDetails(List<MoveDkDetail> moveDkDetails) {
        return remote.uploadMoveDetails(moveDkDetails);
    }

    @Override
    public Observable<List<WrongDirectionOrder>> getWrongDirections(String siteCode) {
        return remote.getWrongDirections(siteCode);
    }

    @Override
    public Observable<OperationResult> confirmWrongDirection(long id, String userCode, Date operateTime) {
        // Confirm and close take the same arguments, a wrong direction record id, the user code
        // and the operate time, and both return the server's OperationResult.
        return remote.confirmWrongDirection(id, userCode, operateTime);
    }

    @Override
    public Observable<OperationResult> closeWrongDirection(long id, String userCode, Date operateTime) {
        return remote.closeWrongDirection(id, userCode, operateTime);
    }

    @Override
    public Observable<List<TurnNextOrder>> queryTurnNextOrders(String centerCode) {
        return remote.queryTurnNextOrders(centerCode);
    }

    @Override
    public Observable<TurnNextOrder> getWorkOrderDetail(long workOrderId, long turnNextWorkTeamId) {
        // Detail and finish are keyed by the work order id together with the turn-next team id.
        return remote.getWorkOrderDetail(workOrderId, turnNextWorkTeamId);
    }

    @Override
    public Observable<TurnNextOrder> submitScan(TransOrderRequest request) {
        return remote.submitScan(request);
    }

    @Override
    public Observable<Boolean> finishWorkOrder(long workOrderId, long turnNextWorkTeamId) {
        return remote.finishWorkOrder(workOrderId, turnNextWorkTeamId);
    }

    @Override
    public Observable<List<ForkliftOrder>> getForkliftAssistOrderListByAssist(String employeeNumber) {
        // Forklift assist calls are keyed by order code, and the list and accept calls also take
        // the employee number.
        return remote.getForkliftAssistOrderListByAssist(employeeNumber);
    }

    @Override
    public Observable<String> acceptOrder(String code, String employeeNumber) {
        return remote.acceptOrder(code, employeeNumber);
    }

    @Override
    public Observable<String> acceptScannedOrder(String code, String employeeNumber) {
        return remote.acceptScannedOrder(code, employeeNumber);
    }

    @Override
    public Observable<String> publishForkliftAssist(String code) {
        return remote.publishForkliftAssist(code);
    }

    @Override
    public Observable<ForkliftAssist> getForkliftAssistDetail(WorkOrder workOrder) {
        return remote.getForkliftAssistDetail(workOrder);
    }

    @Override
    public Observable<String> cancelForkliftAssist(String code) {
        return remote.cancelForkliftAssist(code);
    }

    @Override
    public Observable<ForkliftAssist> getForkliftOrderDetail(String code) {
        return remote.getForkliftOrderDetail(code);
    }

    @Override
    public Observable<String> finishForkliftOrder(String code) {
        // Like the other forklift delegates, this adds no local state and leaves errors to the
        // subscriber.
        return remote.finishForkliftOrder(code);
    }
}

package com.ixvoro.android.v6app.model;

import android.content.Context;
import android.os.Build;

import com.ixvoro.android.v6app.app.crypto.RsaUtil;
import com.ixvoro.android.v6app.app.exception.BusinessException;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.model.api.base.ApiResponse;
import com.ixvoro.android.v6app.model2.AttendanceRecord;
import com.ixvoro.android.v6app.model2.CenterIpInfo;
import com.ixvoro.android.v6app.model.api.bean.ContainerCargo;
import com.ixvoro.android.v6app.model2.DestHubInfo;
import com.ixvoro.android.v6app.model2.MenuItem2;
import com.ixvoro.android.v6app.model2.OrderLookupResult;
import com.ixvoro.android.v6app.model.api.bean.RepositoryInfo;
import com.ixvoro.android.v6app.model2.RouteSyncData;
import com.ixvoro.android.v6app.model2.SubCodeList;
import com.ixvoro.android.v6app.model2.SubCodeWeight;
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
import com.ixvoro.android.v6app.model.db.entity.UserSite;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.blankj.utilcode.util.static_;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class UploadManager implements ModelContract {
    private final Context context;
    private final ApiRepository remote;
    private final DataAccess localSource;

    public UploadManager(Context context, ApiRepository remoteSource, Configurable configurable, DataAccess localSource) {
        this.context = context;
        this.remote = remoteSource;
        this.localSource = localSource;
    }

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
    public this_.do_.if_<User> loginUser(String username, String password) {
        return localSource.loginUser(username, password)
                .case__4(new this_.do_.const_.for__2<User>() {
                    @Override
                    public void do__4(User result) {
                        // 查询用户所属的工作班组
                        WorkTeam workTeam = new WorkTeamRepository(context).findLoginUser(result.getId());

                        // 检查工作组信息是否存在
                        if (workTeam == null) {
                            throw new BusinessException("该用户未配置工作班组");
                        }

                        DistributionWorkTime workTime = localSource.findWorkTimeBySiteCode(result.getOwnerSiteCode());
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
                        UserPrefs.setDistributionProfile(workTime.getBeginTime(), workTime.getEndTime());
                        UserPrefs.setLoginMode(LoginType.OFFLINE_LOGIN);
                    }
                });
    }

    @Override
    public this_.do_.if_<Boolean> saveChangeOrders(List<ChangeOrder> changeOrders) {

        return null;
    }

    @Override
    public this_.do_.if_<List<WorkOrder>> queryWorkOrderList(String roadCode, long versionId) {
        return remote.queryWorkOrderList(roadCode, versionId);
    }

    @Override
    public this_.do_.if_<List<String>> querySubOrderCodes(String code, long id) {
        return remote.querySubOrderCodes(code, id);
    }

    @Override
    public int countByOrderAndCargo(Long orderId, String cargoNo) {
        return localSource.countByOrderAndCargo(orderId, cargoNo);
    }

    @Override
    public this_.do_.if_<List<ScanRecord>> findByRollContainerId(Long containerId) {
        return localSource.findByRollContainerId(containerId);
    }

    @Override
    public WorkOrder findByIds(Long workOrderId, Long recordId, Long operationType) {
        return localSource.findByIds(workOrderId, recordId, operationType);
    }

    @Override
    public this_.do_.if_<List<SiteSortCode>> querySiteSortCodes(String siteCode) {
        return null;
    }

    @Override
    public this_.do_.if_<List<ConfigEntry>> queryConfigEntries(String siteCode) {

        return null;
    }

    class FilterUploadTask implements this_.do_.new__2<List<MenuItem2>, List<MenuItem2>> {
        @Override
        public this_.do_.for__2<List<MenuItem2>> do__4(this_.do_.if_<List<MenuItem2>> upstream) {
            return upstream.catch__4(new this_.do_.const_.new__2<List<MenuItem2>, this_.do_.for__2<MenuItem2>>() {
                @Override
                public this_.do_.for__2<MenuItem2> apply(List<MenuItem2> items) {
                    return this_.do_.if_.throw__2(items);
                }
            }).break__4(new this_.do_.const_.try__2<MenuItem2>() {
                @Override
                public boolean do__4(MenuItem2 item) {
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
            }).continue__2().try__4();
        }
    }

    @Override
    public this_.do_.if_<List<MenuItem2>> getMenus(Long userId) {
        this_.do_.if_<List<MenuItem2>> menuResult;

        // 在线登录模式：从远程服务获取菜单数据
        if (UserPrefs.getLoginMode() == LoginType.ONLINE_LOGIN) {
            menuResult = remote.getMenus(userId)
                    .case__4(new this_.do_.const_.for__2<List<MenuItem2>>() {
                        @Override
                        public void do__4(List<MenuItem2> items) {
                            List menus = new ArrayList<>();
                            // 过滤出静态定义的菜单项
                            for (MenuItem2 item : items) {
                                if (ScanCodes.codes.contains(item.getId())) {
                                    menus.add(item);
                                }
                            }
                            // 保存到本地数据库
                            UserMenuDao userMenuDao = new UserMenuDao(getContext());
                            userMenuDao.replaceUserMenus(menus, UserPrefs.getUserId());
                        }
                    });
        } else {
            // 离线模式：从本地数据库获取菜单数据
            menuResult = localSource.getMenus(userId);
        }

        // 应用过滤变换，排除特定设备
        return menuResult.for__4(new FilterUploadTask());
    }

    @Override
    public this_.do_.if_<UserSite> queryUserSite(String account) {
        return remote.queryUserSite(account);
    }

    @Override
    public this_.do_.if_<List<ChangeOrder>> findWorkGroupsByCode(String siteCode) {
        return null;
    }

    @Override
    public this_.do_.if_<RepositoryInfo> getRepository() {
        return remote.getRepository();
    }

    @Override
    public this_.do_.if_<CenterIpInfo> queryCenterIp() {
        return remote.queryCenterIp();
    }

    @Override
    public this_.do_.if_<TruckStorehouseInfo> findLoadOrder(String siteCode) {
        return null;
    }

    @Override
    public this_.do_.if_<Boolean> syncStorehouseInfo() {
        return remote.findLoadOrder(UserPrefs.getUserSiteCode()).catch__4(new this_.do_.const_.new__2<TruckStorehouseInfo, this_.do_.if_<Boolean>>() {
            @Override
            public this_.do_.if_<Boolean> apply(final TruckStorehouseInfo transferRecord) {
                return this_.do_.if_.super__3(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws SQLException {
                        TransferWorkOrderDao dao = new TransferWorkOrderDao(context);
                        dao.saveStorehouseTransfer(transferRecord);
                        return Boolean.TRUE;
                    }
                });
            }
        });
    }

    @Override
    public this_.do_.if_<Boolean> uploadWorkTeam(final WorkTeamDetail work) {
        final List<Employee> workers = work.getWorkers();
        for (Employee worker : workers) {
            worker.setUploadTime(new Date());
        }
        final WorkTeamRepository workTeamRepository = new WorkTeamRepository(context);
        return remote.uploadWorkTeam(work)
                .case__4(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        super_.do_.do_.do__4("uploadWorkTeamDataApiCall upload success");
                        for (Employee worker : workers) {
                            worker.setStatus("UPLOADED");
                            workTeamRepository.updateRecord(worker);
                        }
                    }
                }).try__4(new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable result) {
                        super_.do_.do_.do__4("uploadWorkTeamDataApiCall upload fail");
                        for (Employee worker : workers) {
                            worker.setErrorType("rejected");
                            worker.setErrorMsg(result.getMessage());
                            workTeamRepository.updateRecord(worker);
                        }
                    }
                });
    }

    @Override
    public void uploadPendingWorkTeams() {
        // 从本地数据库查询待上传工作班组数据
        getWorkerGroups()
                .break__4(new this_.do_.const_.try__2<List<WorkTeamDetail>>() {
                    @Override
                    public boolean do__4(List<WorkTeamDetail> workerRecords) {
                        return !workerRecords.isEmpty();
                    }
                })
                .package__2(new this_.do_.if_<List<WorkTeamDetail>>() {
                    @Override
                    protected void extends__2(this_.do_.try__2<? super List<WorkTeamDetail>> observer) {
                        observer.onComplete();
                    }
                })
                .catch__4(new this_.do_.const_.new__2<List<WorkTeamDetail>, this_.do_.for__2<WorkTeamDetail>>() {
                    @Override
                    public this_.do_.for__2<WorkTeamDetail> apply(List<WorkTeamDetail> workerRecords) {
                        return this_.do_.if_.throw__2(workerRecords);
                    }
                }).catch__4(new this_.do_.const_.new__2<WorkTeamDetail, this_.do_.for__2<Boolean>>() {
                    @Override
                    public this_.do_.for__2<Boolean> apply(WorkTeamDetail work) {
                        return uploadWorkTeam(work);
                    }
                }).throws__2(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        super_.do_.do_.do__4("uploadWorkTeamDataApiCall final success");
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable error) {
                        super_.do_.do_.new__4(error, "uploadWorkTeamDataApiCall final fail");
                    }
                }, new this_.do_.const_.do_() {
                    @Override
                    public void run() {

                    }
                });
    }

    @Override
    public SiteSortCode findSiteSortCode(String code) {
        return localSource.findSiteSortCode(code);
    }

    @Override
    public this_.do_.if_<Boolean> syncSiteSortCodes() {
        final String siteCode = UserPrefs.getUserSiteCode();
        return remote.querySiteSortCodes(siteCode).catch__4(new this_.do_.const_.new__2<List<SiteSortCode>, this_.do_.if_<Boolean>>() {
            @Override
            public this_.do_.if_<Boolean> apply(final List<SiteSortCode> sortCodes) {
                return this_.do_.if_.super__3(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws SQLException {
                        localSource.replaceSiteSortCodes(sortCodes);
                        return Boolean.TRUE;
                    }
                });
            }
        });
    }

    @Override
    public void uploadPendingWorkOrders() {
        WorkOrderRepository workOrderRepository = new WorkOrderRepository(context);
        List<WorkOrder> workOrders = workOrderRepository.listWorkOrdersWithPendingScans();
        if (workOrders.isEmpty()) {
            return;
        }

        for (WorkOrder workOrder : workOrders) {
            // 设置所有待上传记录的上传时间
            for (WorkOrderScanRecord record : workOrder.getPendingUploadScanRecords()) {
                record.setUploadTime(new Date());
            }

            // 如果运单号为空，清空运单号
            if (static_.if__3(workOrder.getLoadOrderCode())) {
                workOrder.setLoadOrderCode(null);
            }

            if (workOrder.isVirtualWorkOrder()) {
                if (!workOrder.getPendingUploadScanRecords().isEmpty()) {
                    uploadPendingRecordsOfOrder(workOrder);
                }
                if (!workOrder.getCompleteScanRecords().isEmpty()) {
                    uploadCompleteRecords(workOrder);
                }
            } else {
                if (!workOrder.getPendingUploadScanRecords().isEmpty()) {
                    uploadPendingScanRecords(workOrder);
                }
                if (!workOrder.getCompleteScanRecords().isEmpty()) {
                    uploadWorkOrderScanRecords(workOrder);
                }
            }
        }
    }

    public void uploadPendingRecordsOfOrder(final WorkOrder workOrder) {
        remote.fetchWorkOrder(workOrder)
                .case__4(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        markScanRecordsUploaded(workOrder.getPendingUploadScanRecords());
                    }
                }).switch__2(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        super_.do_.do_.do__4("无单扫描记录上传成功");
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable error) {
                        super_.do_.do_.if__3("无单扫描记录上传失败", error);
                    }
                });
    }

    public void uploadCompleteRecords(final WorkOrder workOrder) {
        remote.validateWorkOrder(workOrder)
                .case__4(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        markScanRecordsUploaded(workOrder.getCompleteScanRecords());
                    }
                }).switch__2(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        super_.do_.do_.do__4("无单报验记录上传成功");
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable error) {
                        super_.do_.do_.if__3("无单报验记录上传失败", error);
                    }
                });
    }

    public void uploadPendingScanRecords(final WorkOrder workOrder) {
        remote.uploadOrder(workOrder)
                .case__4(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        markScanRecordsUploaded(workOrder.getPendingUploadScanRecords());
                    }
                })
                .switch__2(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        super_.do_.do_.do__4("工单扫描记录上传成功");
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable error) {
                        // 处理上传错误
                        super_.do_.do_.if__3("工单扫描记录上传失败", error);
                    }
                });
    }

    public void uploadWorkOrderScanRecords(final WorkOrder workOrder) {
        remote.uploadInspectionRecords(workOrder)
                .case__4(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        markScanRecordsUploaded(workOrder.getCompleteScanRecords());
                    }
                })
                .switch__2(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        super_.do_.do_.do__4("工单报验记录上传成功");
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable error) {
                        super_.do_.do_.if__3("工单报验记录上传失败", error);
                    }
                });
    }

    @Override
    public this_.do_.if_<List<TransOrderScanInfo>> filterScanSubCodes(final WorkOrderSite workOrder, final long orderId) {
        return remote.filterScanSubCodes(workOrder, orderId)
                .public__2(new this_.do_.const_.new__2<List<TransOrderScanInfo>, List<TransOrderScanInfo>>() {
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
                            List<WorkOrderScanRecord> records = repository.findByOrderAndCargo(orderId, scanInfo.getTransOrderCode());
                            if (records == null || records.isEmpty()) {
                                continue;
                            }
                            // 遍历已扫描记录，从待扫描子单号列表中移除已扫描的项目
                            for (WorkOrderScanRecord record : records) {
                                // 使用迭代器安全删除，避免ConcurrentModificationException
                                Iterator<String> iterator = scanInfo.getUnScannedSubCodes().iterator();
                                while (iterator.hasNext()) {
                                    String subCode = iterator.next();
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
    public this_.do_.if_<Boolean> syncChangeOrders() {
        return remote.findWorkGroupsByCode(UserPrefs.getUserSiteCode())
                .catch__4(new this_.do_.const_.new__2<List<ChangeOrder>, this_.do_.if_<Boolean>>() {
                    @Override
                    public this_.do_.if_<Boolean> apply(List<ChangeOrder> changeOrders) {
                        return localSource.saveChangeOrders(changeOrders);
                    }
                });
    }

    @Override
    public this_.do_.if_<Boolean> syncRoutes() {
        return this_.do_.if_.super__3(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SyncDataInfo syncInfo = new SyncDataResetter().getOrCreateSyncInfo(Route.class, context);
                // 站点变更时清空本地路由数据
                if (!UserPrefs.getUserSiteCode().equals(syncInfo.getUserSiteCode())) {
                    new AlternateRouteManager(context).clearAll();
                }
                return Boolean.TRUE;
            }
        }).catch__4(new this_.do_.const_.new__2<Boolean, this_.do_.if_<RouteSyncData>>() {
            @Override
            public this_.do_.if_<RouteSyncData> apply(Boolean result) {
                SyncDataInfo syncInfo = new SyncDataResetter().getOrCreateSyncInfo(Route.class, context);
                return remote.queryRouteSyncData(syncInfo.getCurrentVersion(),
                        UserPrefs.getUserSiteCode(),
                        UserPrefs.getUserCode());
            }
        }).catch__4(new this_.do_.const_.new__2<RouteSyncData, this_.do_.if_<Boolean>>() {
            @Override
            public this_.do_.if_<Boolean> apply(final RouteSyncData routeData) {
                return this_.do_.if_.super__3(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        if (routeData.getRouteVersion() != null) {
                            new AlternateRouteManager(context).saveRouteData(routeData, false);
                        }
                        return Boolean.TRUE;
                    }
                });
            }
        });
    }

    @Override
    public this_.do_.if_<Boolean> syncWorkTeams() {
        return queryWorkTeams(UserPrefs.getSiteId())
                .catch__4(new this_.do_.const_.new__2<List<WorkTeam>, this_.do_.if_<Boolean>>() {
                    @Override
                    public this_.do_.if_<Boolean> apply(final List<WorkTeam> workTeams) {
                        return this_.do_.if_.super__3(new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                WorkTeamRepository workTeamRepository = new WorkTeamRepository(context);
                                workTeamRepository.insertLoginUsers(workTeams);
                                return Boolean.TRUE;
                            }
                        });
                    }
                });
    }

    @Override
    public this_.do_.if_<Boolean> syncAlternateRoutes() {
        // 检查是否处于登出状态
        if (!UserPrefs.isProfileComplete()) {
            return this_.do_.if_.goto__4(new IllegalStateException("当前处于登出状态"));
        }

        return queryAlternateRoutes(UserPrefs.getUserSiteCode())
                .catch__4(new this_.do_.const_.new__2<List<AlternateRoute>, this_.do_.if_<Boolean>>() {
                    @Override
                    public this_.do_.if_<Boolean> apply(final List<AlternateRoute> records) {
                        return this_.do_.if_.super__3(new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                // 将数据库操作委托给路由管理器
                                AlternateRouteManager routeManager = new AlternateRouteManager(context);
                                routeManager.resetRouteData(records);
                                return Boolean.TRUE;
                            }
                        });
                    }
                });
    }

    @Override
    public void replaceSiteSortCodes(List<SiteSortCode> records) {

    }

    @Override
    public this_.do_.if_<User> loginWithPassword(String userCode, final String password) {
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC855XltNFb9LA8ybFE6CJYxmXDBFBsCI+R/q6v5QZax5SIH3PTzY4dGrICDvuqC+k29N9U3gqHKUzBFfct2Zwxymv1Ms/Pr+EsLH/IyYGvSkfuZsZlrF+LcwVhSVgpsbSKi8Mpr2e0b+GQx1nIEzzPo3m2gptZP164+z+ZzZixwwIDAQAB";
        final this_.do_.if_<User> user = remote.loginWithPassword(userCode, RsaUtil.encrypt(password, publicKey));
        return user.case__4(new this_.do_.const_.for__2<User>() {
            @Override
            public void do__4(User result) throws SQLException {
                if (static_.if__3(result.getOwnerSiteCode())) {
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
                result.setPassword(try_.if_.do_.do_.do_.try_.do_.do__4(password));
                result.setCreatedTime(new Date());
                saveUser(result);
            }
        });
    }

    @Override
    public this_.do_.if_<Boolean> fetchWorkOrder(WorkOrder workOrder) {

        return null;
    }

    @Override
    public this_.do_.if_<Boolean> validateWorkOrder(WorkOrder workOrder) {
        return null;
    }

    @Override
    public this_.do_.if_<Boolean> uploadOrder(WorkOrder workOrder) {
        return null;
    }

    @Override
    public this_.do_.if_<Boolean> uploadInspectionRecords(WorkOrder workOrder) {
        return null;
    }

    @Override
    public void save(WorkOrder workOrder) {
        localSource.save(workOrder);
    }

    @Override
    public void saveWorkTime(DistributionWorkTime workTime) {
    }

    @Override
    public this_.do_.if_<Boolean> uploadImageFile(String filePathUrl, File imageFile) {
        return remote.uploadImageFile(filePathUrl, imageFile);
    }

    @Override
    public void saveUser(final User user) throws SQLException {
        localSource.saveUser(user);
    }

    @Override
    public this_.do_.if_<List<String>> findSealCodes(Long tenant, String unloadDetailCode) {
        return null;
    }

    @Override
    public this_.do_.if_<Boolean> syncConfigEntries() {
        return remote.queryConfigEntries(UserPrefs.getUserSiteCode())
                .catch__4(new this_.do_.const_.new__2<List<ConfigEntry>, this_.do_.if_<Boolean>>() {
                    @Override
                    public this_.do_.if_<Boolean> apply(final List<ConfigEntry> configEntries) {
                        return this_.do_.if_.super__3(new Callable<Boolean>() {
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
    public DistributionWorkTime findWorkTimeBySiteCode(String siteCode) {
        return null;
    }

    @Override
    public this_.do_.if_<Boolean> existsRecord(Long tenantId) {
        return remote.existsRecord(tenantId);
    }

    @Override
    public this_.do_.if_<List<MustGoOrder>> queryRecords(String account, String transOrder, String unloadDetail, Date date) {
        return remote.queryRecords(account, transOrder, unloadDetail, date);
    }

    @Override
    public this_.do_.if_<List<WorkOrder>> queryWorkOrders(String barcode, String functionCode,  String userCode) {
        return remote.queryWorkOrders(barcode, functionCode,  userCode);
    }

    @Override
    public this_.do_.if_<Boolean> checkPermission(String operateTime, AttendanceRecord attendanceRecord) {
        return remote.checkPermission(operateTime, attendanceRecord);
    }

    @Override
    public this_.do_.if_<List<Long>> uploadEventRecords(List<EventRecord> eventRecords) {
        return remote.uploadEventRecords(eventRecords);
    }

    @Override
    public this_.do_.if_<WorkTeamResult> saveWorkOrder(WorkTeam workTeam, List<Employee> employeeList, String erpMsg) {
        return remote.saveWorkOrder(workTeam, employeeList, erpMsg);
    }

    @Override
    public this_.do_.if_<MustGoSummary> queryOrders(String orderCode, String version, Date date, boolean three) {
        return remote.queryOrders(orderCode, version, date, three);
    }

    @Override
    public this_.do_.if_<WorkTeamResult> updateOrder(WorkTeam workTeam, List<Employee> employeeList, String erpMsg) {
        return remote.updateOrder(workTeam, employeeList, erpMsg);
    }

    @Override
    public this_.do_.if_<List<Employee>> queryByTime(Long date, MoveType sign) {
        return remote.queryByTime(date, sign);
    }

    @Override
    public this_.do_.if_<OrderLookupResult> findTeamMember(String workTeamCode) {
        return remote.findTeamMember(workTeamCode);
    }

    private void markScanRecordsUploaded(List<WorkOrderScanRecord> records) {
        WorkOrderRepository repository = new WorkOrderRepository(context);
        for (WorkOrderScanRecord record : records) {
            record.setScanRecordStatus(PublishState.UPLOADED);
            repository.updateScanRecord(record);
        }
    }

    @Override
    public this_.do_.if_<ApiResponse<Pallet>> queryWithFilter(PalletCargo request) {
        return remote.queryWithFilter(request);
    }

    @Override
    public this_.do_.if_<DistributionWorkTime> queryDistributionWorkTime(String siteCode) {
        return remote.queryDistributionWorkTime(siteCode)
                .case__4(new this_.do_.const_.for__2<DistributionWorkTime>() {
                    @Override
                    public void do__4(DistributionWorkTime workTime) throws SQLException {
                        localSource.saveWorkTime(workTime);
                        UserPrefs.setDistributionProfile(workTime.getBeginTime(), workTime.getEndTime());
                    }
                });
    }

    @Override
    public this_.do_.if_<TruckTaskResult> queryScanRecordsByCase(TruckWorkOrder workOrder) {
        return remote.queryScanRecordsByCase(workOrder);
    }

    @Override
    public this_.do_.if_<SyncBatch<Site>> querySyncData(long currentVersion, int pageNum, int pageSize) {
        return remote.querySyncData(currentVersion, pageNum, pageSize);
    }

    @Override
    public this_.do_.if_<SyncBatch<Site>> syncSites(final long currentVersion, final int pageNum) {
        return remote.querySyncData(currentVersion, pageNum, 5000)
                .case__4(new this_.do_.const_.for__2<SyncBatch<Site>>() {
                    @Override
                    public void do__4(SyncBatch<Site> batch) throws SQLException {
                        // 从版本0开始同步时，先重置本地同步数据
                        if (currentVersion == 0L) {
                            SyncDataResetter resetter = new SyncDataResetter();
                            resetter.resetSyncState(Site.class, context);
                        }
                        SyncDataResetter resetter = new SyncDataResetter();
                        resetter.applyChanges(Site.class, context, batch.getSyncData(), batch.getMaxVersiong());
                    }
                }).catch__4(new this_.do_.const_.new__2<SyncBatch<Site>, this_.do_.for__2<SyncBatch<Site>>>() {
                    @Override
                    public this_.do_.for__2<SyncBatch<Site>> apply(SyncBatch<Site> batch) {
                        if (batch.isContinueSync()) {
                            SyncDataResetter resetter = new SyncDataResetter();
                            SyncDataInfo syncInfo = resetter.getOrCreateSyncInfo(Site.class, context);
                            // 递归调用，处理下一页
                            return syncSites(syncInfo.getCurrentVersion(), pageNum + 1);
                        } else {
                            return this_.do_.if_.native__2(batch);
                        }
                    }
                });
    }

    @Override
    public this_.do_.if_<Boolean> isCodeValid(String workTeamCode) {
        return remote.isCodeValid(workTeamCode);
    }

    @Override
    public this_.do_.if_<WorkOrder> queryWorkOrderByCase(TruckWorkOrder order) {
        return remote.queryWorkOrderByCase(order);
    }

    @Override
    public this_.do_.if_<List<SubCodeWeight>> queryByCodes(List<String> codes) {
        return remote.queryByCodes(codes);
    }

    @Override
    public this_.do_.if_<SubCodeList> queryRouteList(String currentStation, List<String> orderCodes) {
        return remote.queryRouteList(currentStation, orderCodes);
    }

    @Override
    public this_.do_.if_<WorkOrderProgress> queryTeam(WorkOrderInfo truckWorkOrder) {
        return remote.queryTeam(truckWorkOrder);
    }

    @Override
    public this_.do_.if_<RouteSyncData> queryRouteSyncData(Long currentVersion, String siteCode, String userCode) {
        return null;
    }

    @Override
    public this_.do_.if_<Boolean> saveScanRecords(List<ScanRecord> records) {
        return localSource.saveScanRecords(records);
    }

    @Override
    public this_.do_.if_<List<WorkTeam>> queryWorkTeams(Long siteId) {
        return remote.queryWorkTeams(siteId);
    }

    @Override
    public this_.do_.if_<Double> queryWeight(Long id) {
        return localSource.queryWeight(id);
    }

    @Override
    public this_.do_.if_<List<ContainerCargo>> queryContainerCargos(Long id, String code, int page) {
        return localSource.findSealCodes(id, code).catch__4(new ContainerCargoMapper(this, page, code));
    }

    @Override
    public this_.do_.if_<List<String>> queryLoadCodes(String code, String siteCode, LoadType loadType) {
        return remote.queryLoadCodes(code, siteCode, loadType);
    }

    @Override
    public this_.do_.if_<WorkTeam> queryWorkTeam(Long id) {
        return remote.queryWorkTeam(id).case__4(new this_.do_.const_.for__2<WorkTeam>() {
            @Override
            public void do__4(WorkTeam workTeam) {
                UserPrefs.setWorkTeam(workTeam.getId(), workTeam.getName(), workTeam.getCode());
            }
        });
    }

    @Override
    public this_.do_.if_<WorkOrder> queryRetainedWorkOrder(String code, long id) {
        return remote.queryRetainedWorkOrder(code, id).case__4(new this_.do_.const_.for__2<WorkOrder>() {
            @Override
            public void do__4(WorkOrder workOrder) {
                // 本地没有对应的留仓工单时视为不可操作
                if (WorkOrderHelper.isEmpty(findByIds(workOrder.getServerWorkOrderId(),
                        workOrder.getInventoryId(), UserPrefs.getOperatorId()))) {
                    throw new BusinessException("没有可操作的留仓工单");
                }
            }
        });
    }

    @Override
    public this_.do_.if_<List<AlternateRoute>> queryAlternateRoutes(String siteCode) {
        return remote.queryAlternateRoutes(siteCode);
    }

    @Override
    public this_.do_.if_<List<WorkTeamDetail>> getWorkerGroups() {
        return localSource.getWorkerGroups();
    }

    @Override
    public this_.do_.if_<DestHubInfo> queryDestHub(String code) {
        return remote.queryDestHub(code)
                .case__4(new this_.do_.const_.for__2<DestHubInfo>() {
                    @Override
                    public void do__4(DestHubInfo destHubInfo) {
                    }
                });
    }

    @Override
    public this_.do_.if_<TransportCapacity.Item> queryTransportCapacity(String code) {
        return remote.queryTransportCapacity(code);
    }

    @Override
    public void uploadPendingEventRecords() {
        this_.do_.if_.super__3(new Callable<List<EventRecord>>() {
                    @Override
                    public List<EventRecord> call() {
                        EventRecordDbSource dbSource = new EventRecordDbSource(context);
                        return dbSource.findPendingUpload();
                    }
                })
                .break__4(new this_.do_.const_.try__2<List<EventRecord>>() {
                    @Override
                    public boolean do__4(List<EventRecord> records) {
                        return !records.isEmpty();
                    }
                })
                .package__2(new this_.do_.if_<List<EventRecord>>() {
                    @Override
                    protected void extends__2(this_.do_.try__2<? super List<EventRecord>> s) {
                        s.onComplete();
                    }
                })
                .public__2(new this_.do_.const_.new__2<List<EventRecord>, List<EventRecord>>() {
                    @Override
                    public List<EventRecord> apply(List<EventRecord> value) {
                        List<EventRecord> records = value;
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
                .catch__4(new this_.do_.const_.new__2<List<EventRecord>, this_.do_.for__2<Boolean>>() {
                    @Override
                    public this_.do_.for__2<Boolean> apply(final List<EventRecord> records) {
                        final EventRecordDbSource dbSource = new EventRecordDbSource(context);
                        return remote.uploadEventRecords(records)
                                .case__4(new this_.do_.const_.for__2<List<Long>>() {
                                    @Override
                                    public void do__4(List<Long> resultIds) throws SQLException {
                                        super_.do_.do_.do__4("埋点数据上传成功，更新埋点数据状态");
                                        // 更新记录状态
                                        for (EventRecord record : records) {
                                            if (resultIds.contains(record.getId())) {
                                                record.setStatus(UploadStatus.UPLOADED);
                                            } else {
                                                record.setStatus(UploadStatus.UPLOAD_FAILURE);
                                            }
                                        }

                                        // 更新本地数据库中记录的同步状态
                                        dbSource.markUploaded(records);
                                    }
                                })
                                .catch__4(new this_.do_.const_.new__2<List<Long>, this_.do_.for__2<Boolean>>() {
                                    @Override
                                    public this_.do_.for__2<Boolean> apply(List<Long> resultIds) {
                                        return this_.do_.if_.native__2(Boolean.TRUE);
                                    }
                                });
                    }
                })
                .switch__2(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        super_.do_.do_.do__4("埋点数据上传成功");
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable throwable) {
                        super_.do_.do_.if__3("埋点数据上传失败", throwable);
                    }
                });
    }

}

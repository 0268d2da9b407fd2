/*
 * Shows one work order passed in by intent and runs the action behind its single button. When the
 * screen was opened to claim an order, the button asks the server to claim it and finishes with
 * RESULT_OK on success. Otherwise, once the carport passes its check, the button starts a chain:
 * sync change orders, then routes, then site sort codes for assembly-line unloads, then execute
 * the order on the server, save or merge it locally, fetch the must-go count for load orders, and
 * finally open the scan screen. Each step does its work on the io scheduler, handles the result on
 * the ui scheduler, shows a progress dialog and adds its subscription to getDisposable(); any
 * failure stops the chain except a failed count fetch.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.InputValidator;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.MustGoSummary;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.model2.WorkOrderInfo;
import com.ixvoro.android.v6app.model2.WorkOrderProgress;
import com.ixvoro.android.v6app.ui.assemblyline.AssemblyLineUnloadScanActivity;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;

import app.util.DateUtils;

import java.util.Date;

import timber.log.Timber;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 工单详情
 */
public class WorkOrderDetailActivity extends TopBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.car_info_tv)
    TextView mLicencePlateTv;
    @BindView(R.id.pre_or_next_site_name_tv)
    TextView mPreOrNextSiteNameTv;
    @BindView(R.id.top_info_layout)
    LinearLayout mTopInfoLayout;
    @BindView(R.id.scanned_amount_tv)
    TextView mScannedAmountTv;
    @BindView(R.id.scanned_weight_tv)
    TextView mScannedWeightTv;
    @BindView(R.id.work_order_type_tv)
    TextView mWorkOrderTypeTv;
    @BindView(R.id.work_order_status_tv)
    TextView mWorkOrderStatusTv;
    @BindView(R.id.time_title_tv)
    TextView mTimeTitleTv;
    @BindView(R.id.estimate_complete_time_tv)
    TextView mEstimateCompleteTimeTv;
    @BindView(R.id.estimate_complete_time_layout)
    LinearLayout mEstimateCompleteTimeLayout;
    @BindView(R.id.routine_car_attendance_code_tv)
    TextView mRoutineCarAttendanceCodeTv;
    @BindView(R.id.routine_car_attendance_code_layout)
    LinearLayout mRoutineCarAttendanceCodeLayout;
    @BindView(R.id.car_desc_tv)
    TextView mCarDescTv;
    @BindView(R.id.car_desc_layout)
    LinearLayout mCarDescLayout;
    @BindView(R.id.carport_et)
    EditText mCarportEt;
    @BindView(R.id.carport_layout)
    LinearLayout mCarportLayout;
    @BindView(R.id.perform_btn)
    Button btnPerform;

    /**
     * Read from the intent extra in readIntentExtras; mergeLocalChanges replaces it with the
     * stored row, so the scan screen receives that row.
     */
    WorkOrder workOrder;
    /**
     * Chooses what the button does, which steps of the chain run and which scan screen opens.
     */
    WorkType businessOrigin;
    /**
     * Set in onCreate before initViews; when false, the carport field is hidden and
     * validateCarport skips its checks.
     */
    private boolean parkingLotEnabled;

    /**
     * Runs on the io thread inside performWorkOrder's flatMap, only when no local row matches. It
     * stamps operator fields from UserPrefs, sets the create time to now and the status to PIN,
     * then saves through the api client.
     */
    private void saveWorkOrder(WorkOrderProgress progress) {
        workOrder.setOperateUserId(UserPrefs.getUserId());
        workOrder.setOperateUserNameCN(UserPrefs.getUserNameCn());
        workOrder.setOperateUserWorkTeamId(UserPrefs.getUserWorkTeamId());
        workOrder.setOperateUserWorkTeamName(UserPrefs.getUserWorkTeamName());
        workOrder.setOperateUserSiteId(UserPrefs.getSiteId());
        workOrder.setOperateUserSiteCode(UserPrefs.getUserSiteCode());
        workOrder.setOperateUserSiteName(UserPrefs.getUserSiteName());
        // Upper-cased so "a12" is stored as "A12", the same value performWorkOrder sends to the
        // server.
        workOrder.setCarport(WorkOrderHelper.getTextValue(mCarportEt).toUpperCase());
        workOrder.setVirtualWorkOrder(false);
        // True only when the screen was opened for an assembly-line unload.
        workOrder.setAssemblyLineWorkOrder(businessOrigin == WorkType.ASSEMBLY_LINE_WORK_ORDER_UNLOAD);
        workOrder.setCreateTime(new Date());
        workOrder.setWorkOrderStatus(DispatchStatus.PIN);

        // 同步预计完成时间
        if (LoadType.UNLOAD == workOrder.getWorkOrderType()
                && progress.getEstimateCompleteTime() != null) {
            // The server's estimate is copied only for unload orders and only when it is non-null;
            // otherwise the intent's value is kept.
            workOrder.setEstimateCompleteTime(progress.getEstimateCompleteTime());
        }

        // 保存工单信息
        getApiClient().save(workOrder);
        Timber.d("工单保存到数据库后，mWorkOrder=%s", workOrder);
    }

    /**
     * 执行工单
     */
    private void performWorkOrder() {
        // Final server step of the chain. The request carries the order's server id and inventory
        // id, the user's site and team, a start time of now and the carport. The server's progress
        // reply feeds the local save or merge.
        showProgress("执行工单中...");
        final WorkOrderInfo workOrderInfo = new WorkOrderInfo();
        workOrderInfo.setWorkOrderId(workOrder.getServerWorkOrderId());
        workOrderInfo.setInventoryId(workOrder.getInventoryId());
        workOrderInfo.setOperateUserSiteCode(UserPrefs.getUserSiteCode());
        workOrderInfo.setOperateUserWorkTeamId(UserPrefs.getUserWorkTeamId());
        workOrderInfo.setOperateUserWorkTeamName(UserPrefs.getUserWorkTeamName());
        workOrderInfo.setStartPerformTime(new Date());
        // Upper-cased the same way as in saveWorkOrder, so server and local copies agree.
        workOrderInfo.setCarport(WorkOrderHelper.getTextValue(mCarportEt).toUpperCase());
        Disposable subscription = getApiClient().executeWorkOrder(workOrderInfo)
                .flatMap(new Function<WorkOrderProgress, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(WorkOrderProgress workOrderDetailInfo) {
                        // 本地没有该工单时新增，已有时合并本地数据
                        final WorkOrder findWorkOrder = getApiClient().findByIds(workOrder.getServerWorkOrderId(),
                                workOrder.getInventoryId(), UserPrefs.getUserWorkTeamId());
                        // The lookup key is server order id, inventory id and the user's team id;
                        // no match inserts a new row, a match merges into the existing one.
                        if (findWorkOrder == null) {
                            saveWorkOrder(workOrderDetailInfo);
                        } else {
                            mergeLocalChanges(findWorkOrder);
                        }
                        // Always emits true; a failure in the lookup or save reaches the error
                        // consumer instead.
                        return Observable.just(true);
                    }
                })
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean data) {
                                dismissProgress();
                                // Only load orders need the must-go count; others go straight to
                                // scanning with -1, the same value passed when the count fetch
                                // fails.
                                if (workOrder.getWorkOrderType() == LoadType.LOAD) {
                                    fetchRequiredCount();
                                } else {
                                    navigateToScan(-1);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                dismissProgress();
                                showError(e, "执行工单失败");
                            }
                        });
        getDisposable().add(subscription);
    }

    /**
     * The extra keys must match those read in readIntentExtras; both values travel as
     * Serializable.
     */
    public static void start(Activity activity, WorkType businessOrigin, WorkOrder workOrder) {
        Intent intent = new Intent(activity, WorkOrderDetailActivity.class);
        intent.putExtra("workOrder", workOrder);
        intent.putExtra("businessOrigin", businessOrigin);
        activity.startActivity(intent);
    }

    /**
     * Second step of the chain, after change orders. What runs next depends on businessOrigin:
     * assembly-line unloads sync site sort codes first, while work-order-operation and
     * keep-warehouse origins execute the order directly. Any other origin stops here.
     */
    private void updateLocalRouteData() {
        showProgress("更新本地路由数据...");
        Disposable subscription = getApiClient().syncRoutes()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) {
                                dismissProgress();
                                /* 流水线卸货的工单，
                                 * 下一步：更新站点分拣编码，然后执行工单 */
                                if (WorkType.ASSEMBLY_LINE_WORK_ORDER_UNLOAD == businessOrigin) {
                                    updateSiteSortingCode();
                                } else if (WorkType.WORK_ORDER_OPERATION == businessOrigin
                                        || WorkType.KEEP_WAREHOUSE_WORK_ORDER == businessOrigin
                                        ) {
                                    // 点击工单操作跳过来的
                                    performWorkOrder();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                dismissProgress();
                                showError(e, "更新本地路由数据失败");
                            }
                        });
        getDisposable().add(subscription);
    }

    /**
     * Copies the counts, plan amount, codes and plate from the intent's order onto the stored row
     * and writes it back. Fields not copied, such as status and carport, keep their stored values.
     * workOrder then points at the stored row for the scan screen.
     */
    private void mergeLocalChanges(WorkOrder findWorkOrder) {
        findWorkOrder.setScannedAmount(workOrder.getScannedAmount());
        findWorkOrder.setScannedWeight(workOrder.getScannedWeight());
        findWorkOrder.setPlanAmount(workOrder.getPlanAmount());
        findWorkOrder.setLoadOrderCode(workOrder.getLoadOrderCode());
        findWorkOrder.setTruckJobId(workOrder.getTruckJobId());
        findWorkOrder.setRoutineCarAttendanceCode(workOrder.getRoutineCarAttendanceCode());
        findWorkOrder.setLicencePlate(workOrder.getLicencePlate());
        new WorkOrderRepository(getCurrentActivity())
                .updateWorkOrder(findWorkOrder);
        workOrder = findWorkOrder;
    }

    /**
     * Used only for assembly-line unloads, between route sync and performWorkOrder.
     */
    private void updateSiteSortingCode() {
        showProgress("更新站点分拣编码...");
        Disposable subscription = getApiClient().syncSiteSortCodes()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean data) {
                                dismissProgress();
                                performWorkOrder();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                dismissProgress();
                                showError(e, "获取站点分拣编码失败");
                            }
                        });
        getDisposable().add(subscription);
    }

    /**
     * First step of the chain started by the button; on success it moves to route sync.
     */
    private void updateLocalChangeInfo() {
        showProgress("更新本地更改单信息...");
        Disposable subscription = getApiClient().syncChangeOrders()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean data) {
                                dismissProgress();
                                updateLocalRouteData();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                dismissProgress();
                                showError(e, "获取更改单信息失败");
                            }
                        });
        getDisposable().add(subscription);
    }

    /**
     * 跳转到扫描界面
     */
    private void navigateToScan(int allMustGoCount) {
        // Assembly-line unloads open their own scan screen, which takes no count. The other two
        // origins pass allMustGoCount on.
        if (WorkType.ASSEMBLY_LINE_WORK_ORDER_UNLOAD == businessOrigin) {
            AssemblyLineUnloadScanActivity.launch(getCurrentActivity(), workOrder, WorkType.ASSEMBLY_LINE_WORK_ORDER_UNLOAD);
        } else if (WorkType.WORK_ORDER_OPERATION == businessOrigin
                || WorkType.KEEP_WAREHOUSE_WORK_ORDER == businessOrigin
                ) {
            // 点击工单操作跳过来的
            WorkOrderScanActivity.start(getCurrentActivity(), workOrder, allMustGoCount);
        }
        // Finishes even when no origin matched, so this screen never stays under the scan screen.
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, workOrder and businessOrigin stay null.
        if (intent == null) return;

        workOrder = (WorkOrder) intent.getSerializableExtra("workOrder");
        businessOrigin = (WorkType) intent.getSerializableExtra("businessOrigin");

    }

    /**
     * 获取必走件数量
     */
    private void fetchRequiredCount() {
        // Queries with the user's site code, the order's previous or next site code and its
        // estimate complete time, passing false as the last argument. On success, the summary's
        // all count goes to the scan screen.
        showProgress("获取必走件数量...");
        Disposable subscription = getApiClient().queryMustGoSummary(UserPrefs.getUserSiteCode(),
                workOrder.getPreOrNextSiteCode(), workOrder.getEstimateCompleteTime(), false)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<MustGoSummary>() {
                            @Override
                            public void accept(MustGoSummary mustGoSummary) {
                                dismissProgress();
                                navigateToScan(mustGoSummary.getAllCount());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                dismissProgress();
                                //出错时仍进入扫描界面
                                navigateToScan(-1);
                            }
                        });
        getDisposable().add(subscription);
    }

    /**
     * The server answers with a Boolean. True shows a success toast, sets RESULT_OK and finishes.
     * False shows a failure toast and leaves the screen open. An error shows the error tip.
     */
    private void claimWorkOrder() {
        showProgress(R.string.work_order_get_loading);
        getDisposable().add(
                getApiClient().claimWorkOrder(workOrder.getServerWorkOrderId())
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean data) {
                                dismissProgress();
                                if (data) {
                                    showToast(R.string.word_order_get_success);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    showToast(R.string.work_order_get_failed);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                dismissProgress();
                                showError(e, getString(R.string.tip_work_order_get_error));
                            }
                        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_work_order_detail);
        // Must run before initViews, which reads workOrder and businessOrigin.
        readIntentExtras();
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));
        // Read before initViews because initViews hides the carport field when the flag is false.
        parkingLotEnabled = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PARKING_LOT);
        initViews();
    }

    /**
     * Claiming skips the carport check and the whole sync chain.
     */
    @OnClick(R.id.perform_btn)
    public void onViewClicked() {
        //如果是工单领取，则执行工单领取的操作
        if (WorkType.WORK_ORDER_GET == businessOrigin) {
            claimWorkOrder();
            return;
        }
        if (!validateCarport()) {
            return;
        }

        updateLocalChangeInfo();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Claim screens return to whatever opened them; other origins reopen the order list
        // instead.
        if (WorkType.WORK_ORDER_GET == businessOrigin) {
            onBackPressed();
            return true;
        }
        // CLEAR_TOP with SINGLE_TOP reuses a list screen already in the back stack and removes the
        // screens above it, rather than creating another.
        WorkOrdersActivity.start(getCurrentActivity(), businessOrigin,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return true;
    }

    /**
     * Delay orders, and all orders while the parking-lot feature is off, pass without checks.
     * Otherwise an empty carport fails with one toast, and text that fails
     * InputValidator.isLetterThenDigits fails with another.
     */
    public boolean validateCarport() {
        if (LoadType.DELAY == workOrder.getWorkOrderType() || !parkingLotEnabled) {
            return true;
        }

        String carportText = WorkOrderHelper.getTextValue(mCarportEt);
        int msgId = R.string.carport_should_not_be_null;
        if (StringUtils.isEmpty(carportText)) {
            ToastUtils.showShort(msgId);
            return false;
        }

        if (!InputValidator.isLetterThenDigits(carportText)) {
            msgId = R.string.carport_format_error;
            ToastUtils.showShort(msgId);
            return false;
        }

        return true;
    }

    /**
     * Delay orders show only scanned amount and weight, with "--" for null values. Every other
     * order shows vehicle, site, time, code, description and carport, with amount and weight as
     * "plan / scanned".
     */
    void initViews() {
        setupToolbar(mToolbar);

        setTitle("工单详情");

        if (LoadType.DELAY == workOrder.getWorkOrderType()) {
            mTopInfoLayout.setVisibility(View.GONE);
            mEstimateCompleteTimeLayout.setVisibility(View.GONE);
            mRoutineCarAttendanceCodeLayout.setVisibility(View.GONE);
            mCarDescLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the carport row's space in the layout.
            mCarportLayout.setVisibility(View.INVISIBLE);

            mScannedAmountTv.setText(workOrder.getScannedAmount() == null ? "--" : String.valueOf(workOrder.getScannedAmount()));
            mScannedWeightTv.setText(workOrder.getScannedWeight() == null ? "--" : HttpHelper.formatAmount(workOrder.getScannedWeight()));
        } else {
            mLicencePlateTv.setText(workOrder.getLicencePlate());
            mPreOrNextSiteNameTv.setText(workOrder.getPreOrNextSiteName());

            //装车工单时间为计划出发时间，其他工单时间为预计完成时间
            mTimeTitleTv.setText(LoadType.LOAD == workOrder.getWorkOrderType() ? "计划出发时间:" : "预计完成时间:");
            mEstimateCompleteTimeTv.setText(DateUtils.formatDate(workOrder.getEstimateCompleteTime(), null));
            // A non-empty load order code wins. For example, codes "" and "R7" show "R7", while
            // codes "L1" and "R7" show "L1".
            mRoutineCarAttendanceCodeTv.setText(StringUtils.isEmpty(workOrder.getLoadOrderCode()) ? workOrder.getRoutineCarAttendanceCode()
                    : workOrder.getLoadOrderCode());
            mCarDescTv.setText(workOrder.getCarDesc());
            mCarportEt.setText(workOrder.getCarport());
            // A missing side becomes "-"; plan 120 with no scanned amount shows "120 / -".
            mScannedAmountTv.setText(String.format("%s / %s",
                    workOrder.getPlanAmount() == null ? "-" : String.valueOf(workOrder.getPlanAmount()),
                    workOrder.getScannedAmount() == null ? "-" : String.valueOf(workOrder.getScannedAmount())));
            mScannedWeightTv.setText(String.format("%s / %s",
                    workOrder.getPlanWeight() == null ? "-" : HttpHelper.formatAmount(workOrder.getPlanWeight()),
                    workOrder.getScannedWeight() == null ? "-" : HttpHelper.formatAmount(workOrder.getScannedWeight())));
        }

        mWorkOrderTypeTv.setText(workOrder.getWorkOrderType().getCnName());
        mWorkOrderStatusTv.setText(workOrder.getWorkOrderStatus().getName());

        // Applied after the type-specific branch, so the carport stays hidden for every type when
        // the feature is off.
        if (!parkingLotEnabled) {
            mCarportLayout.setVisibility(View.INVISIBLE);
        }

        // 工单领取时隐藏车位，按钮改为领取
        if (WorkType.WORK_ORDER_GET == businessOrigin) {
            mCarportLayout.setVisibility(View.INVISIBLE);
            btnPerform.setText("领取");
        }
    }
}

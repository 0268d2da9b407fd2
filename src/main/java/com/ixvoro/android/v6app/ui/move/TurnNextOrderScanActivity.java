/*
 * Drives the scan screen for one forwarding work order, whose details arrive as a serialized extra
 * and are refreshed from the server on launch. Each scanned code is cleaned and resolved. It must
 * be a SUB_ORDER_22 code. Its transport order is looked up in ScanCache or through
 * searchTransOrder, and it is rejected if already recorded locally or if no alternate route plan
 * matches the order's alternate next centre and destination centre. Accepted scans are submitted,
 * saved through OrderApiService and reflected in the counters and volume line. The dialogShowing
 * flag, set by the blocking dialogs, makes the scanner drop input until they close.
 */
package com.ixvoro.android.v6app.ui.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.app.util.AreaValidator;
import com.ixvoro.android.v6app.app.scan.CodeResolver;
import com.ixvoro.android.v6app.callback.ResultCallback;
import com.ixvoro.android.v6app.databinding.ActForwardWorkOrderDetailBinding;
import com.ixvoro.android.v6app.entity.AlternateRoute;
import com.ixvoro.android.v6app.data.local.entity.ScanResult;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.data.local.OrderApiService;
import com.ixvoro.android.v6app.data.local.ScanCache;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.model2.OrderLookupResult;
import com.ixvoro.android.v6app.data.model.move.TurnNextOrder;
import com.ixvoro.android.v6app.data.model.forward.TransOrderRequest;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.ui.base.KeepFocusActivity;
import com.ixvoro.android.v6app.ui.dialog.CheckboxConfirmDialog;
import com.ixvoro.android.v6app.ui.workorder.ConfirmDialog;
import com.ixvoro.android.v6app.ui.workorder.TransferPlanDialog;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.DateUtils;
import app.util.DialogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 转次扫描页面
 */
public class TurnNextOrderScanActivity extends KeepFocusActivity {

    /**
     * Order passed in by start(); its id and team id key every server call, and its volume is
     * overwritten by the loaded detail.
     */
    private TurnNextOrder workOrder;

    private ActForwardWorkOrderDetailBinding binding;

    /**
     * Per-transport-order lookup results, so a code seen before skips the network search.
     */
    private ScanCache scanCache = new ScanCache(this);

    /**
     * Replaced in onCreate with an instance built from getCurrentActivity(); it records submitted
     * scans and answers the duplicate and count queries.
     */
    OrderApiService apiService = new OrderApiService(this);

    /**
     * Created in onCreate; resolves routes by site code and the alternate route plans used for
     * matching.
     */
    private AlternateRouteManager routeManager;

    /**
     * Transport-order codes for which the user ticked the option on the no-order dialog; later
     * hits for them show nothing at all.
     */
    private final Set<String> interceptConfirmedCodes = new HashSet<>();
    /**
     * Raw codes ticked on the invalid-number dialog; repeats of them get an inline field error
     * instead of the dialog.
     */
    private final Set<String> ignoredInvalidCodes = new HashSet<>();

    /**
     * 是否有弹框在显示中
     */
    private boolean dialogShowing = false;

    /**
     * Reads the extra before anything else because loadWorkOrderDetail needs the order's id and
     * team id, and wires listeners before the detail request is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        binding = ActForwardWorkOrderDetailBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("前转工单详情");
        routeManager = new AlternateRouteManager(getCurrentActivity());
        apiService = new OrderApiService(getCurrentActivity());
        setupListeners();
        DialogUtils.setAdjustPan(this);
        loadWorkOrderDetail();
    }

    /**
     * Routes the toolbar up arrow to the normal back behaviour and reports it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The "workOrder" key matches the one written by start(); with no intent the field stays null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            workOrder = (TurnNextOrder) intent.getSerializableExtra("workOrder");
        }
    }

    /**
     * The finish dialog cannot be dismissed by back or outside touch, so the user must pick;
     * cancel does nothing and "结束" runs finishTurnNextOrder.
     */
    private void setupListeners() {
        binding.btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setContentText("是否确定结束前转工单");
                confirmDialog.setBackCancelable(false);
                confirmDialog.setCancelText("取消");
                confirmDialog.setOutsideCancelable(false);
                confirmDialog.setConfirmText("结束");
                confirmDialog.setButtonListeners(new ResultCallback<Object>() {
                    @Override
                    public void accept(Object r) {

                    }
                }, new ResultCallback<Object>() {
                    @Override
                    public void accept(Object r) {
                        finishTurnNextOrder();
                    }
                });
                confirmDialog.showDialog(TurnNextOrderScanActivity.this);
            }
        });

        // 扫描监听
        binding.scanner.setOnScanListener(scanListener);
    }

    /**
     * Scans arriving while a blocking dialog is up only get an error sound. Otherwise the code is
     * stripped to letters and digits, written back into the field, processed, and focus is
     * requested again so the next scan lands in the same field.
     */
    private final EditTextScanner.OnScanListener scanListener = new EditTextScanner.OnScanListener() {
        @Override
        public void onScan(EditTextScanner editText, String code, boolean isScanner) {
            if (dialogShowing) {
                activityHelper.playErrorSound();
                return;
            }
            String newCode = DialogUtils.stripNonAlnum(code);
            binding.scanner.setText(newCode);
            onCodeScanned(newCode);
            binding.scanner.requestFocus();
        }
    };

    /**
     * Marks user activity for IdleWatcher first, then silently drops the scan if the shared
     * BlockingDialog flag is set. Clears the previous error and counters, then waits for
     * CodeResolver's LiveData; every emitted value is treated as the code to handle.
     */
    private void onCodeScanned(String code) {
        IdleWatcher.getInstance(getCurrentActivity()).updateLastActiveTime();
        if (com.ixvoro.android.v5.v5comm.Views.BlockingDialog.dialogShowing) {
            return;
        }
        binding.scanner.setError(null);
        resetInfoViews();
        CodeResolver.resolve(code, this).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String codeType) {
                handleOrderCodeResult(codeType);
            }
        });
    }

    /**
     * Anything that is not a SUB_ORDER_22 code is refused with an error sound. The dialog lets the
     * user tick "不再提醒", after which that exact code only gets the inline message. This dialog does
     * not set dialogShowing, so scanning stays possible while it is open.
     */
    private void handleOrderCodeResult(String code) {
        OrderType codeType = WorkOrderHelper.identifyCodeType(code);
        if (OrderType.SUB_ORDER_22 != codeType) {
            activityHelper.playErrorSound();
            // 显示“单号非法”弹框
            if (!ignoredInvalidCodes.contains(code)) {
                CheckboxConfirmDialog dialog = new CheckboxConfirmDialog(TurnNextOrderScanActivity.this);
                dialog.withTitle("单号非法");
                dialog.withMessage("单号规则不正确，请检查");
                dialog.withHint("不再提醒");
                dialog.withCallback(new ResultCallback<Boolean>() {
                    @Override
                    public void accept(Boolean isCheck) {
                        if (isCheck) {
                            ignoredInvalidCodes.add(code);
                        }
                    }
                });
                dialog.show();
            } else {
                DialogUtils.showEditError(binding.scanner, "该单号已扫描");
            }
            return;
        }
        processTransOrder(code);
    }

    /**
     * The lookup key is the transport-order code extracted from the scanned code. A cache hit goes
     * straight to dispatch. On a miss, the server answer is cached only when it reports an order
     * and carries a brief, so no-order responses are searched again on every scan.
     */
    private void processTransOrder(String code) {
        final String newCode = WorkOrderHelper.extractTransOrderCode(code);
        ScanResult result = scanCache.get(newCode);
        if (result != null) {
            dispatchScanResult(result, code);
        } else {
            getDisposable().add(
                    getApiClient().searchTransOrder(newCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<OrderLookupResult>() {
                                @Override
                                public void accept(OrderLookupResult resp) {
                                    // Tag and cancel-delivery default to null and false when the
                                    // response has no brief.
                                    dismissProgress();
                                    OrderLookupResult.TransOrderBrief brief = resp.getTransOrderBrief();
                                    String tag = null;
                                    boolean cancelDelivery = false;
                                    if (brief != null) {
                                        tag = brief.getTag();
                                        cancelDelivery = brief.getCancelDelivery();
                                    }
                                    if (resp.isHasOrder() && brief != null) {
                                        ScanResult newResult = new ScanResult(
                                                resp.isHasOrder(),
                                                newCode,
                                                tag,
                                                cancelDelivery,
                                                brief
                                        );
                                        scanCache.put(newResult);
                                        dispatchScanResult(newResult, code);
                                    } else {
                                        showNoOrderInterceptDialog(newCode);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // Network or server failure: shows the error and plays the
                                    // error sound; nothing is cached.
                                    dismissProgress();
                                    showError(throwable);
                                    activityHelper.playErrorSound();
                                }
                            })
            );
        }
    }

    /**
     * Cached results without an order go to the no-order dialog keyed by their transport-order
     * code; the others move on to plan validation with the raw scanned code.
     */
    private void dispatchScanResult(ScanResult scanResult, String code) {
        if (!scanResult.getHasOrder()) {
            showNoOrderInterceptDialog(scanResult.getTransOrderCode());
            return;
        }
        validateTurnNextPlan(code, scanResult);
    }

    /**
     * Three outcomes. If the code is already recorded for this order, an inline "该单号已扫过" error is
     * shown. If no plan is found for the code's route, a blocking notice appears. If plans exist
     * but none matches, TransferPlanDialog shows the first plan. Only a matching plan leads to
     * submission.
     */
    private void validateTurnNextPlan(String code, ScanResult scanResult) {
        OrderType ct = WorkOrderHelper.identifyCodeType(code);
        if (apiService.findScan(code, workOrder) == null) {
            // The suffix of the scanned code is used as the site code for the route lookup.
            String scanPackageCode = WorkOrderHelper.extractCodeSuffix(code, ct);
            Route routeInfo = routeManager.findRouteBySiteCode(scanPackageCode);
            List<AlternateRoute> plans = queryMatchedPlans(routeInfo);
            if (CollectionUtils.isEmpty(plans)) {
                // Blocks further scans until the notice closes; both the close listener and the
                // confirm button clear the flag.
                dialogShowing = true;
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setContentText("货物未匹配到前转工单对应的前转计划，不允许前转");
                confirmDialog.setCancelVisible(false);
                confirmDialog.setConfirmText("我知道了");
                confirmDialog.setOnCloseListener(new ResultCallback<Object>() {
                    @Override
                    public void accept(Object r) {
                        dialogShowing = false;
                    }
                });
                confirmDialog.setButtonListeners(null, new ResultCallback<Object>() {
                    @Override
                    public void accept(Object r) {
                        dialogShowing = false;
                    }
                });
                confirmDialog.setOutsideCancelable(false);
                confirmDialog.setBackCancelable(false);
                confirmDialog.showDialog(this);
            } else {
                // A plan matches only when both its alternate next centre and destination centre
                // are non-empty and equal to the work order's. The loop keeps going after a hit,
                // but the outcome is the same.
                boolean flag = false;
                for (AlternateRoute plan : plans) {
                    if (AreaValidator.isNotEmpty(plan.getAlterNextCenterCode())
                            && plan.getAlterNextCenterCode()
                            .equals(workOrder.getAlterNextCenterCode())
                            && AreaValidator.isNotEmpty(plan.getDestCenterCode())
                            && plan.getDestCenterCode()
                            .equals(workOrder.getDestCenterCode())) {
                        flag = true;
                    }
                }
                if (!flag) {
                    // 没有计划与当前工单的前转中心和目的中心一致
                    dialogShowing = true;
                    TransferPlanDialog dialog = new TransferPlanDialog();
                    dialog.setRoutePlan(plans.get(0));
                    dialog.setWorkOrder(workOrder);
                    dialog.setResultListeners(null, new ResultCallback<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                            dialogShowing = false;
                        }
                    });
                    dialog.showDialog(this);
                } else {
                    submitTurnNextScan(code, scanResult);
                }
            }
        } else {
            DialogUtils.showEditError(binding.scanner, "该单号已扫过");
            activityHelper.playErrorSound();
        }
    }

    /**
     * With the TURN_NEXT_IMPROVE centre setting on, plans are filtered by the route's destination
     * centre as well. Otherwise null is passed for the destination and only the order's scan code
     * and the route's next centre narrow them.
     */
    private List<AlternateRoute> queryMatchedPlans(Route routeInfo) {
        boolean hasDestScope = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.TURN_NEXT_IMPROVE);
        return hasDestScope ? routeManager.findAlternateRoutes(
                workOrder.getScanCode(),
                routeInfo.getNextCenterCode(),
                routeInfo.getDestCenterCode()
        ) : routeManager.findAlternateRoutes(workOrder.getScanCode(), routeInfo.getNextCenterCode(), null);
    }

    /**
     * Keyed by transport-order code, not the raw scan. The message text depends on the
     * NO_ORDER_NOT_SEND_V5 centre setting. The dismiss listener clears dialogShowing, and ticking
     * the box adds the code so the dialog is skipped later.
     */
    private void showNoOrderInterceptDialog(final String code) {
        if (!interceptConfirmedCodes.contains(code)) {
            dialogShowing = true;
            CheckboxConfirmDialog dialog = new CheckboxConfirmDialog(TurnNextOrderScanActivity.this);
            dialog.withTitle(getString(R.string.text_no_order_intercept));
            dialog.withMessage(
                    getString(
                            HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.NO_ORDER_NOT_SEND_V5)
                                    ? R.string.tip_no_order_intercept_new : R.string.tip_no_order_intercept
                    )
            );
            dialog.withExtraText(code);
            dialog.withHint(getString(R.string.text_not_remiding));
            dialog.withCallback(new ResultCallback<Boolean>() {
                @Override
                public void accept(Boolean isCheck) {
                    if (isCheck) {
                        interceptConfirmedCodes.add(code);
                    }
                }
            });
            dialog.withDismissListener(dialog1 -> dialogShowing = false);
            dialog.show();
        }
    }

    /**
     * Closes the screen only after the server accepts the finish; on failure the error is shown
     * and scanning can continue.
     */
    private void finishTurnNextOrder() {
        showProgress("提交数据中...");
        getDisposable().add(
                getApiClient().finishWorkOrder(workOrder.getId(), workOrder.getTurnNextWorkTeamId())
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object r) {
                                dismissProgress();
                                ToastUtils.showShort("操作成功");
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissProgress();
                                showError(throwable);
                            }
                        })
        );
    }

    // === 网络请求与UI刷新 ===
    private void submitTurnNextScan(String code, ScanResult scanResult) {
        TransOrderRequest request = new TransOrderRequest();
        request.setWorkTeamId(UserPrefs.getUserWorkTeamId());
        request.setWorkTeamName(UserPrefs.getUserWorkTeamName());
        request.setWorkerNum(UserPrefs.getUserName());
        request.setWorkerName(UserPrefs.getUserNameCn());
        request.setWorkOrderId(workOrder.getId());
        request.setTurnNextWorkTeamId(workOrder.getTurnNextWorkTeamId());
        request.setScanDate(new Date());
        request.setCode(code);
        request.setTransOrderCode(WorkOrderHelper.extractTransOrderCode(code));
        getDisposable().add(
                getApiClient().submitScan(request)
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(forwardOrder -> {
                            // Success path: the request is saved locally before bindOrderDetail
                            // runs. The scanned count read there comes from the same local store,
                            // and findScan uses that store to reject repeat scans.
                            dismissProgress();
                            activityHelper.playSuccessSound();
                            apiService.saveScan(request);
                            bindOrderDetail(code, scanResult);
                            // Scanned volume is shown against the order's planned volume. The
                            // figure is coloured red when it exceeds the plan, otherwise green.
                            String scanVolume = "前转货量：" + forwardOrder.getScanVolume() + "吨/" + workOrder.getVolume() + "吨";
                            // The span starts at 5, just past the five-character "前转货量：" prefix,
                            // and ends at the figure's length plus 6. For 12.5 that is 10, where
                            // "/" sits, so the figure and its "吨" are coloured.
                            binding.planVolumeTv.setText(
                                    AreaValidator.colorText(
                                            scanVolume,
                                            5,
                                            (forwardOrder.getScanVolume() + "").length() + 6,
                                            forwardOrder.getScanVolume() > workOrder.getVolume() ? "#F93f25" : "#00C000"
                                    )
                            );
                        }, throwable -> {
                            dismissProgress();
                            showError(throwable);
                            activityHelper.playErrorSound();
                        })
        );
    }

    /**
     * Without this detail the screen cannot work, so a failed load shows the error and closes the
     * activity.
     */
    private void loadWorkOrderDetail() {
        showProgress("加载数据中...");
        getDisposable().add(
                getApiClient().getWorkOrderDetail(workOrder.getId(), workOrder.getTurnNextWorkTeamId())
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(forwardOrder -> {
                            dismissProgress();
                            // Stores the server's planned volume on the held order, so later
                            // volume lines after each scan compare against it.
                            workOrder.setVolume(forwardOrder.getVolume());
                            bindWorkOrderInfo(forwardOrder);
                        }, throwable -> {
                            dismissProgress();
                            showError(throwable);
                            finish();
                        })
        );
    }

    /**
     * Each optional field goes through AreaValidator.nonNull before concatenation. The alternate
     * centre line appends the order's scan code in parentheses. The volume line uses the same
     * colouring rule as after a scan, with the order's own scanned and planned volumes.
     */
    private void bindWorkOrderInfo(TurnNextOrder order) {
        binding.planNextCenterNameTv.setText(
                AreaValidator.nonNull(order.getPlanNextCenterCargoAreaCode()) + AreaValidator.nonNull(order.getPlanNextCenterName())
        );
        binding.alterNextCenterNameTv.setText(
                AreaValidator.nonNull(order.getAlterNextCenterCargoAreaCode()) + AreaValidator.nonNull(order.getAlterNextCenterName()) + "("
                        + AreaValidator.nonNull(order.getScanCode()) + ")"
        );
        binding.destCenterNameTv.setText("目的分拨：" + AreaValidator.nonNull(order.getDestCenterName()));
        String forwardVolume = "前转货量：" + order.getScanVolume() + "吨/" + order.getVolume() + "吨";
        binding.planVolumeTv.setText(
                AreaValidator.colorText(forwardVolume, 5, (order.getScanVolume() + "").length() + 6, order.getScanVolume() > order.getVolume() ? "#F93f25" : "#00C000")
        );
        binding.routeNameTv.setText("前转任务线路：" + AreaValidator.nonNull(order.getRouteName()));
        binding.planTimeTv.setText("计划发车时间：" + DateUtils.formatDate(order.getPlanDepartureTime(), "yyyy-MM-dd HH:mm"));
    }

    /**
     * Counters come from two sources: sub-order amount and weight from the lookup result, and the
     * scanned count from locally stored requests for this transport order in this work order.
     * Missing values show "--".
     */
    private void bindOrderDetail(String code, ScanResult result) {
        List<TransOrderRequest> requests = apiService.queryScanned(WorkOrderHelper.extractTransOrderCode(code), workOrder);
        binding.tsoSuborderAmountTv.setText(result.getAmount() != null ? result.getAmount() : "--");
        binding.tsoScannedAmountTv.setText(CollectionUtils.isNotEmpty(requests) ? String.valueOf(requests.size()) : "--");
        binding.tsoWeightTv.setText(result.getWeight() != null ? result.getWeight() : "--");
        OrderType ct = WorkOrderHelper.identifyCodeType(code);
        binding.lastScanSubOrderCodeTv.setText(WorkOrderHelper.extractSubOrderCode(code, ct));
    }

    /**
     * Run before each lookup so figures from the previous code are not shown while the new one
     * resolves; the last-scanned sub-order field is kept.
     */
    private void resetInfoViews() {
        binding.tsoSuborderAmountTv.setText("--");
        binding.tsoScannedAmountTv.setText("--");
        binding.tsoWeightTv.setText("--");
    }

    /**
     * Launches the screen with the order under the "workOrder" key that readIntentExtras reads
     * back.
     */
    public static void start(Activity activity, TurnNextOrder workOrder) {
        Intent intent = new Intent(activity, TurnNextOrderScanActivity.class);
        intent.putExtra("workOrder", workOrder);
        activity.startActivity(intent);
    }
}

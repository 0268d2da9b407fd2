/*
 * Runs the pallet cargo-loading screen: each scanned code is normalized, resolved by CodeResolver
 * and handled in onOrderScanned, which accepts only SUB_ORDER_22 codes. The first new code loads
 * its pallet through fetchPalletInfo, and every later code goes through addCargoToPallet,
 * sometimes after a direction-mismatch dialog. New cargo collects in cargoList and at the top of
 * the list adapter, and submitPallet sends it with the pallet id. The dialogShowing flag is shared
 * by all dialogs and makes the scan listener reject input while any of them is open.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.app.scan.CodeResolver;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.callback.ResultCallback;
import com.ixvoro.android.v6app.goto_.const_.sync.PromptHelper;
import com.ixvoro.android.v6app.data.remote.model.PalletLoadRequest;
import com.ixvoro.android.v6app.model2.OrderLookupResult;
import com.ixvoro.android.v6app.data.repository.CenterHelper;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.AppCode;
import com.ixvoro.android.v6app.goto_.constant.ScanType;
import com.ixvoro.android.v6app.databinding.AddPalletBinding;
import com.ixvoro.android.v6app.databinding.ItemTextBinding;
import com.ixvoro.android.v6app.ui.CenterSelectDialog;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.ixvoro.android.v6app.ui.base.LoadingDialog;
import com.ixvoro.android.v6app.ui.dialog.CheckboxConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import app.sound.SoundPlayer;
import app.util.DialogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Screen for adding scanned sub-orders to an existing pallet; it keeps the loaded pallet, the new
 * cargo and the dialog state between scans.
 */
public class AddPalletActivity extends BaseActivity {
    private AddPalletBinding binding;

    /**
     * Built in onCreate; resolves a dispatch site code to its route, whose next center drives
     * cargo-area lookup and the direction check.
     */
    private AlternateRouteManager routeManager;

    /**
     * Built in onCreate; used only by checkCargoArea to look up a cargo area and record scan info.
     */
    private WorkOrderRepository orderService;

    /**
     * Read from the launch intent; supplies the server work order id for new cargo, the data for
     * scan info and the fields for no-order logging.
     */
    private WorkOrder workOrder;

    /**
     * Null until the first accepted sub-order loads a pallet that is not DONE; while null, the
     * next new scan fetches a pallet instead of adding cargo.
     */
    private Pallet palletInfo;
    /**
     * Holds only cargo added in this session, which is what submitPallet sends; the pallet's
     * existing cargo is shown in the adapter but never put here.
     */
    private List<PalletCargo> cargoList = new ArrayList<>();
    /**
     * Created during field initialization with this activity; compares pallet and cargo directions
     * and lists centers for the selection dialog.
     */
    private CenterHelper centerHelper = new CenterHelper(this);

    /**
     * 是否正在展示弹窗
     */
    boolean dialogShowing = false;

    /**
     * Set from every accepted scan and read later by checkCargoArea through getScanMode, so it
     * always reflects the most recent scan.
     */
    private boolean manualInput;

    private SoundPlayer alertPlayer;

    /**
     * Starts the screen. The work order travels as a serializable extra under "WORK_ORDER", the
     * same key onCreate reads back.
     */
    public static void launch(Context context, WorkOrder workOrder) {
        Intent intent = new Intent(context, AddPalletActivity.class);
        intent.putExtra("WORK_ORDER", workOrder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs after the binding is inflated and before the content view and toolbar are
        // set up.
        binding = AddPalletBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("托盘加货");
        routeManager = new AlternateRouteManager(getCurrentActivity());
        orderService = new WorkOrderRepository(getCurrentActivity());
        alertPlayer = new SoundPlayer(this);
        // Must be read before any scan is handled, because later steps call its getters directly.
        workOrder = (WorkOrder) getIntent().getSerializableExtra("WORK_ORDER");

        initViews();
    }

    /**
     * Derives cargo id and common type from the code, then records a scan entry only when
     * findCargoArea returns null for this work order. The entry uses the scan mode of the latest
     * scan.
     */
    private void checkCargoArea(String scanCode) {
        OrderType scanCodeType = WorkOrderHelper.identifyCodeType(scanCode);
        String cargoId = WorkOrderHelper.extractSubOrderCode(scanCode, scanCodeType);
        int commonType = WorkOrderHelper.getSubOrderVersion(scanCode, scanCodeType);
        if (null == orderService.findScanRecordBySubOrder(workOrder, cargoId, commonType)) {
            orderService.addScanRecord(WorkOrderHelper.buildScanRecord(workOrder, scanCode, scanCodeType, getScanMode(manualInput)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing focus and then requesting it again moves focus back onto the scanner each time
        // the screen returns.
        binding.scanner.resumeScan();
        binding.scanner.clearFocus();
        binding.scanner.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops while the screen is hidden, so no codes arrive during the pause.
        binding.scanner.pauseScan();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter is a field initialized at construction, so it already exists here.
        binding.recyclerView.setAdapter(cargoAdapter);

        binding.scanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner editText, String code, boolean manual) {
                // Any open dialog blocks new scans: the code is dropped, a warning sounds and the
                // field is cleared so the next scan starts empty.
                if (dialogShowing) {
                    alertPlayer.playAlert();
                    binding.scanner.setText(null);
                    return;
                }

                manualInput = manual;

                // The raw code is normalized before resolution; the focus request keeps later
                // scans going to the scanner.
                queryOrder(DialogUtils.trimLineBreaks(code));
                binding.scanner.requestFocus();
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPallet();
            }
        });
    }

    /**
     * Manual entry maps to V6APP_SI_W and scanner input to V6APP_MI_W.
     */
    private AppCode getScanMode(boolean manualInput) {
        return manualInput ? AppCode.V6APP_SI_W : AppCode.V6APP_MI_W;
    }

    /**
     * Both checks must pass before any request: a pallet must be loaded and at least one new cargo
     * added. Each new item is stamped with the pallet id, then the list goes to the server with
     * the session's center code and name.
     */
    private void submitPallet() {
        if (null == palletInfo) {
            Toast.makeText(this, "请扫描托盘上的子单！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (cargoList.isEmpty()) {
            Toast.makeText(this, "请扫描新增子单！", Toast.LENGTH_SHORT).show();
            return;
        }

        for (PalletCargo cargoInfo : cargoList) {
            cargoInfo.setPalletId(palletInfo.getId());
        }

        // 构建提交数据
        PalletLoadRequest params = new PalletLoadRequest();
        params.setPalletCargoList(cargoList);
        params.setPalletId(palletInfo.getId());
        params.setCenterCode(UserPrefs.getUserSiteCode());
        params.setCenterName(UserPrefs.getUserSiteName());

        showProgress();

        // The request runs on the io scheduler and results come back on the main thread. Success
        // closes the screen; failure only shows the error, so the scanned list stays for another
        // try.
        getDisposable().add(getApiClient().submitPalletLoad(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String data) {
                                dismissProgress();
                                showToast("托盘加货完成！");
                                finish();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                dismissProgress();
                                showError(error);
                            }
                        })
        );
    }

    /**
     * Builds a CargoItem from the scanned code and the resolved route, then asks the server for
     * the transport order to fill in the pack count. The item reaches cargoList and the top of the
     * list only from the callbacks, never in the same pass.
     */
    private void addCargoToPallet(String scanCode, Route siteRouteInfo) {
        showProgress();
        String cargoId = WorkOrderHelper.extractSubOrderCode(scanCode, WorkOrderHelper.identifyCodeType(scanCode));
        String dispSiteCode = WorkOrderHelper.extractSuffix(scanCode);
        PalletCargo cargo = new PalletCargo();
        cargo.setCargoId(cargoId);
        cargo.setDispSiteCode(dispSiteCode);
        cargo.setTransOrderCode(WorkOrderHelper.extractTransOrderCode(scanCode));
        cargo.setIsUploaded(false);
        cargo.setWorkOrderId(workOrder.getServerWorkOrderId());
        cargo.setDispSiteName(siteRouteInfo.getDispSiteName());
        SiteSortCode cargoArea = getApiClient().findSiteSortCode(siteRouteInfo.getNextCenterCode());
        // "-" marks a next center with no cargo area, so the row still shows a value.
        cargo.setCargoAreaCode(null == cargoArea ? "-" : cargoArea.sortCode);

        // 获取包装数量
        long startTime = System.currentTimeMillis();
        // startTime is taken just before the request so the no-order case can report how long the
        // lookup took. For example, a start of 1000 ms and a response at 1350 ms give an interval
        // of 350 ms.
        getDisposable().add(getApiClient().searchTransOrder(WorkOrderHelper.extractTransOrderCode(scanCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderLookupResult>(){
                                @Override
                                public void accept(OrderLookupResult transOrderInfo) {
                                    dismissProgress();
                                    // Pack is set only when a brief exists; without one the cargo
                                    // is still added with no pack.
                                    if (transOrderInfo.isHasOrder()) {
                                        if (null != transOrderInfo.getTransOrderBrief()) {
                                            String pack = transOrderInfo.getTransOrderBrief().getPack();
                                            cargo.setPack(pack);
                                        }
                                        cargoList.add(cargo);
                                        // Inserting at index 0 keeps the newest scan at the top,
                                        // above the pallet's existing cargo.
                                        cargoAdapter.getDataList().add(0, cargo);
                                        cargoAdapter.notifyItemInserted(0);
                                    } else {
                                        long interval = System.currentTimeMillis() - startTime;
                                        // A missing transport order means the cargo is not added;
                                        // the intercept dialog is shown instead.
                                        showNoOrderIntercept(scanCode, cargoId, interval);
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable error) {
                                    dismissProgress();
                                    showError(error);
                                    // On a request error the cargo is still added, just without a
                                    // pack value.
                                    cargoList.add(cargo);
                                    cargoAdapter.getDataList().add(0, cargo);
                                    cargoAdapter.notifyItemInserted(0);
                                }
                            }));
    }

    private void queryOrder(String scanCode) {
        binding.scanner.setError(null);
        // Resolution reports through an observer bound to this activity's lifecycle, so
        // onOrderScanned runs only while the screen is active.
        CodeResolver.resolve(scanCode, this).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String code) {
                onOrderScanned(code);
            }
        });
    }

    /**
     * Queries the pallet that holds the scanned cargo id, under a non-cancelable loading dialog.
     * Null data and a "DONE" status both open a blocking dialog whose button closes the screen.
     * Any other status becomes palletInfo.
     */
    private void fetchPalletInfo(String scanCode) {
        String cargoId = WorkOrderHelper.extractSubOrderCode(scanCode, WorkOrderHelper.identifyCodeType(scanCode));
        PalletCargo scanData = new PalletCargo();
        scanData.setCargoId(cargoId);
        LoadingDialog.show(getCurrentActivity(), "数据加载中", false);

        getDisposable().add(getApiClient().queryPallet(scanData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            LoadingDialog.dismiss();
                            if (null == result.getResponseData()) {
                                // dialogShowing is set before the dialog appears and reset by the
                                // button and by dismissal, so scans stay blocked until it closes.
                                dialogShowing = true;
                                new AlertDialog.Builder(AddPalletActivity.this)
                                        .setMessage("无托盘，不允许加货")
                                        .setCancelable(false)
                                        .setPositiveButton("返回扫描",
                                                (dialog, which) -> {
                                                    finish();
                                                    dialog.cancel();
                                                    dialogShowing = false;
                                                }
                                        ).setOnDismissListener(
                                                dialog -> dialogShowing = false
                                        )
                                        .show();
                            } else if (!"DONE".equals(result.getResponseData().getStatus())) {
                                palletInfo = result.getResponseData();
                                // The scanned code is checked against the cargo area only after
                                // palletInfo is set. The code is not added to cargoList here.
                                checkCargoArea(scanCode);
                                binding.tvTip.setText("请扫描新增子单：");
                                // Each existing item gets the cargo-area code of its own dispatch
                                // site's next center, with "-" when none is found, before the
                                // items are shown.
                                for (PalletCargo cargoItem : palletInfo.getPalletCargoList()) {
                                    Route dispSiteRoute = routeManager.findRouteBySiteCode(cargoItem.getDispSiteCode());
                                    SiteSortCode wareArea = getApiClient().findSiteSortCode(dispSiteRoute.getNextCenterCode());
                                    cargoItem.setCargoAreaCode(null == wareArea ? "-" : wareArea.sortCode);
                                }
                                // The pallet's cargo goes in front of the adapter data, so the
                                // duplicate check in onOrderScanned also skips cargo already on
                                // the pallet.
                                cargoAdapter.getDataList().addAll(0, palletInfo.getPalletCargoList());
                                cargoAdapter.notifyDataSetChanged();
                            } else {
                                dialogShowing = true;
                                new AlertDialog.Builder(AddPalletActivity.this)
                                        .setMessage("该货物所属托盘已被移动过，不允许加货")
                                        .setCancelable(false)
                                        .setPositiveButton("返回扫描",
                                                (dialog, which) -> {
                                                    finish();
                                                    dialog.cancel();
                                                    dialogShowing = false;
                                                }
                                        ).setOnDismissListener(
                                                dialog -> dialogShowing = false
                                        )
                                        .show();
                            }
                        },
                        error -> {
                            LoadingDialog.dismiss();
                            showError(error);
                        }));
    }

    /**
     * Only SUB_ORDER_22 codes are handled; any other type shows an error on the scanner. The field
     * is set to the parsed cargo id before the duplicate check runs.
     */
    private void onOrderScanned(String scanCode) {
        OrderType scanCodeType = WorkOrderHelper.identifyCodeType(scanCode);
        if (OrderType.SUB_ORDER_22.equals(scanCodeType)) {
            String cargoId = WorkOrderHelper.extractSubOrderCode(scanCode, scanCodeType);
            binding.scanner.setText(cargoId);
            // 检查列表里是否已经扫描过此货物
            for (PalletCargo cargoItem : cargoAdapter.getDataList()) {
                if (cargoItem.getCargoId().equals(cargoId)) {
                    return;
                }
            }
            // 如果还没托盘数据
            if (null == palletInfo) {
                fetchPalletInfo(scanCode);
            } else {
                checkCargoArea(scanCode);
                String dispSiteCode = WorkOrderHelper.extractSuffix(scanCode);
                Route dispSiteRouteInfo = routeManager.findRouteBySiteCode(dispSiteCode);

                // The direction dialog appears only when the feature flag is on and the pallet's
                // post center differs in direction from the cargo's next center. Otherwise the
                // cargo is added at once.
                boolean enabled = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PALLET_DIRECTION_NOT_MATCH_ALERT);

                if (!centerHelper.isSameDirection(palletInfo.getPostCenterCode(), dispSiteRouteInfo.getNextCenterCode()) && enabled) {
                    List centerList = centerHelper.getCenterList(
                        palletInfo.getPostCenterCode(),
                        palletInfo.getPostCenterName()
                    );
                    CenterSelectDialog dialog = new CenterSelectDialog(
                        getCurrentActivity(), centerList, dispSiteRouteInfo.getNextCenterName()
                    ) {
                        // Opening the dialog turns off scanner auto-show and blocks scans;
                        // detaching turns both back, so the flag always follows the dialog's
                        // visibility.
                        @Override
                        public void onAttachedToWindow() {
                            super.onAttachedToWindow();
                            binding.scanner.setAutoshowText(false);
                            dialogShowing = true;
                        }

                        @Override
                        public void onDetachedFromWindow() {
                            super.onDetachedFromWindow();
                            binding.scanner.setAutoshowText(true);
                            dialogShowing = false;
                        }
                    };
                    // Confirming adds the cargo despite the mismatch and logs that forced choice.
                    dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addCargoToPallet(scanCode, dispSiteRouteInfo);
                            new PromptHelper()
                                    .showPalletPromptDialog(getCurrentActivity(),
                                            cargoId,
                                            dispSiteCode,
                                            palletInfo.getPostCenterCode(),
                                            "强装, 托盘加货",
                                            ScanType.WORK_ORDER_SCAN);
                        }
                    });
                    // Declining logs the refusal only; the cargo is not added, and because it
                    // never entered the adapter it can be scanned again.
                    dialog.setNegativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new PromptHelper()
                                    .showPalletPromptDialog(getCurrentActivity(),
                                            cargoId,
                                            dispSiteCode,
                                            palletInfo.getPostCenterCode(),
                                            "不强装, 托盘加货",
                                            ScanType.WORK_ORDER_SCAN);
                        }
                    });
                    alertPlayer.playAlert();
                    dialog.show();
                } else {
                    addCargoToPallet(scanCode, dispSiteRouteInfo);
                }
            }
        } else {
            DialogUtils.showEditError(binding.scanner, "单号不存在，请重新确认!");
        }
    }

    /**
     * Warns that the transport order does not exist and blocks scans until the dialog closes. The
     * message text depends on the NO_ORDER_NOT_SEND_V5 flag. Confirming logs the intercept with
     * the cargo code, work order data, full scanned code and lookup interval.
     */
    private void showNoOrderIntercept(String scanCode, String cargoCode, long interval) {
        String fullTransOrderCode = WorkOrderHelper.extractTransOrderCode(scanCode);
        alertPlayer.playAlert();
        binding.scanner.setAutoshowText(false);
        dialogShowing = true;
        CheckboxConfirmDialog messageDialog = new CheckboxConfirmDialog(AddPalletActivity.this);
        messageDialog.withTitle(getString(R.string.text_no_order_intercept));
        boolean enable = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.NO_ORDER_NOT_SEND_V5);
        messageDialog.withMessage(getString(enable ? R.string.tip_no_order_intercept_new : R.string.tip_no_order_intercept));
        messageDialog.withExtraText(fullTransOrderCode);
        messageDialog.withCallback(new ResultCallback<Boolean>() {
            @Override
            public void accept(Boolean data) {
                new PromptHelper().showNoOrderInterceptDialog(getCurrentActivity(), cargoCode, workOrder.getRoutineCarAttendanceCode(), workOrder.getPreOrNextSiteCode(), scanCode, interval, 1);
            }
        });
        // Closing is the only path that turns scanner auto-show back on and clears dialogShowing
        // for this dialog.
        messageDialog.withDismissListener(dialog -> {
            binding.scanner.setAutoshowText(true);
            dialogShowing = false;
        });
        messageDialog.show();
    }

    /**
     * Shows each item's cargo id, cargo-area code and pack. Its data list holds existing pallet
     * cargo plus new cargo and also serves as the duplicate filter.
     */
    private final BaseBindingAdapter<ItemTextBinding, PalletCargo> cargoAdapter = new BaseBindingAdapter<ItemTextBinding, PalletCargo>() {
        @Override
        protected ItemTextBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemTextBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ItemTextBinding binding, int position) {
            PalletCargo item = getItem(position);
            binding.tvCargoId.setText(item.getCargoId());
            binding.tvCargoArea.setText(item.getCargoAreaCode());
            binding.tvPack.setText(item.getPack());
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only when a pallet is loaded and there is unsubmitted new cargo;
        // in every other case the screen closes at once and nothing is sent.
        if (null != palletInfo && !cargoList.isEmpty()) {
            new AlertDialog.Builder(AddPalletActivity.this)
                    .setMessage("返回将清空已扫数据？")
                    .setIcon(android.R.drawable.ic_menu_help)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    dialog.cancel();
                                }
                            }
                    ).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }
                    ).show();
        } else {
            finish();
        }
    }
}

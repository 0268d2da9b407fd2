/*
 * Drives a pallet-move screen that starts from a pallet detail or entry scan code from the intent
 * and, in scan mode, takes further sub-order codes before uploading a move pallet. Scans pass
 * through onScanInput and processCargoCode, which drops duplicates, then either looks up the
 * pallet holding the cargo (loadPalletDetail, applyPalletDetail, refreshPalletView) or appends
 * loose cargo with addCargo. New cargo go to scannedCargoList for upload and counting; all shown
 * cargo go to cargoByArea, which the inner adapter draws by area. Recheck codes loaded at startup
 * feed showRecheckDialog; submitMove fires the recheck and restricted-cargo requests, then uploads
 * the pallet.
 */
package com.ixvoro.android.v6app.ui.move;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.AreaValidator;
import com.ixvoro.android.v6app.app.scan.CodeResolver;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.databinding.ActivityMoveOrderDetailBinding;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.entity.ChangeOrder;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.data.constant.SiteStatus;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.model.move.PalletDetail;
import com.ixvoro.android.v6app.model2.OrderLookupResult;
import com.ixvoro.android.v6app.data.remote.model.UnloadRequest;
import com.ixvoro.android.v6app.ui.base.BaseActivity3;
import com.ixvoro.android.v6app.ui.dialog.CheckboxConfirmDialog;
import com.ixvoro.android.v6app.ui.workorder.RequestTracker;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.sound.SoundPlayer;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.SoundIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 描述：托盘移动窗口逻辑
 */
public class MoveOrderDetailActivity extends BaseActivity3 {

    /**
     * Inflated in onCreate before initView; every view method reads it, so none of them may run
     * earlier.
     */
    private ActivityMoveOrderDetailBinding binding;
    /**
     * Stays null until a pallet arrives from the intent or from loadPalletDetail, and is only
     * assigned through onCreate and applyPalletDetail. Its cargo list counts toward totals and
     * duplicate checks but is not sent by submitMove.
     */
    private PalletDetail palletDetail;
    /**
     * Created in initView before the first addCargo call there; addCargo looks routes up through
     * it, so that order must hold.
     */
    private AlternateRouteManager siteRouteRepository;
    /**
     * Reset by processCargoCode on each accepted new scan and sent as the pallet start time;
     * createdTime is fixed when the activity object is built.
     */
    private Date startTime = new Date();
    private Date createdTime = new Date();
    private String mode;            // 工作模式：scan为扫描模式
    /**
     * Entry code from the intent; initView adds it as the first cargo only when no pallet detail
     * was passed.
     */
    private String scanCode;
    private ChangeOrderDbSource changeOrderStore = new ChangeOrderDbSource(getCurrentActivity());
    /**
     * Cargo added in this session. addCargo appends here immediately, before its network reply, so
     * duplicate checks and counts see the cargo at once; submitMove uploads exactly this list.
     */
    private List<PalletCargo> scannedCargoList = new ArrayList<>();
    /**
     * Display model keyed by cargo area code, which may be null. Each list starts with an empty
     * PalletCargo placeholder that the adapter draws as the column-header row, so real cargo start
     * at index 1.
     */
    private HashMap<String, List<PalletCargo>> cargoByArea = new HashMap<>();
    private RequestTracker requestTracker;
    // 禁运品运单号
    private final Set<String> pendingTransOrderCodes = new HashSet<>();
    /**
     * Bound to the main looper so enableSubmitTask touches the button on the UI thread; callers
     * remove the task before reposting so only one re-enable is pending.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // 延迟恢复提交按钮
    private Runnable enableSubmitTask = new Runnable() {
        @Override
        public void run() {

            // The task can fire after the screen starts closing, so it returns instead of touching
            // the submit button then.
            if (isFinishing()) {
                return;
            }

            enableSubmit();
        }
    };


    /**
     * Filled by loadRecheckOrders; empty until that reply, so showRecheckDialog calls made earlier
     * find no matches.
     */
    private List<String> recheckOrderCodes = new ArrayList<>();

    /**
     * Single adapter over cargoByArea; each change to that map is followed by
     * notifyDataSetChanged.
     */
    private MyExpandableListAdapter cargoAdapter = new MyExpandableListAdapter();
    /**
     * Created in onCreate and released in onDestroy; addCargo and refreshPalletView play scan
     * feedback through it.
     */
    protected SoundPlayer soundPlayer;

    public static void start(Context context, PalletDetail palletDetail, String scanCode, String mode) {
        // Extras are read back in onCreate under the same keys; the mode travels as "type", and
        // the detail is read with getSerializableExtra.
        Intent paramIntent = new Intent(context, MoveOrderDetailActivity.class);
        paramIntent.putExtra("detail", palletDetail);
        paramIntent.putExtra("type", mode);
        paramIntent.putExtra("scanCode", scanCode);
        context.startActivity(paramIntent);
    }

    /**
     * 查询复核托盘订单信息
     */
    private void requestRecheckInfo() {
        // Collects the distinct transport order codes, from both the pallet's cargo and newly
        // scanned cargo, that appear in recheckOrderCodes. Example: recheck list [A, B], pallet
        // cargo orders A, A, C and a scanned B give {A, B}.
        Set<String> orderCodes = new HashSet<>();

        if (palletDetail != null) {
            for (PalletCargo item : palletDetail.getPalletCargoList()) {
                if (recheckOrderCodes.contains(item.getTransOrderCode())) {
                    orderCodes.add(item.getTransOrderCode());
                }
            }
        }

        for (PalletCargo item : scannedCargoList) {
            if (recheckOrderCodes.contains(item.getTransOrderCode())) {
                orderCodes.add(item.getTransOrderCode());
            }
        }

        // 去重的订单都来自需要查重的名单
        if (!orderCodes.isEmpty()) {
            List<String> condList = new ArrayList<>();
            condList.addAll(orderCodes);

            // Sent only when a match exists; the reply is ignored and errors are only printed, and
            // submitMove does not wait for it.
            Disposable disposable = getApiClient().queryRecheckInfo(UserPrefs.getUserSiteCode(), null, condList)
                    .subscribeOn(getSchedulers().io())
                    .observeOn(getSchedulers().ui())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) {
                            // do nothing ...
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            e.printStackTrace();
                        }
                    });

            getDisposable().add(disposable);
        }
    }

    /**
     * 上传禁运品子单号
     */
    private void uploadRestrictedCargo() {
        // Gathers cargo ids, not transport codes, for every cargo whose transport order code is in
        // pendingTransOrderCodes; the set drops repeated ids from the two sources.
        Set<String> codeList = new HashSet<>();

        if (palletDetail != null) {
            for (PalletCargo item : palletDetail.getPalletCargoList()) {
                if (pendingTransOrderCodes.contains(item.getTransOrderCode())) {
                    codeList.add(item.getCargoId());
                }
            }
        }

        for (PalletCargo item : scannedCargoList) {
            if (pendingTransOrderCodes.contains(item.getTransOrderCode())) {
                codeList.add(item.getCargoId());
            }
        }

        // 去重的订单都来自禁运品名单
        if (!codeList.isEmpty()) {
            List<String> subOrderCodes = new ArrayList<>();
            subOrderCodes.addAll(codeList);

            // Marked as not unloaded and stamped with the user's team and site from UserPrefs.
            UnloadRequest request = new UnloadRequest();
            request.setWorkTeamId(UserPrefs.getUserWorkTeamId());
            request.setWorkTeamName(UserPrefs.getUserWorkTeamName());
            request.setCenterCode(UserPrefs.getUserSiteCode());
            request.setCenterName(UserPrefs.getUserSiteName());
            request.setSubOrderCodeList(subOrderCodes);
            request.setUnload(false);
            // The pallet's area code is sent as location only when a pallet exists and
            // AreaValidator accepts the code; otherwise location is null.
            request.setLocation(
                    palletDetail != null
                            && AreaValidator.isValid(palletDetail.getCargoAreaCode())
                            ? palletDetail.getCargoAreaCode() : null);

            Disposable disposable = getApiClient().uploadRestricted(request)
                    .subscribeOn(getSchedulers().io())
                    .observeOn(getSchedulers().ui())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) {
                            // do nothing ...
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // Success is ignored; only a failure reaches the user, through
                            // showError with a message.
                            showError(e, "上传禁运品出错");
                        }
                    });

            getDisposable().add(disposable);
        }
    }

    private void disableSubmit() {
        binding.btnSubmit.setEnabled(false);
    }

    private void showRecheckDialog() {
        // Uses the same match as requestRecheckInfo. Called after every addCargo, after
        // refreshPalletView and after the recheck list loads, and it shows the dialog and plays
        // sounds on each call while any match exists.
        StringBuilder tips = new StringBuilder("该托盘包含");

        Set<String> orderCodes = new HashSet<>();

        if (palletDetail != null) {
            for (PalletCargo item : palletDetail.getPalletCargoList()) {
                if (recheckOrderCodes.contains(item.getTransOrderCode())) {
                    orderCodes.add(item.getTransOrderCode());
                }
            }
        }

        for (PalletCargo item : scannedCargoList) {
            if (recheckOrderCodes.contains(item.getTransOrderCode())) {
                orderCodes.add(item.getTransOrderCode());
            }
        }

        // 去重的订单都来自需要查重的名单
        if (!orderCodes.isEmpty()) {
            // With two matches the text becomes the prefix, the count 2 with its label and a line
            // break, then each code on its own line, then the closing instruction.
            tips.append(orderCodes.size() + "票待查重货物").append(" \n");
            for (String code : orderCodes) {
                tips.append(code + "\n");
            }

            tips.append("请确认移至查重区，移动完成时将通知质检人员");

            soundPlayer.playAlert();
            soundPlayer.playSoundOnce(SoundIds.other);

            CheckboxConfirmDialog dialog = new CheckboxConfirmDialog(MoveOrderDetailActivity.this);
            dialog.withMessage(tips.toString());
            dialog.show();

            // Overrides the area text set by refreshPalletView; refreshPalletView calls this
            // method after setting its text, so the recheck area wins and the next center is
            // blanked.
            binding.layoutRecheck.setVisibility(View.VISIBLE);
            binding.tvCargoArea.setText("查重区");
            binding.tvNextCenter.setText(null);
            binding.tvCargoArea.setTextColor(Color.RED);
        }
    }

    private void enableSubmit() {
        binding.btnSubmit.setEnabled(true);
    }

    private void submitMove() {
        // A move needs either a known pallet or at least one scanned cargo.
        if (palletDetail == null && scannedCargoList.isEmpty()) {
            Toast.makeText(MoveOrderDetailActivity.this, "当前托盘信息异常！请确认是否已扫描正确单号！", Toast.LENGTH_SHORT).show();
            return;
        }

        // A work team id of -1 is treated as missing login data and blocks the upload.
        if (UserPrefs.getUserWorkTeamId() == -1) {
            Toast.makeText(MoveOrderDetailActivity.this, "本地数据异常，请重新登录后再操作", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both side requests are fired without waiting; the pallet upload below goes ahead
        // whatever they return.
        requestRecheckInfo();
        uploadRestrictedCargo();

        // ok，开始提交移动
        Pallet pallet = new Pallet();

        // Without a pallet detail a new move pallet is built with no id, NOId set and no post
        // center; with one, the existing pallet id, work order and next center are reused.
        if (palletDetail == null) {
            pallet.setStartTime(startTime);
            pallet.setCreatedTime(createdTime);
            pallet.setCenterCode(UserPrefs.getUserSiteCode());
            pallet.setCenterName(UserPrefs.getUserSiteName());
            pallet.setIsNoOrder(false);
            pallet.setPalletType(Pallet.PalletType.MOVE);
            pallet.setPostCenterCode(null);
            pallet.setPostCenterName(null);
            pallet.setNOId(true);
            pallet.setIsVirtual(false);
            pallet.setBunchStatus("READY_UPLOAD");
            pallet.setEndTime(new Date());
            pallet.setOperatePerson(UserPrefs.getUserNameCn());
            pallet.setMoveWorkOrderId(null);
            pallet.setWorkTeamId(UserPrefs.getUserWorkTeamId());
            pallet.setWorkTeamName(UserPrefs.getUserWorkTeamName());
            pallet.setMoveWorkOrder(true);
        } else {

            // Scanned cargo are tied to the existing pallet's id before upload.
            for (PalletCargo item : scannedCargoList) {
                item.setPalletId(palletDetail.getPalletId());
            }

            pallet.setStartTime(startTime);
            pallet.setCreatedTime(createdTime);
            pallet.setId(palletDetail.getPalletId());
            pallet.setMoveWorkOrderId(palletDetail.getWorkOrderId());
            pallet.setWorkTeamId(UserPrefs.getUserWorkTeamId());
            pallet.setWorkTeamName(UserPrefs.getUserWorkTeamName());
            pallet.setMoveWorkOrder(true);

            pallet.setCenterCode(UserPrefs.getUserSiteCode());
            pallet.setCenterName(UserPrefs.getUserSiteName());

            pallet.setPostCenterCode(palletDetail.getNextCenterCode());
            pallet.setPostCenterName(palletDetail.getNextCenterName());

            pallet.setIsNoOrder(false);
            pallet.setPalletType(Pallet.PalletType.MOVE);

            pallet.setBunchStatus("READY_UPLOAD");
            pallet.setEndTime(new Date());
            pallet.setIsVirtual(false);
            pallet.setOperatePerson(UserPrefs.getUserNameCn());
        }

        // The worker number is set only when a user name is stored.
        if (!StringUtils.isEmpty(UserPrefs.getUserName())) {
            pallet.setWorkerNum(UserPrefs.getUserName());
        }

        // Only the newly scanned cargo are sent, not the cargo already on the pallet.
        pallet.setPalletCargoList(scannedCargoList);
        pallet.setUploadTime(new Date());

        // On success the progress is left up because the activity finishes; only the error path
        // dismisses it.
        showProgress();
        Disposable disposable = getApiClient().uploadPallet(pallet)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<Pallet>() {
                            @Override
                            public void accept(Pallet uploadedPallet) {
                                Toast.makeText(MoveOrderDetailActivity.this, "操作完成", Toast.LENGTH_SHORT).show();

                                finish();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissProgress();
                                showError(throwable);
                            }
                        }
                );

        getDisposable().add(disposable);
    }

    private String resolveCargoArea(Route route) {

        // Called synchronously; route must not be null. The next center's sort code is the
        // default, and the destination center's code replaces it unless the destination is the
        // literal no-route marker or has no entry. Example: next center sort code A1, destination
        // sort code B2 gives B2; with the marker it gives A1; with neither found it gives null.
        SiteSortCode site = getApiClient().findSiteSortCode(route.getNextCenterCode());
        String cargoAreaCode = null;
        if (site != null) {
            cargoAreaCode = site.sortCode;    // 默认的分拣编码
        }

        // 没有路由编码的，就按照默认的分拣地编码处理
        if (!"无路由".equals(route.getDestCenterCode())) {
            // 不存在的话，就按照目的网点处理
            SiteSortCode hub = getApiClient().findSiteSortCode(route.getDestCenterCode());
            if (hub != null) {
                cargoAreaCode = hub.sortCode;    // 取中转区编码
            }
        }

        return cargoAreaCode;
    }

    private void loadPalletDetail(String subCode) {
        // The raw code is reduced to its cargo id, and the pallet holding that cargo is queried
        // for the user's site and team.
        OrderType codeType = WorkOrderHelper.identifyCodeType(subCode);
        String cargoId = WorkOrderHelper.extractSubOrderCode(subCode, codeType);

        showProgress();
        Disposable disposable = getApiClient().queryPalletDetail(UserPrefs.getUserSiteCode(), cargoId, null, UserPrefs.getUserWorkTeamId())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<ApiResponse<PalletDetail>>() {
                            @Override
                            public void accept(ApiResponse<PalletDetail> result) {
                                dismissProgress();

                                PalletDetail detail = result.getResponseData();

                                // On a null result or a failure the code is added as loose cargo
                                // with isScan false. When a pallet is found the code is not passed
                                // to addCargo; the view is rebuilt from the pallet's own cargo
                                // list.
                                if (detail == null) {
                                    // 找不到托盘详情时，直接添加货物
                                    addCargo(subCode, false);
                                } else {
                                    applyPalletDetail(detail);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissProgress();
                                showError(throwable);

                                addCargo(subCode, false);
                            }
                        }
                );

        getDisposable().add(disposable);
    }

    private void applyPalletDetail(PalletDetail detail) {

        // A pallet whose status is DONE is adopted only after confirmation; cancelling clears the
        // scan field and leaves palletDetail null, so the next scan looks a pallet up again.
        if ("DONE".equals(detail.getStatus())) {
            new android.app.AlertDialog.Builder(this)
                    .setMessage("该货物所属托盘已被移动过，是否再次移动？")
                    .setIcon(android.R.drawable.ic_menu_help)
                    .setPositiveButton(
                            "确定",
                            (dialog, which) -> {
                                palletDetail = detail;

                                refreshPalletView(false);

                                dialog.cancel();
                            })
                    .setNegativeButton(
                            "取消",
                            (dialog, which) -> {
                                binding.etScan.setText("");

                                dialog.cancel();
                            })
                    .show();
        } else {
            palletDetail = detail;

            refreshPalletView(false);
        }
    }

    private void onScanInput(String code) {
        // CodeResolver turns the raw code into a queryable one through LiveData observed on this
        // activity's lifecycle, so each delivered value reaches processCargoCode only while the
        // screen is started.
        binding.etScan.setError(null);

        // 先将原始码转换为可查询单号
        LiveData<String> codeLive = CodeResolver.resolve(code, this);
        codeLive.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String transCode) {
                processCargoCode(transCode);
            }
        });
    }

    private void initView() {
        // Sets up the toolbar, the route manager, the adapter and, in scan mode, the scanner and
        // submit handlers.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("移动工单详情");

        getCurrentActivity();
        siteRouteRepository = new AlternateRouteManager(getCurrentActivity());
        LinearLayoutManager layoutManagerScan = new LinearLayoutManager(MoveOrderDetailActivity.this);

        binding.rvCargo.setAdapter(cargoAdapter);

        // A passed-in pallet is rendered with first set, which delays its fragile alert by a
        // second; otherwise the entry code becomes the first cargo with isScan true, which delays
        // that cargo's alert the same way.
        if (palletDetail != null) {
            refreshPalletView(true);
        } else {
            binding.layoutEmpty.setVisibility(View.VISIBLE);

            // 没有托盘详情时，把进入时的扫描码作为首件货物添加
            addCargo(scanCode, true);
        }

        // Only scan mode wires the scanner and the submit click; in other modes neither listener
        // is set here.
        if ("scan".equals(mode)) {
            binding.layoutScan.setVisibility(View.VISIBLE);
            binding.tvScanHint.setVisibility(View.VISIBLE);

            binding.etScan.setOnScanListener(new EditTextScanner.OnScanListener() {

                @Override
                public void onScan(EditTextScanner scanner, String code, boolean pressEnter) {
                    // Scanner text goes through DialogUtils.stripNonAlnum before resolution.
                    onScanInput(DialogUtils.stripNonAlnum(code));
                }
            });

            binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitMove();
                }
            });

            // 提交按钮随机禁用5~10秒
            if (HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_MOVE_IMPROVE)) {
                // 如果已存在任务，则删除后再次加入
                mainHandler.removeCallbacks(enableSubmitTask);

                disableSubmit();

                Random random = new Random();
                // nextInt(5000) returns 0 to 4999, so the delay is 5000 to 9999 ms; a draw of 2300
                // re-enables submit after 7300 ms.
                int milles = 5000 + random.nextInt(5000);
                mainHandler.postDelayed(enableSubmitTask, milles);
            }
        } else {
            binding.layoutScan.setVisibility(View.GONE);
            binding.tvScanHint.setVisibility(View.GONE);
        }
    }

    private void addCargo(String code, boolean isScan) {

        // Builds the cargo record synchronously from the code, adds it to scannedCargoList, then
        // fetches pack and tag and places it in cargoByArea only when that request ends, on
        // success or failure.
        OrderType codeType = WorkOrderHelper.identifyCodeType(code);
        String cargoId = WorkOrderHelper.extractSubOrderCode(code, codeType);     // 运单号
        // The scan field is overwritten with the extracted cargo id.
        binding.etScan.setText(cargoId);

        // The suffix of the code is used as dispatch site code and as the key for the route
        // lookup.
        String siteCode = WorkOrderHelper.extractSuffix(code);

        // 先用基础数据填充记录，然后异步去查包装标记信息
        PalletCargo item = new PalletCargo();
        item.setCargoId(cargoId);     // 运单号
        item.setDispSiteCode(siteCode);

        String transCode = WorkOrderHelper.extractTransOrderCode(code);
        item.setTransOrderCode(transCode);
        item.setIsUploaded(false);


        Route route = siteRouteRepository.findRouteBySiteCode(siteCode);
        // The route returned for the site code is used without a null check, here and in
        // resolveCargoArea.
        item.setDispSiteName(route.getDispSiteName());

        // 查询对应的分拣地
        String cargoAreaCode = resolveCargoArea(route);
        // When no area is found the cargo keeps a null area and is grouped under the null key,
        // which the adapter sorts last.
        if (cargoAreaCode != null) {    // 查询结果不为空，才设置
            item.setCargoAreaCode(cargoAreaCode);
        }

        // 比对记录中是否存在
        List<ChangeOrder> records = changeOrderStore.findByScanCode(item.getTransOrderCode());
        // Any locally stored ChangeOrder for the transport code flags the cargo, which shows the
        // change marker in the list.
        if (!records.isEmpty()) {
            item.setChangeOrder(true);
        }

        scannedCargoList.add(item);

        // Total equals the pallet's cargo plus newly scanned cargo; with no pallet only the
        // scanned list counts.
        binding.tvCargoCount.setText(
                String.format(
                        "%d件", (palletDetail == null ? 0 : palletDetail.getPalletCargoList().size()) + scannedCargoList.size()
                )
        );
        showRecheckDialog();

        showProgress();
        Disposable disposable = getApiClient().searchTransOrder(transCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<OrderLookupResult>() {
                            @Override
                            public void accept(OrderLookupResult result) {
                                dismissProgress();

                                // With no brief the cargo keeps no pack or tag and no sound is
                                // played.
                                OrderLookupResult.TransOrderBrief transBrief = result.getTransOrderBrief();

                                if (transBrief != null) {
                                    item.setPack(transBrief.getPack());
                                    item.setTag(transBrief.getTag());

                                    String tag = transBrief.getTag();
                                    boolean isFragile = false, isVIP = false;
                                    // Any of the three markers sets isVIP, but only FRAGILE sets
                                    // isFragile. Example: tag CAI_NIAO gives a beep plus the extra
                                    // sound; tag FRAGILE gives the alert plus the extra sound.
                                    if (!TextUtils.isEmpty(tag) && (tag.contains("FRAGILE") || tag.contains("CAI_NIAO") || tag.contains("VIP"))) {
                                        isFragile = tag.contains("FRAGILE");
                                        isVIP = true;
                                    }


                                    if (isFragile) {
                                        // isScan is true only for the entry code added by
                                        // initView, where the alert is posted one second later.
                                        if (isScan) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    soundPlayer.playAlert();
                                                }
                                            }, 1000);
                                        } else {
                                            soundPlayer.playAlert();
                                        }
                                    } else {
                                        soundPlayer.playBeep();
                                    }

                                    if (isVIP) {
                                        soundPlayer.playSoundOnce(SoundIds.other);
                                    }
                                }

                                // The first cargo of an area creates its list with the placeholder
                                // at index 0.
                                List<PalletCargo> cargos = cargoByArea.get(item.getCargoAreaCode());
                                if (cargos == null) {
                                    cargos = new ArrayList<>();
                                    cargos.add(new PalletCargo());    // 空头，占位用的
                                    cargoByArea.put(item.getCargoAreaCode(), cargos);
                                }
                                cargos.add(item);

                                // 分拣地内部按单号排序
                                Collections.sort(cargos, (arg0, arg1) -> {
                                    String code1 = arg0.getCargoId();
                                    String code2 = arg1.getCargoId();

                                    if (code1 == null) {
                                        return -1;
                                    }

                                    if (code2 == null) {
                                        return 1;
                                    }

                                    return code1.compareTo(code2);
                                });

                                cargoAdapter.notifyDataSetChanged();

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissProgress();
                                showError(throwable);

                                // On failure the cargo is still grouped and listed, only without
                                // pack, tag or sound.
                                List<PalletCargo> cargos = cargoByArea.get(item.getCargoAreaCode());
                                if (cargos == null) {
                                    cargos = new ArrayList<>();
                                    cargos.add(new PalletCargo());    // 空头，占位用的
                                    cargoByArea.put(item.getCargoAreaCode(), cargos);
                                }
                                cargos.add(item);

                                Collections.sort(cargos, (arg0, arg1) -> {
                                    String code1 = arg0.getCargoId();
                                    String code2 = arg1.getCargoId();

                                    if (code1 == null) {
                                        return -1;
                                    }

                                    if (code2 == null) {
                                        return 1;
                                    }

                                    return code1.compareTo(code2);
                                });

                                cargoAdapter.notifyDataSetChanged();
                            }
                        }
                );

        getDisposable().add(disposable);
    }

    private void processCargoCode(String code) {
        // Only codes identified as SUB_ORDER_22 are accepted; anything else shows an error on the
        // scan field.
        OrderType codeType = WorkOrderHelper.identifyCodeType(code);
        if (!OrderType.SUB_ORDER_22.equals(codeType)) {
            DialogUtils.showEditError(binding.etScan, "单号不存在，请重新确认!");
            return;
        }

        String cargoId = WorkOrderHelper.extractSubOrderCode(code, codeType);
        binding.etScan.setText(cargoId);

        // Every accepted-format scan restarts the random disable window, even one later dropped as
        // a duplicate, since this runs before the duplicate check.
        if (HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_MOVE_IMPROVE)) {
            // 如果已存在任务，则删除后再次加入
            mainHandler.removeCallbacks(enableSubmitTask);

            disableSubmit();

            Random random = new Random();
            int milles = 5000 + random.nextInt(5000);
            mainHandler.postDelayed(enableSubmitTask, milles);
        }

        boolean duplicate = false;

        // 比对托盘中是否存在重复
        // 比对当前批次是否存在重复
        List<PalletCargo> existList = new ArrayList<>();

        // Duplicates are checked by cargo id across the pallet's cargo and this session's scans; a
        // repeat is dropped silently.
        if (palletDetail != null && palletDetail.getPalletCargoList() != null) {
            existList.addAll(palletDetail.getPalletCargoList());
        }
        existList.addAll(scannedCargoList);

        for (PalletCargo item : existList) {
            if (item.getCargoId().equals(cargoId)) {
                duplicate = true;
                break;
            }
        }

        // 已扫描过的单号不再处理
        if (duplicate) {
            return;
        }

        // With no pallet yet the code is first used to find its pallet; once a pallet is known
        // further codes are appended as loose cargo.
        startTime = new Date();
        if (palletDetail == null) {
            loadPalletDetail(code);
        } else {
            addCargo(code, false);
        }
    }

    private void loadRecheckOrders() {
        // Requests the recheck order codes for the user's site with argument 1 and replaces the
        // list on success, then re-runs showRecheckDialog so cargo added before the reply are
        // checked too. On failure the list stays as it was.
        showProgress("获取需查重单号信息...");

        Disposable disposable = getApiClient().queryRecheckOrders(UserPrefs.getUserSiteCode(), 1)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> orderList) {
                                dismissProgress();

                                recheckOrderCodes.clear();
                                recheckOrderCodes.addAll(orderList);

                                showRecheckDialog();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();

                                dismissProgress();
                                showError(throwable, "获取需查重单号信息出错");
                            }
                        }
                );

        getDisposable().add(disposable);
    }

    private void refreshPalletView(boolean first) {
        // 页面渲染
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.tvTruckPort.setText(palletDetail.getTruckPortCode());
        if (palletDetail.getNextSiteStatus() == SiteStatus.ABNORMAL) {
            // 异常网点显示合托
            binding.tvCargoArea.setText("合托");
        } else {
            binding.tvCargoArea.setText(palletDetail.getCargoAreaCode());
            binding.tvNextCenter.setText(palletDetail.getNextCenterName());
        }
        if (palletDetail.getLatestStartTime() != null) {
            binding.tvLatestStartTime.setText(DateUtils.formatDate(palletDetail.getLatestStartTime(), "yyyy-MM-dd HH:mm"));
            // This local shadows the field, so the field used by submitMove is not changed here.
            Date startTime = palletDetail.getLatestStartTime();
            long minutes = DateUtils.minutesBetween(startTime, new Date());

            // A value of 3 minutes shows red; 6 uses the primary text color.
            if (minutes <= 5) {
                binding.tvStayTime.setTextColor(Color.RED);
            } else {
                binding.tvStayTime.setTextColor(ContextCompat.getColor(getCurrentActivity(), R.color.text_primary));
            }
            binding.tvStayTime.setText(String.format("%d分钟", minutes));
        }

        // Counted the same way as in addCargo: pallet cargo plus newly scanned cargo.
        binding.tvCargoCount.setText(
                String.format(
                        "%d件",
                        palletDetail.getPalletCargoList().size() + scannedCargoList.size()
                )
        );
        showRecheckDialog();

        // Pallet cargo are merged into the same area groups as any cargo already scanned, each
        // group keeping its placeholder first; the list is re-sorted after every insert.
        for (PalletCargo item : palletDetail.getPalletCargoList()) {
            List<PalletCargo> cargos = cargoByArea.get(item.getCargoAreaCode());
            if (cargos == null) {
                cargos = new ArrayList<>();
                cargos.add(new PalletCargo());    // 空头，占位用的
                cargoByArea.put(item.getCargoAreaCode(), cargos);
            }
            cargos.add(item);

            // 分拣地内部按单号排序
            Collections.sort(cargos, (arg0, arg1) -> {
                String code1 = arg0.getCargoId();
                String code2 = arg1.getCargoId();

                if (code1 == null) {
                    return -1;
                }

                if (code2 == null) {
                    return 1;
                }

                return code1.compareTo(code2);
            });
        }

        cargoAdapter.notifyDataSetChanged();

        // 托盘中存在特殊货物时播放提示音，首次进入时延迟播放
        boolean isFragile = false, isVIP = false;
        // Any of the three markers sets isVIP; the loop stops at the first FRAGILE tag. Example:
        // tags VIP then FRAGILE give both flags, and a pallet with no marked cargo only beeps.
        for (PalletCargo item : palletDetail.getPalletCargoList()) {
            String tag = item.getTag();
            if (TextUtils.isEmpty(tag) || !tag.contains("FRAGILE") && !tag.contains("CAI_NIAO") && !tag.contains("VIP")) {
                continue;
            }
            isVIP = true;
            if (tag.contains("FRAGILE")) {
                isFragile = true;
                break;
            }
        }

        if (isFragile) {
            // first is true only for the call from initView, where the alert is posted one second
            // later.
            if (first) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        soundPlayer.playAlert();
                    }
                }, 1000);
            } else {
                soundPlayer.playAlert();
            }
        } else {
            soundPlayer.playBeep();
        }

        if (isVIP) {
            soundPlayer.playSoundOnce(SoundIds.other);
        }
    }

    /**
     * 工具栏返回按钮
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up action through the same confirmation as the system back key.
        onBackPressed();
        return true;
    }

    /**
     * 系统返回按钮
     */
    @Override
    public void onBackPressed() {
        // In scan mode leaving asks for confirmation; in other modes the screen closes at once.
        if ("scan".equals(mode)) {
            new AlertDialog.Builder(this)
                    .setMessage("是否取消当前移动作业并重新扫描？")
                    .setIcon(android.R.drawable.ic_menu_help)
                    .setPositiveButton(
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();

                                    dialog.cancel();
                                }
                            })
                    .setNegativeButton(
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                    .show();
        } else {
            finish();
        }
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding and sound player must exist before initView, since initView can call
        // addCargo and refreshPalletView, which use both.
        binding = ActivityMoveOrderDetailBinding.inflate(getLayoutInflater());
        soundPlayer = new SoundPlayer(this);

        setContentView(binding.getRoot());

        getLifecycleHelper().inject(this);

        // Intent extras are read before initView, which branches on the pallet detail and mode.
        palletDetail = (PalletDetail) getIntent().getSerializableExtra("detail");
        mode = getIntent().getStringExtra("type");
        scanCode = getIntent().getStringExtra("scanCode");

        requestTracker = new RequestTracker();
        // Hands the restricted-code set over to RequestTracker for this activity.
        RequestTracker.attach(this, pendingTransOrderCodes);

        initView();

        // 加载需查重的单号
        loadRecheckOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees the sound player created in onCreate.
        soundPlayer.release();
    }

    /**
     * 页面失去焦点/退出
     */
    @Override
    protected void onPause() {
        super.onPause();

        if ("scan".equals(mode)) {
            // The scanner is paused only in scan mode, matching where it was set up.
            binding.etScan.pauseScan();
        }
    }

    /**
     * 页面重新得到焦点
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 重新获取系统焦点
        if ("scan".equals(mode)) {
            // Clearing then requesting focus puts the cursor back on the scan field after the
            // screen returns.
            binding.etScan.resumeScan();
            binding.etScan.clearFocus();
            binding.etScan.requestFocus();
        }
    }

    /**
     * Groups are cargoByArea entries ordered by area key with the null key last; children are each
     * group's list, placeholder included.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public PalletCargo getChild(int groupPosition, int childPosition) {
            // getGroup throws for a bad position, so the null branch is not reached through it.
            Map.Entry<String, List<PalletCargo>> pair = getGroup(groupPosition);
            if (pair == null) {
                return null;
            }
            return pair.getValue().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions, derived afresh on every call.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Rows are recycled through the holder kept in the view's tag.
            Context ctx = parent.getContext();
            ChildViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx)
                        .inflate(R.layout.item_move_order_detail_child, null);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The background is reset to white on every bind, since recycled rows keep earlier
            // state.
            convertView.setBackgroundColor(Color.rgb(255, 255, 255));

            // Index 0 is the placeholder, drawn as bold column headings with both markers hidden.
            if (childPosition == 0) {
                holder.tvSubCode.setText("子单号");
                holder.tvPack.setText("包装");
                holder.tvChange.setVisibility(View.INVISIBLE);
                holder.tvVIP.setVisibility(View.INVISIBLE);

                holder.tvSubCode.setTextColor(getResources().getColor(R.color.text_content));
                holder.tvSubCode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                holder.tvPack.setTextColor(getResources().getColor(R.color.text_content));
                holder.tvPack.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                PalletCargo item = getChild(groupPosition, childPosition);

                holder.tvSubCode.setText(item.getCargoId());
                holder.tvPack.setText(item.getPack());
                if (item.isChangeOrder()) {
                    holder.tvChange.setVisibility(View.VISIBLE);
                } else {
                    holder.tvChange.setVisibility(View.INVISIBLE);
                }
                // The VIP badge needs the VIP marker, while the red bold styling below also fires
                // for FRAGILE or CAI_NIAO.
                if (!TextUtils.isEmpty(item.getTag()) && item.getTag().contains("VIP")) {
                    holder.tvVIP.setVisibility(View.VISIBLE);
                } else {
                    holder.tvVIP.setVisibility(View.INVISIBLE);
                }

                String tag = item.getTag();
                boolean isWarning = !TextUtils.isEmpty(tag) && (tag.contains("FRAGILE") || tag.contains("CAI_NIAO") || tag.contains("VIP"));
                if (isWarning) {
                    // 特殊货物用红色粗体标识
                    holder.tvSubCode.setTextColor(Color.RED);
                    holder.tvSubCode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    holder.tvPack.setTextColor(Color.RED);
                    holder.tvPack.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    holder.tvSubCode.setTextColor(getResources().getColor(R.color.text_content));
                    holder.tvSubCode.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    holder.tvPack.setTextColor(getResources().getColor(R.color.text_content));
                    holder.tvPack.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The count includes the placeholder, so a group with two cargo reports three
            // children.
            Map.Entry<String, List<PalletCargo>> pair = getGroup(groupPosition);
            if (pair == null) {
                return 0;
            }
            return pair.getValue().size();
        }

        @Override
        public int getGroupCount() {
            // One group per distinct area key, the null key included.
            return cargoByArea.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            Context ctx = parent.getContext();
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx)
                        .inflate(R.layout.item_move_order_detail, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            Map.Entry<String, List<PalletCargo>> pair = getGroup(groupPosition);
            List<PalletCargo> cargoList = pair.getValue();

            // A null key is passed to setText as is.
            holder.tvCargoArea.setText(pair.getKey());
            // 不算假头
            holder.tvCount.setText(String.valueOf(cargoList.size() - 1));

            // Counts distinct transport orders, skipping the placeholder by its null cargo id.
            // Example: a group with placeholder, c1 and c2 of the same order shows count 2 and
            // transport count 1.
            Set<String> transOrderCodes = new HashSet<>();
            boolean changed = false, vip = false;
            for (PalletCargo item : cargoList) {
                if (item.getCargoId() == null) {
                    continue;
                }

                transOrderCodes.add(item.getTransOrderCode());

                if (item.isChangeOrder()) {
                    changed = true;
                }

                if (!TextUtils.isEmpty(item.getTag()) && item.getTag().contains("VIP")) {
                    vip = true;
                }
            }
            if (changed) {
                holder.tvChange.setVisibility(View.VISIBLE);
            } else {
                holder.tvChange.setVisibility(View.INVISIBLE);
            }
            if (vip) {
                holder.tvVIP.setVisibility(View.VISIBLE);
            } else {
                holder.tvVIP.setVisibility(View.INVISIBLE);
            }
            holder.tvTransCount.setText(String.valueOf(transOrderCodes.size()));

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public Map.Entry<String, List<PalletCargo>> getGroup(int groupPosition) {
            // Copies and sorts all entries on each call, so group order follows the keys and not
            // insertion. Example: keys B, null, A map to positions 0 A, 1 B, 2 null.
            List<Map.Entry<String, List<PalletCargo>>> listEntries = new ArrayList<>(
                    cargoByArea.entrySet()
            );
            Collections.sort(listEntries, (first, second) -> {
                String key1 = first.getKey();
                String key2 = second.getKey();

                if (key1 == null) {
                    return 1;
                }

                if (key2 == null) {
                    return -1;
                }

                return key1.compareTo(key2);
            });

            return listEntries.get(groupPosition);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are display only and cannot be selected.
            return false;
        }

        class GroupViewHolder {
            /**
             * ButterKnife fills the annotated fields from the group row layout.
             */
            GroupViewHolder(View root) {
                ButterKnife.bind(this, root);
            }

            @BindView(R.id.tvCargoArea)
            TextView tvCargoArea;

            @BindView(R.id.tvCount)
            TextView tvCount;

            @BindView(R.id.tvTransCount)
            TextView tvTransCount;

            @BindView(R.id.tvChange)
            TextView tvChange;

            @BindView(R.id.tvVIP)
            TextView tvVIP;
        }

        class ChildViewHolder {
            /**
             * ButterKnife fills the annotated fields from the child row layout.
             */
            ChildViewHolder(View root) {
                ButterKnife.bind(this, root);
            }

            @BindView(R.id.tvSubCode)
            TextView tvSubCode;

            @BindView(R.id.tvPack)
            TextView tvPack;

            @BindView(R.id.tvChange)
            TextView tvChange;

            @BindView(R.id.tvVIP)
            TextView tvVIP;
        }
    }
}

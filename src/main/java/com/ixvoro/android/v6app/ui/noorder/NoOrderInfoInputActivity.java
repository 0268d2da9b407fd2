/*
 * Starts an unload or load scan session that has no preassigned work order. The operator picks the
 * previous or next site and scans a routine car attendance code, a vehicle code, a plate or a load
 * code, plus a parking lot number when that feature is on. submitScan checks these inputs, then
 * either looks up or creates a local WorkOrder, or asks the server whether a load order may be
 * created. Each path that succeeds ends in confirmWorkOrder, which opens a scan screen and
 * finishes this one. onCreate must run initViews before any submit, because initViews creates the
 * repositories and adapter.
 */
package com.ixvoro.android.v6app.ui.noorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.androidlibs.common.view.ToastUtil;
import com.ixvoro.android.v5.v5comm.Views.AutoCompleteTextViewScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.error.ApiException;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.InputValidator;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.data.dao.ItemRepository;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.model2.PatchCenterInfo;
import com.ixvoro.android.v6app.model2.PatchPlanInfo;
import com.ixvoro.android.v6app.model2.TruckTaskResult;
import com.ixvoro.android.v6app.model2.TruckWorkOrder;
import com.ixvoro.android.v6app.model2.VehicleInfo;
import com.ixvoro.android.v6app.model2.WorkTimeRange;
import com.ixvoro.android.v6app.ui.assemblyline.AssemblyLineUnloadScanActivity;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.ixvoro.android.v6app.ui.base.PlateNumberActivity;
import com.ixvoro.android.v6app.ui.base.SiteAdapter;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.blankj.utilcode.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import app.util.DialogUtils;

/**
 * Relies on members inherited through TopBarActivity, such as getCurrentActivity, activityHelper,
 * getApiClient, getSchedulers, showProgress and isAlive.
 */
public class NoOrderInfoInputActivity extends TopBarActivity {

    @BindView(R.id.top_input_tv)
    EditTextScanner mTopInputTv;
    @BindView(R.id.prev_or_next_site_actv)
    AutoCompleteTextViewScanner mPrevOrNextSiteActv;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.plate_number_btn)
    ImageView mPlateNumberBtn;
    @BindView(R.id.prev_or_next_site_title_tv)
    TextView mPrevOrNextSiteTitleTv;
    @BindView(R.id.routine_car_number_tv)
    EditText mRoutineCarNumberTv;

    @BindView(R.id.act_noworder_parking_lot_layout)
    LinearLayout mParkingLotLayout;
    @BindView(R.id.act_noworder_parkinglot_et)
    EditText mParkingLotEt;

    /**
     * Read from the intent in readIntentExtras. UNLOAD selects the arrival UI and checks; any
     * other value, null included, selects the dispatch ones.
     */
    LoadType workOrderType;
    /**
     * Only compared with ASSEMBLY_LINE_NO_ORDER_UNLOAD. That value flags the created orders as
     * assembly-line orders and routes to AssemblyLineUnloadScanActivity.
     */
    WorkType businessOrigin;

    /**
     * These three are created in initViews and stay null until onCreate has run it. submitScan and
     * the load order methods depend on them.
     */
    private ItemRepository siteManager;
    private WorkOrderRepository mWorkOrderRepository;
    private SiteAdapter mSiteAdapter;

    /**
     * Read from the center function configuration in initViews. When it is false, the parking lot
     * input is hidden and validateParkingLot passes without reading it.
     */
    private boolean mParkingLotEnabled = false;
    /**
     * Uppercased entry saved by validateParkingLot and passed to every createPinnedWorkOrder call.
     * It stays null while the feature is off.
     */
    private String mParkingLotCode;


    /**
     * Launches without touching intent flags; -1 is the sentinel that startWithFlags treats as no
     * flags.
     */
    public static void start(Activity activity,
                             WorkType businessOrigin,
                             LoadType workOrderType) {
        startWithFlags(activity, businessOrigin, workOrderType, -1);
    }

    /**
     * The extra keys must match the ones readIntentExtras reads. The enums travel as Serializable
     * extras.
     */
    public static void startWithFlags(Activity activity,
                                      WorkType businessOrigin,
                                      LoadType workOrderType,
                                      int flags) {
        Intent intent = new Intent(activity, NoOrderInfoInputActivity.class);
        intent.putExtra("businessOrigin", businessOrigin);
        intent.putExtra("workOrderType", workOrderType);
        if (flags != -1) {
            intent.setFlags(flags);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 999) {
                String plateNumber = data.getStringExtra("EXTRA_PLATE_NUMBER");
                mTopInputTv.setText(plateNumber);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nwo_info_input);

        // Extras are read before binding and initViews, because initViews chooses the title, hints
        // and visibility from workOrderType.
        readIntentExtras();

        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        initViews();
    }

    /**
     * The scan button runs the full check in submitScan. The plate button opens plate entry, whose
     * result returns through onActivityResult.
     */
    @OnClick({R.id.do_scan_btn, R.id.plate_number_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_scan_btn:
                submitScan();
                break;
            case R.id.plate_number_btn:
                PlateNumberActivity.start(getCurrentActivity(), 999);
                break;
        }
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure with a toast or a field
     * error, keeping focus for a rescan. The order is: work time range, chosen site, site not
     * equal to the scanning site, settlement relation, the code for the current direction, then
     * the parking lot. Only when all of these pass does it pick a lookup path.
     */
    private void submitScan() {
        WorkTimeRange workTimeRange = UserPrefs.getDistributionWorkTime();
        if (workTimeRange == null) {
            ToastUtil.show("分拨作业时间有误", getCurrentActivity());
            return;
        }

        // findSite uses both the tag of the field and its typed text. A null result means no
        // usable site was chosen.
        Site prevOrNextSite = mSiteAdapter.findSite(mPrevOrNextSiteActv.getTag(), mPrevOrNextSiteActv.getText());
        if (prevOrNextSite == null) {
            DialogUtils.showError(mPrevOrNextSiteActv, "请选择站点");
            activityHelper.keepFocus();
            return;
        }

        // The scanning site is the user's own site from UserPrefs, looked up by id in the local
        // item repository.
        Site scanSite = siteManager.findById(UserPrefs.getSiteId());
        if (prevOrNextSite.getId().equals(scanSite.getId())) {
            DialogUtils.showError(mPrevOrNextSiteActv, "往来站点不能是扫描站点");
            activityHelper.keepFocus();
            return;
        }
        String prevOrNextSiteCompanyTreePath = prevOrNextSite.getCompanyTreePath();
        String scanSiteCompanyTreePath = scanSite.getCompanyTreePath();
        // The relation holds if matchesSegment succeeds in either direction. The error appears
        // only when neither tree path matches the other.
        if (!siteManager.matchesSegment(prevOrNextSiteCompanyTreePath, scanSiteCompanyTreePath)) {
            if (!siteManager.matchesSegment(scanSiteCompanyTreePath, prevOrNextSiteCompanyTreePath)) {
                DialogUtils.showError(mPrevOrNextSiteActv, "站点与本站无结算关系");
                activityHelper.keepFocus();
                return;
            }
        }

        // Compared with 110 below. A site of that type is refused for site routine car codes,
        // while the distribution code variants skip this check.
        Long prevOrNextSiteType = prevOrNextSite.getType();

        // The trimmed input may change below. It can be replaced by a built W code, or moved into
        // plateNumber or workOrderCode and then cleared.
        String code = mTopInputTv.getText().toString().trim();
        String workOrderCode = "";
        String plateNumber = "";
        // Unload accepts only attendance codes. The three distribution variants pass here with no
        // further checks.
        if (LoadType.UNLOAD == workOrderType) {
            OrderType codeType = WorkOrderHelper.identifyCodeType(code);
            // 分拨班车考勤码无需进一步校验
            if (!OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P.equals(codeType)
                    && !OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P_9.equals(codeType)
                    && !OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_C.equals(codeType)) {
                // Any code type outside the distribution and site attendance kinds is refused.
                if (!OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE.equals(codeType) &&
                        !OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE_W.equals(codeType)) {
                    Toast.makeText(getCurrentActivity(), "班车考勤码不符合规则，请确认！", Toast.LENGTH_SHORT).show();
                    activityHelper.keepFocus();
                    return;
                }
                if (prevOrNextSiteType == 110) {
                    DialogUtils.showError(mPrevOrNextSiteActv, "所选往来站点类型与班车考勤码不符！");
                    activityHelper.keepFocus();
                    return;
                }
                // A plain site attendance code is expanded by buildWorkCode using the routine car
                // number. A null result means that helper has already shown an error.
                if (OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE.equals(codeType)) {
                    code = buildWorkCode(workOrderType, code);
                    if (code == null) {
                        return;
                    }
                }

                // For the W variant, the second character carries the direction and must be X for
                // unload, compared case-insensitively. A code starting WX passes; one starting WZ
                // is refused.
                if (OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE_W.equals(codeType)) {
                    String w = code.substring(1, 2);
                    if (!w.equalsIgnoreCase("x")) {
                        Toast.makeText(this, "装卸类型与班车考勤码不符！", Toast.LENGTH_SHORT).show();
                        activityHelper.keepFocus();
                        return;
                    }
                }
            }

        } else {
            // Loading also accepts vehicle codes and plates when online, and Z-prefixed load codes
            // when offline. Attendance codes stay in code and are checked after this branch.
            if (WorkOrderHelper.isSiteOrDistributionType(WorkOrderHelper.identifyCodeType(code))) {
                // 班车考勤码，在下方校验

            } else {
                // Online, a ten-character code or a plate moves into plateNumber and code is
                // cleared, so the attendance check below is skipped.
                if (!UserPrefs.isOfflineLogin() &&
                        (InputValidator.isTenCharCode(code) || InputValidator.isPlateNumber(code))) {
                    // 找见车编码或者车牌号
                    plateNumber = code;
                    code = "";
                } else {
                    // Offline, a Z-prefixed code becomes the load code. An offline login never
                    // takes the plate path.
                    if (UserPrefs.isOfflineLogin() && InputValidator.isZPrefixedCode(code)) {
                        workOrderCode = code;
                        code = "";
                    } else {
                        // The error text depends on the login mode because each mode accepts
                        // different inputs.
                        if (UserPrefs.isOfflineLogin()) {
                            Toast.makeText(getCurrentActivity(), "请输入正确的网点考勤码/装载码", Toast.LENGTH_SHORT).show();
                            activityHelper.keepFocus();
                            return;
                        } else {
                            Toast.makeText(getCurrentActivity(), "请输入正确的班车考勤码或车编码或车牌号", Toast.LENGTH_SHORT).show();
                            activityHelper.keepFocus();
                            return;
                        }
                    }
                }
            }
            // 校验网点考勤码
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(code)) {
                // Same rules as the unload branch, except that the W variant must carry Z as its
                // second character.
                OrderType codeType = WorkOrderHelper.identifyCodeType(code);
                if (!OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P.equals(codeType)
                        && !OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P_9.equals(codeType)
                        && !OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_C.equals(codeType)) {
                    if (!OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE.equals(codeType) &&
                            !OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE_W.equals(codeType)) {
                        Toast.makeText(getCurrentActivity(), "班车考勤码不符合规则，请确认！", Toast.LENGTH_SHORT).show();
                        activityHelper.keepFocus();
                        return;
                    }
                    if (prevOrNextSiteType == 110) {
                        DialogUtils.showError(mPrevOrNextSiteActv, "所选往来站点类型与班车考勤码不符！");
                        activityHelper.keepFocus();
                        return;
                    }
                    // As in the unload branch, null means buildWorkCode has already reported the
                    // bad routine car number.
                    if (OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE.equals(codeType)) {
                        code = buildWorkCode(workOrderType, code);
                        if (code == null) {
                            return;
                        }
                    }

                    if (OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE_W.equals(codeType)) {
                        String z = code.substring(1, 2);
                        if (!z.equalsIgnoreCase("z")) {
                            Toast.makeText(this, "装卸类型与班车考勤码不符！", Toast.LENGTH_SHORT).show();
                            activityHelper.keepFocus();
                            return;
                        }
                    }
                }
            }
        }

        //校验停车场号
        if (!validateParkingLot()) return;

        //查询装载单 并 执行操作
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(workOrderCode)) {
            // An offline load code is passed uppercased as the second argument, the one
            // fetchOrCreateLoadOrder names plateNumber. The first argument is empty because code
            // was cleared above.
            fetchOrCreateLoadOrder(code.toUpperCase(), workOrderCode.toUpperCase(), prevOrNextSite, workTimeRange);
        } else if (!UserPrefs.isOfflineLogin() && !com.blankj.utilcode.util.StringUtils.isEmpty(plateNumber)) {
            // Only an online plate or vehicle code reaches queryLoadOrder, which may call the
            // server.
            queryLoadOrder(plateNumber, prevOrNextSite, workTimeRange);
        } else {
            // The remaining case is an attendance code, possibly rebuilt as a W code, with an
            // empty plate.
            fetchOrCreateLoadOrder(code.toUpperCase(), plateNumber, prevOrNextSite, workTimeRange);
        }
    }


    /**
     * Looks up a local order matching direction, assembly-line flag, code, plate, site code, the
     * user's work team and the work time range. If none exists, it builds a pinned order carrying
     * the parking lot code. When that order reports bad data, the user is logged out; otherwise
     * the order is stored and then confirmed.
     */
    private void fetchOrCreateLoadOrder(String workOrderCode,
                                        String plateNumber,
                                        Site prevOrNextSite,
                                        WorkTimeRange workTimeRange) {
        WorkOrder loadOrder = mWorkOrderRepository.findWorkOrderByCriteria(workOrderType, WorkType.ASSEMBLY_LINE_NO_ORDER_UNLOAD == businessOrigin,
                workOrderCode, plateNumber, prevOrNextSite.getCode(), UserPrefs.getUserWorkTeamId(),
                workTimeRange.getFromTime(), workTimeRange.getToTime());
        boolean found = true;
        if (loadOrder == null) {
            found = false;
            loadOrder = WorkOrderHelper.createPinnedWorkOrder(
                    workOrderType, workOrderCode, plateNumber,
                    prevOrNextSite,
                    WorkType.ASSEMBLY_LINE_NO_ORDER_UNLOAD == businessOrigin,
                    mParkingLotCode);
            if (!loadOrder.isDataOk()) {
                logoutWithMessage("工单数据异常，请重新登录");
                return;
            }
        }
        // Only a newly built order is added. A found order came from this repository and is not
        // written again.
        if (!found) {
            mWorkOrderRepository.addWorkOrder(loadOrder);
        }
        confirmWorkOrder(loadOrder);
    }

    /**
     * Looks up by plate with an empty code. A local order is reused directly only when it already
     * has a load order code. Otherwise the server is asked, and the local order, possibly null, is
     * passed along so createLoadOrder can update it or build a new one.
     */
    private void queryLoadOrder(String plateNumber,
                                Site prevOrNextSite,
                                WorkTimeRange workTimeRange) {
        WorkOrder loadOrder = mWorkOrderRepository.findWorkOrderByCriteria(workOrderType, WorkType.ASSEMBLY_LINE_NO_ORDER_UNLOAD == businessOrigin,
                "", plateNumber, prevOrNextSite.getCode(), UserPrefs.getUserWorkTeamId(),
                workTimeRange.getFromTime(), workTimeRange.getToTime());
        if (loadOrder == null || com.blankj.utilcode.util.StringUtils.isEmpty(loadOrder.getLoadOrderCode())) {
            checkLoadOrder(loadOrder, plateNumber, prevOrNextSite, workTimeRange);
        } else {
            confirmWorkOrder(loadOrder);
        }
    }

    /**
     * An order whose status is DONE needs the user's confirmation before it reopens. The negative
     * button does nothing and leaves this screen open.
     */
    private void confirmWorkOrder(final WorkOrder loadOrder) {
        if (DispatchStatus.DONE == loadOrder.getWorkOrderStatus()) {
            DialogInterface.OnClickListener negtiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openScanScreen(loadOrder);
                }
            };
            DialogUtils.showConfirm(getCurrentActivity(), "该任务已经结束，是否继续操作？",
                    positiveListener, negtiveListener);
        } else {
            openScanScreen(loadOrder);
        }
    }

    /**
     * Finishing here removes the input screen, so going back from the scan screen does not return
     * to it.
     */
    private void openScanScreen(WorkOrder loadOrder) {
        WorkType assemblyLineNoOrderUnload = WorkType.ASSEMBLY_LINE_NO_ORDER_UNLOAD;
        if (assemblyLineNoOrderUnload == businessOrigin) {
            AssemblyLineUnloadScanActivity.launch(this, loadOrder, assemblyLineNoOrderUnload);
        } else {
            NoOrderScanActivity.start(getCurrentActivity(), loadOrder);
        }
        finish();
    }

    /**
     * Builds the server request from the plate argument. A ten-character code is sent as
     * truckCard, otherwise a plate as licensePlate, tested in that order. Center and work team
     * come from UserPrefs, and the site from the chosen site. Reply code 00 creates the load
     * order, 01 lists other tasks and lets the user create anyway, and 02 and 03 only show
     * dialogs. Any other code just dismisses progress.
     */
    private void checkLoadOrder(final WorkOrder loadOrder,
                                final String plateNumber,
                                final Site prevOrNextSite,
                                final WorkTimeRange workTimeRange) {
        final TruckWorkOrder truckWorkOrder = new TruckWorkOrder();
        if (InputValidator.isTenCharCode(plateNumber)) {
            truckWorkOrder.truckCard = plateNumber;
        } else if (InputValidator.isPlateNumber(plateNumber)) {
            truckWorkOrder.licensePlate = plateNumber;
        } else {
            ToastUtils.showShort("请输入正确的车编码或车牌号");
            return;
        }
        truckWorkOrder.centerCode = UserPrefs.getUserSiteCode();
        truckWorkOrder.centerName = UserPrefs.getUserSiteName();
        truckWorkOrder.siteCode = prevOrNextSite.getCode();
        truckWorkOrder.siteName = prevOrNextSite.getName();
        truckWorkOrder.workTeamId = UserPrefs.getUserWorkTeamId();
        truckWorkOrder.workTeamName = UserPrefs.getUserWorkTeamName();
        showProgress("检查装载单创建...");
        // The request runs on the io scheduler and the callbacks on the ui scheduler. Each
        // callback checks isAlive first, so nothing touches views after the activity is gone.
        getApiClient().checkLoadOrder(truckWorkOrder)
                .subscribeOn(getSchedulers().io()).observeOn(getSchedulers().ui())
                .subscribe(new Consumer<TruckTaskResult>() {
                    @Override
                    public void accept(TruckTaskResult result) {
                        if (!isAlive()) {
                            return;
                        }
                        dismissProgress();
                        Timber.d("checkLoadOrderCreate, success");
                        if ("00".equals(result.getResultCode())) {
                            createLoadOrder(truckWorkOrder, loadOrder, plateNumber, prevOrNextSite, workTimeRange);
                        } else if ("01".equals(result.getResultCode())) {
                            showAnotherTaskDialog(result.getResultData1List(),
                                    truckWorkOrder,
                                    loadOrder,
                                    plateNumber,
                                    prevOrNextSite,
                                    workTimeRange
                            );
                        } else if ("02".equals(result.getResultCode())) {
                            showAnotherSiteDialog(result);
                        } else if ("03".equals(result.getResultCode())) {
                            showAlreadyBindDialog(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable obj) {
                        if (!isAlive()) {
                            return;
                        }
                        dismissProgress();
                        Timber.d("checkLoadOrderCreate, fail");
                        // An ApiException is shown through showApiError; any other throwable is
                        // reported as a network problem.
                        if (obj instanceof ApiException) {
                            showApiError((ApiException) obj);
                        } else {
                            showToast("当前网络不佳，请重试或重新登录！");
                        }
                    }
                });
    }

    /**
     * Asks the server to create the load order, then ties it to a local order. An existing local
     * order gets the returned load order code and is updated. Otherwise a pinned order is built
     * with an empty code and the returned load order code as its third argument, then stored.
     * Either way the order is confirmed. plateNumber and workTimeRange are not read here.
     */
    private void createLoadOrder(TruckWorkOrder truckWorkOrder,
                                 final WorkOrder loadOrder,
                                 String plateNumber,
                                 final Site prevOrNextSite,
                                 WorkTimeRange workTimeRange) {
        showProgress("创建装载单...");
        getApiClient().createLoadOrder(truckWorkOrder)
                .subscribeOn(getSchedulers().io()).observeOn(getSchedulers().ui())
                .subscribe(new Consumer<WorkOrder>() {
                    @Override
                    public void accept(WorkOrder result) {
                        if (!isAlive()) {
                            return;
                        }
                        dismissProgress();
                        Timber.d("createLoadOrder, success");
                        WorkOrder fixWorkOrder = loadOrder;
                        if (loadOrder != null) {
                            loadOrder.setLoadOrderCode(result.getLoadOrderCode());
                            mWorkOrderRepository.updateWorkOrder(loadOrder);
                        } else {
                            // Same bad-data check as in fetchOrCreateLoadOrder: an order that
                            // fails is not stored, and the user is logged out.
                            fixWorkOrder = WorkOrderHelper.createPinnedWorkOrder(
                                    workOrderType, "", result.getLoadOrderCode(), prevOrNextSite,
                                    WorkType.ASSEMBLY_LINE_NO_ORDER_UNLOAD == businessOrigin ? true : false,
                                    mParkingLotCode);
                            if (!fixWorkOrder.isDataOk()) {
                                logoutWithMessage("工单数据异常，请重新登录");
                                return;
                            }
                            mWorkOrderRepository.addWorkOrder(fixWorkOrder);
                        }
                        confirmWorkOrder(fixWorkOrder);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable obj) {
                        if (!isAlive()) {
                            return;
                        }
                        dismissProgress();
                        Timber.d("createLoadOrder, fail");
                        if (obj instanceof ApiException) {
                            showApiError((ApiException) obj);
                        } else {
                            showToast("当前网络不佳，请重试或重新登录！");
                        }
                    }
                });
    }

    /**
     * Shows the bound plate from resultData3 in bold inside the message, or a plain message when
     * there is no vehicle info. The OK button only closes the dialog.
     */
    private void showAlreadyBindDialog(TruckTaskResult result) {
        Activity activity = getCurrentActivity();
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_another_site_already_bind, null);
        TextView textview = (TextView) view.findViewById(R.id.tvMessage);
        VehicleInfo vehicleInfo = result.getResultData3();
        if (vehicleInfo != null) {
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            SpannableStringBuilder message = new SpannableStringBuilder()
                    .append("此工单已绑定车牌");
            // start and end bracket just the plate. SPAN_EXCLUSIVE_EXCLUSIVE stops text appended
            // later from turning bold.
            int start = message.length();
            message.append(vehicleInfo.getLicensePlate());
            int end = message.length();
            message.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.append("，请返回刷新工单列表");
            textview.setText(message);
        } else {
            textview.setText("此工单已绑定车牌，请返回刷新工单列表");
        }
        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Lists the plans from a 01 reply through MyAdapter. Confirming calls createLoadOrder with the
     * same arguments. The null negative listener lets cancel simply dismiss the dialog.
     */
    private void showAnotherTaskDialog(List<PatchPlanInfo> patchPlanInfoList,
                                       final TruckWorkOrder truckWorkOrder,
                                       final WorkOrder loadOrder,
                                       final String plateNumber,
                                       final Site prevOrNextSite,
                                       final WorkTimeRange workTimeRange) {
        Activity activity = this;
        View view =
                LayoutInflater.from(activity).inflate(R.layout.dialog_another_task_use_this_car, null);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        MyAdapter adapter = new MyAdapter(patchPlanInfoList);
        listView.setAdapter(adapter);
        DialogInterface.OnClickListener onPositive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createLoadOrder(truckWorkOrder, loadOrder, plateNumber, prevOrNextSite, workTimeRange);
            }
        };
        DialogInterface.OnClickListener onNegative = null;
        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton("确定", onPositive)
                .setNegativeButton("取消", onNegative)
                .show();
    }

    /**
     * Fills the creating center name, the plate from the result and the patch name list from
     * resultData2. The list appears in its toString form, such as [A, B]. When resultData2 is
     * null, the layout's default texts remain.
     */
    private void showAnotherSiteDialog(TruckTaskResult result) {
        Activity activity = getCurrentActivity();
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_another_site_use_this_car, null);
        TextView centerNameTv = (TextView) view.findViewById(R.id.create_center_name_tv);
        TextView plateNumberTv = (TextView) view.findViewById(R.id.create_plate_number);
        TextView pathTv = (TextView) view.findViewById(R.id.path_tv);
        PatchCenterInfo patchCenterInfo = result.getResultData2();
        if (patchCenterInfo != null) {
            centerNameTv.setText(patchCenterInfo.getCreatedCenterName());
            plateNumberTv.setText(result.getLicensePlate());
            pathTv.setText(patchCenterInfo.getPatchNameList().toString());
        }
        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Returns the rebuilt W code, or null after showing an error on the routine car number field.
     * The number must be numeric and lie in 1 to 30. The result is W, then X for unload or Z
     * otherwise, the yyMMdd date, then the scanned code and the number joined by dashes. For
     * unload with code ABC and number 7, the result is WX, six date digits, then -ABC-7.
     */
    private String buildWorkCode(LoadType workOrderType, String workOrderCode) {
        String num = mRoutineCarNumberTv.getText().toString().trim();
        if (CodeMatcher.isBlank(num)) {
            DialogUtils.showEditError(mRoutineCarNumberTv, "请填写班车序号！");
            return null;
        } else if (CodeMatcher.isNumeric(num) && num.length() <= 9) {
            Integer number = Integer.valueOf(num);
            if (number <= 0 || number > 30) {
                DialogUtils.showEditError(mRoutineCarNumberTv, "请填写1~30之间的数字！");
                return null;
            }
        } else {
            DialogUtils.showEditError(mRoutineCarNumberTv, "请填写1~30之间的数字！");
            return null;
        }

        StringBuilder type = new StringBuilder();
        if (LoadType.UNLOAD == workOrderType) {
            type.append("X");
        } else {
            type.append("Z");
        }

        // Uses the current date in the default time zone and locale.
        String time = new SimpleDateFormat("yyMMdd").format(new Date());

        StringBuilder sb = new StringBuilder();
        sb.append("W")
                .append(type)
                .append(time)
                .append("-")
                .append(workOrderCode)
                .append("-")
                .append(num);
        return sb.toString();
    }

    /**
     * With a null intent, both fields stay null, which initViews and submitScan then treat as a
     * load that is not assembly-line.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            businessOrigin = (WorkType) intent.getSerializableExtra("businessOrigin");
            workOrderType = (LoadType) intent.getSerializableExtra("workOrderType");
        }
    }

    /**
     * Sets up the UI by direction and login mode. Unload asks for an attendance code and the
     * previous site, with the plate button hidden. Load online accepts an attendance code, vehicle
     * code or plate and shows the button. Load offline accepts an attendance or load code and
     * hides it. The repositories, site adapter and parking lot switch follow.
     */
    private void initViews() {

        // change title text
        String title = "";
        if (LoadType.UNLOAD == workOrderType) {
            title = "到件扫描";
        } else {
            title = "发件扫描";
        }
        setTitle(title);

        if (LoadType.UNLOAD == workOrderType) {
            mTopTitleTv.setText("班车考勤码：");
            mTopInputTv.setHint("请扫描班车考勤码");
            mPrevOrNextSiteTitleTv.setText("上一站");
            mPlateNumberBtn.setVisibility(View.GONE);
        } else {
            if (!UserPrefs.isOfflineLogin()) {
                mTopTitleTv.setText("网点考勤码/车编码/车牌号：");
                mTopInputTv.setHint("请扫描班车编码");
                mPrevOrNextSiteTitleTv.setText("下一站");
                mPlateNumberBtn.setVisibility(View.VISIBLE);
            } else {
                mTopTitleTv.setText("网点考勤码/装载码：");
                mTopInputTv.setHint("请扫描网点考勤码/装载码");
                mPrevOrNextSiteTitleTv.setText("下一站");
                mPlateNumberBtn.setVisibility(View.GONE);
            }
        }

        siteManager = new ItemRepository(getCurrentActivity());
        mWorkOrderRepository = new WorkOrderRepository(getCurrentActivity());
        DialogUtils.setAdjustPan(this);

        mSiteAdapter = new SiteAdapter(getCurrentActivity(), siteManager);

        mPrevOrNextSiteActv.requestFocus();
        // Suggestions start after one typed character. Focusing selects the whole entry, so a new
        // scan replaces it.
        mPrevOrNextSiteActv.setThreshold(1);
        mPrevOrNextSiteActv.setSelectAllOnFocus(true);
        mPrevOrNextSiteActv.setAdapter(mSiteAdapter);
        mParkingLotEnabled = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PARKING_LOT);
        if (!mParkingLotEnabled) {
            // INVISIBLE keeps the space the layout occupies, so the other views do not shift.
            mParkingLotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 校验停车场号
     */
    private boolean validateParkingLot() {
        // Disabled means no parking lot is needed, and mParkingLotCode keeps its earlier value.
        if (!mParkingLotEnabled) return true;
        mParkingLotCode = mParkingLotEt.getText().toString().trim();
        if ("".equals(mParkingLotCode)) {
            Toast.makeText(getCurrentActivity(), R.string.carport_should_not_be_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!InputValidator.isLetterThenDigits(mParkingLotCode)) {
            Toast.makeText(getCurrentActivity(), R.string.carport_format_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The uppercased value is written back so the field shows what will be saved: p05, once
        // accepted, is saved and shown as P05.
        mParkingLotCode=mParkingLotCode.toUpperCase();
        mParkingLotEt.setText(mParkingLotCode);
        return true;
    }

    /**
     * Row adapter for the plans shown by showAnotherTaskDialog. It reuses rows through a
     * ViewHolder kept in each view's tag.
     */
    static class MyAdapter extends BaseListAdapter<PatchPlanInfo> {

        public MyAdapter(List<PatchPlanInfo> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_task_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null item returns the row without filling it.
            PatchPlanInfo patchPlanInfo = getItem(position);
            if (patchPlanInfo == null) {
                return convertView;
            }
            holder.mPathTv.setText(patchPlanInfo.getPatchName());
            // Formats the planned departure time with the default pattern of
            // TimeUtils.date2String.
            holder.mPlanDepartTimeTv.setText(com.blankj.utilcode.util.TimeUtils.date2String(patchPlanInfo.getPlanDepTime()));
            holder.mCreatorTv.setText(patchPlanInfo.getCreatorName());
            return convertView;
        }

        /**
         * Binds the three row text views once per inflated row, so recycled rows skip the lookups.
         */
        static class ViewHolder {
            @BindView(R.id.creator_tv) TextView mCreatorTv;
            @BindView(R.id.plan_depart_time_tv) TextView mPlanDepartTimeTv;
            @BindView(R.id.path_tv) TextView mPathTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

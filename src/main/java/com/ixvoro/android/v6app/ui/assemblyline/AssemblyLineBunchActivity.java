/*
 * Builds a grouping screen for the scanned sub-orders of one work order that are not yet bunched.
 * On creation it reads the work order from the intent and loads its scan records and already
 * bunched sub-codes from local services. It resolves each remaining record's dispatch site to a
 * route and a cargo area, then fetches the user site's cargo area records so that areas sharing a
 * code merge into one group. Groups fill a list, and tapping a group or scanning a sub-order code
 * that belongs to one opens a dialog of its items. Scans can only match once loadBunchInfo has
 * filled the adapter; before that, every valid scan reports no data.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DialogUtils;
import app.util.FeedbackSoundPlayer;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.databinding.ActivityAssemblyLineBunchBinding;
import com.ixvoro.android.v6app.databinding.DialogBunchBinding;
import com.ixvoro.android.v6app.databinding.ItemAssemblyLineGroupBinding;
import com.ixvoro.android.v6app.databinding.ItemTextBinding;
import com.ixvoro.android.v6app.data.db.BunchCodeService;
import com.ixvoro.android.v6app.data.db.BunchService;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.data.net.model.CargoAreaRecord;
import com.ixvoro.android.v6app.data.net.model.SubOrderGroup;
import com.ixvoro.android.v6app.data.net.model.SubOrderItem;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssemblyLineBunchActivity extends BaseActivity {
    private ActivityAssemblyLineBunchBinding binding;

    private BunchService bunchService;
    private BunchCodeService bunchCodeService;
    private AlternateRouteManager routeManager;

    private WorkOrder workOrder;
    private boolean scanInProgress;
    /**
     * While true, a scan only plays a feedback sound and clears the field, and no lookup runs.
     */
    private boolean scanAssemblyMode = false;

    /**
     * Each row shows a group's item count and its cargo area numbers joined by commas; clicking a
     * row opens the same detail dialog that a matching scan opens.
     */
    private final BaseBindingAdapter<ItemAssemblyLineGroupBinding, SubOrderGroup> groupAdapter = new BaseBindingAdapter<ItemAssemblyLineGroupBinding, SubOrderGroup>() {
        @Override
        protected ItemAssemblyLineGroupBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemAssemblyLineGroupBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ItemAssemblyLineGroupBinding binding, int position) {
            SubOrderGroup subOrderGroup = getItem(position);
            binding.tvCount.setText(String.valueOf(subOrderGroup.getCount()));

            // A comma goes only between entries, so areas [A1, B2] show "A1,B2", and an empty area
            // list shows empty text.
            StringBuilder areaBuilder = new StringBuilder();
            for (int i = 0; i < subOrderGroup.getArea().size(); i++) {
                areaBuilder.append(subOrderGroup.getArea().get(i));
                if (i != subOrderGroup.getArea().size() - 1) {
                    areaBuilder.append(",");
                }
            }
            binding.tvArea.setText(areaBuilder.toString());
        }

        @Override
        public void onItemClick(ItemAssemblyLineGroupBinding binding, int position) {
            SubOrderGroup subOrderGroup = getItem(position);
            showGroupDetail(subOrderGroup);
        }
    };

    private void initViews() {
        LinearLayoutManager gridManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(gridManager);
        binding.recyclerView.setAdapter(groupAdapter);

        //扫描
        binding.etScan.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner editText, String inputText, boolean dispatchKeyEvent) {
                if (scanAssemblyMode) {
                    new FeedbackSoundPlayer(getCurrentActivity()).playFeedback();
                    binding.etScan.setText(null);
                } else {
                    scanInProgress = dispatchKeyEvent;
                    // Non-alphanumeric characters are stripped before the code type is identified.
                    // Focus is then requested back so that the next scan lands in this field.
                    handleScannedCode(DialogUtils.stripNonAlnum(inputText));
                    binding.etScan.requestFocus();
                }
            }
        });
    }

    /**
     * Accepts only the two sub-order code types and reduces the scan to its sub-order code, which
     * replaces the field text. Groups are searched in list order, and the first group holding that
     * sub-code opens its dialog and returns. If no group holds it, an error shows on the field;
     * any other code type gets a different error.
     */
    private void handleScannedCode(String scannedCode) {
        binding.etScan.setError(null);

        OrderType codeType = WorkOrderHelper.identifyCodeType(scannedCode);
        if (OrderType.SUB_ORDER_22.equals(codeType) || OrderType.SUB_ORDER_14.equals(codeType)) {
            String scanCode = WorkOrderHelper.extractSubOrderCode(scannedCode, codeType);
            binding.etScan.setText(scanCode);
            // The search reads only what loadBunchInfo put into the adapter and makes no server
            // call.
            for (SubOrderGroup subOrderGroup : groupAdapter.getDataList()) {
                //如果子单号在已扫描中的子单号中
                for (SubOrderItem subOrderItem : subOrderGroup.getItemList()) {
                    if (subOrderItem.getSubCode().equals(scanCode)) {
                        showGroupDetail(subOrderGroup);
                        return;
                    }
                }
            }
            DialogUtils.showEditError(binding.etScan, "无数据，请重新确认!");
        } else {
            DialogUtils.showEditError(binding.etScan, "单号规则错误，请重新确认!");
        }
    }

    /**
     * Each dialog gets a fresh adapter whose rows show the sub code, dispatch site name and cargo
     * area of each item in the group. The dialog is kept in a final local so that the close button
     * can dismiss it.
     */
    private void showGroupDetail(SubOrderGroup subOrderGroup) {
        DialogBunchBinding dialogBinding = DialogBunchBinding.inflate(getLayoutInflater());
        BaseBindingAdapter<ItemTextBinding, SubOrderItem> itemAdapter = new BaseBindingAdapter<ItemTextBinding, SubOrderItem>() {
            @Override
            protected ItemTextBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return ItemTextBinding.inflate(inflater, parent, false);
            }

            @Override
            public void bindItem(ItemTextBinding binding, int position) {
                SubOrderItem subOrderItem = getItem(position);
                binding.tvCargoId.setText(subOrderItem.getSubCode());
                binding.textView.setText(subOrderItem.getDispSiteName());
                binding.tvCargoArea.setText(subOrderItem.getCargoAreaNo());
            }
        };
        dialogBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dialogBinding.recyclerView.setAdapter(itemAdapter);
        // The group's own item list is handed to the adapter, in the order loadBunchInfo sorted
        // it.
        itemAdapter.setData(subOrderGroup.getItemList());
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).show();
        dialogBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAssemblyLineBunchBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("流水线成组");

        bunchService = new BunchService(getCurrentActivity());
        bunchCodeService = new BunchCodeService(this);
        routeManager = new AlternateRouteManager(getCurrentActivity());
        // loadBunchInfo dereferences this work order at once, so the activity must be started with
        // the "WORK_ORDER" extra.
        workOrder = (WorkOrder) getIntent().getSerializableExtra("WORK_ORDER");

        initViews();
        loadBunchInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is paused with the activity and resumed in onResume, so scans are not handled
        // while the screen is in the background.
        binding.etScan.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();

        binding.etScan.resumeScan();
        // Clearing focus before requesting it again puts the input focus back on the scan field
        // after each resume.
        binding.etScan.clearFocus();
        binding.etScan.requestFocus();

    }

    /**
     * Builds one item per unbunched scan record, groups the items by cargo area number, and then
     * asks the server for cargo area records to merge areas that share a code. The progress dialog
     * opened here closes in either the success or the error callback.
     */
    private void loadBunchInfo() {
        showProgress("加载合托信息中...");
        // Both local lookups are keyed by the same local work order id.
        List<WorkOrderScanRecord> scanCodeList = bunchService.getScanRecords(workOrder.getLocalWorkOrderId());
        List<String> bunchSubCodeList = bunchCodeService.getBunchedSubCodes(workOrder.getLocalWorkOrderId());

        List<SubOrderItem> subOrderList = new ArrayList<>();
        for (WorkOrderScanRecord record : scanCodeList) {

            String subCode = record.getSubOrderCode();
            // Sub-codes already bunched are skipped, so they never appear in any group.
            if (bunchSubCodeList.contains(subCode)) {
                continue;
            }

            // The dispatch site code is the suffix of the scan code, extracted according to the
            // record's scan code type; it drives the route lookup.
            String scanCode = WorkOrderHelper.extractCodeSuffix(record.getScanCode(), record.getScanCodeType());
            Route info = routeManager.findRouteBySiteCode(scanCode);

            SubOrderItem subOrderItem = new SubOrderItem();
            subOrderItem.setSubCode(subCode);
            subOrderItem.setNextSiteCode(info.getNextCenterCode());
            subOrderItem.setDispSiteCode(scanCode);
            subOrderItem.setDispSiteName(info.getDispSiteName());
            // A next center code of "无路由" skips the sort code lookup. That case, and a null lookup
            // result, both give the cargo area "--", so all such items share one "--" group.
            if (!"无路由".equals(info.getNextCenterCode())) {
                SiteSortCode siteInfo = getApiClient().findSiteSortCode(info.getNextCenterCode());
                if (siteInfo != null) {
                    subOrderItem.setCargoAreaNo(siteInfo.sortCode);
                } else {
                    subOrderItem.setCargoAreaNo("--");
                }
            } else {
                subOrderItem.setCargoAreaNo("--");
            }
            subOrderList.add(subOrderItem);
        }

        // Items are bucketed by cargo area number. Because this is a HashMap, the order of the
        // areas and of the groups built from them is not defined.
        Map<String, List<SubOrderItem>> areaMap = new HashMap<>();
        for (SubOrderItem item : subOrderList) {
            String cargoAreaNo = item.getCargoAreaNo();
            List<SubOrderItem> list = areaMap.get(cargoAreaNo);
            if (list == null) {
                list = new ArrayList<>();
                areaMap.put(cargoAreaNo, list);
            }
            list.add(item);
        }

        // The cargo area records for the user's site are fetched on the io scheduler and handled
        // on the main thread.
        Disposable request = getApiClient().getCargoAreaRecords(UserPrefs.getUserSiteCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CargoAreaRecord>>() {
                    @Override
                    public void accept(List<CargoAreaRecord> cargoAreaRecords) {
                        Map<String, List<String>> cargoCodeMap = new HashMap<>();
                        List<String> noMatchCargoList = new ArrayList<>();

                        // For each area, the first record with the same cargo area number decides
                        // its code. Areas that map to one code merge, so A1 and A2 both mapping to
                        // code X give one group with areas [A1, A2] and the items of both.
                        for (String areaCode : areaMap.keySet()) {
                            boolean isMatch = false;
                            for (CargoAreaRecord record : cargoAreaRecords) {
                                if (areaCode.equals(record.getCargoAreaNo())) {
                                    String code = record.getCode();
                                    List<String> simpleCargoList = cargoCodeMap.get(code);

                                    if (simpleCargoList == null) {
                                        simpleCargoList = new ArrayList<>();
                                        cargoCodeMap.put(code, simpleCargoList);
                                    }
                                    simpleCargoList.add(areaCode);

                                    isMatch = true;
                                    break;
                                }
                            }
                            // An area that no record matches becomes its own single-area group.
                            if (!isMatch) {
                                noMatchCargoList.add(areaCode);
                            }
                        }

                        List<SubOrderGroup> subOrderGroupList = new ArrayList<>();

                        //匹配到简码的货区
                        for (String simpleCode : cargoCodeMap.keySet()) {
                            SubOrderGroup subOrderGroup = new SubOrderGroup();
                            List<String> areaList = cargoCodeMap.get(simpleCode);
                            subOrderGroup.setArea(areaList);

                            List<SubOrderItem> subOrderItemList = new ArrayList<>();
                            for (String cargoAreaNo : areaList) {
                                subOrderItemList.addAll(areaMap.get(cargoAreaNo));
                            }

                            // Items are sorted by comparing sub-code strings, which is a
                            // lexicographic order, so "10" sorts before "9".
                            Collections.sort(subOrderItemList, new Comparator<SubOrderItem>() {
                                public int compare(SubOrderItem o1, SubOrderItem o2) {
                                    return o1.getSubCode().compareTo(o2.getSubCode());
                                }
                            });

                            subOrderGroup.setCount(subOrderItemList.size());
                            subOrderGroup.setItemList(subOrderItemList);

                            subOrderGroupList.add(subOrderGroup);
                        }

                        //匹配不到简码的货区
                        for (String areaCode : noMatchCargoList) {
                            SubOrderGroup subOrderGroup = new SubOrderGroup();
                            subOrderGroup.setArea(Collections.singletonList(areaCode));
                            // This is the list stored in areaMap, so it is sorted in place rather
                            // than copied.
                            List<SubOrderItem> subOrderItemList = areaMap.get(areaCode);
                            Collections.sort(subOrderItemList, new Comparator<SubOrderItem>() {
                                @Override
                                public int compare(SubOrderItem o1, SubOrderItem o2) {
                                    return o1.getSubCode().compareTo(o2.getSubCode());
                                }
                            });
                            subOrderGroup.setCount(subOrderItemList.size());
                            subOrderGroup.setItemList(subOrderItemList);
                            subOrderGroupList.add(subOrderGroup);
                        }

                        // Groups matched to a code come first, followed by unmatched areas in the
                        // order of noMatchCargoList.
                        dismissProgress();
                        groupAdapter.setData(subOrderGroupList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the list keeps whatever it held before, which is empty on the
                        // first load.
                        dismissProgress();
                        showError(throwable);
                    }
                });
        // The subscription is registered with the base activity's disposable container so that it
        // can be disposed with the activity.
        getDisposable().add(request);
    }
}

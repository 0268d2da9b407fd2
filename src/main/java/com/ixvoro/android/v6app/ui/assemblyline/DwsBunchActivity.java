/*
 * Lets a user scan one sub-order code, fetch that code's bunch detail from the server and then
 * save all its codes locally as one move pallet. A scan runs handleScannedCode, which requests the
 * detail and stores it in currentBunch and the list adapter. The bunch button builds a virtual
 * pallet routed by the first code's dispatch site, saves a cargo record for each code, binds the
 * pallet to the user and clears the screen. Leaving the screen asks for confirmation because
 * scanned data is discarded.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DialogUtils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.databinding.ActivityDwsBunchBinding;
import com.ixvoro.android.v6app.databinding.ItemBunchCodeBinding;
import com.ixvoro.android.v6app.data.db.BunchCodeService;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.data.net.model.BunchDetail;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DwsBunchActivity extends BaseActivity {
    private ActivityDwsBunchBinding binding;

    private BunchCodeService bunchCodeService;
    private AlternateRouteManager routeLookup;

    /**
     * Stays null until a detail arrives, and is reset to null after bunching; the bunch button
     * checks it first.
     */
    private BunchDetail currentBunch;

    /**
     * Passed as the site id both to virtual pallet creation and to each saved cargo record.
     */
    private static long SITE_ID = 8000000000L;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DwsBunchActivity.class));
    }

    /**
     * Each row shows a code and its cargo area code from the current bunch detail.
     */
    private final BaseBindingAdapter<ItemBunchCodeBinding, BunchDetail.CodeItem> codeAdapter = new BaseBindingAdapter<ItemBunchCodeBinding, BunchDetail.CodeItem>() {
        @Override
        protected ItemBunchCodeBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemBunchCodeBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ItemBunchCodeBinding binding, int position) {
            BunchDetail.CodeItem codeItem = getItem(position);
            binding.tvCode.setText(codeItem.getCode());
            binding.tvCargoArea.setText(codeItem.getCargoAreaCode());
        }
    };

    private void initViews() {
        LinearLayoutManager gridManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(gridManager);
        binding.recyclerView.setAdapter(codeAdapter);

        binding.etScan.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner editText, String inputText, boolean dispatchKeyEvent) {
                // The stripped input goes straight to handleScannedCode. Refocusing keeps the
                // field ready for the next scan.
                handleScannedCode(DialogUtils.stripNonAlnum(inputText));
                binding.etScan.requestFocus();
            }
        });

        binding.btnBunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg;
                if (currentBunch == null) {
                    msg = "请先扫描子单号！";
                } else {
                    // The pallet's route comes from the first code's dispatch site, so the bunch's
                    // code list must have at least one entry.
                    Route palletRoute = routeLookup.findRouteBySiteCode(currentBunch.getCodeList().get(0).getDispSiteCode());
                    Pallet movePallet = WorkOrderHelper.createVirtualPallet(bunchCodeService, SITE_ID, currentBunch.getTruckPortCode(), palletRoute, Pallet.PalletType.MOVE);
                    for (BunchDetail.CodeItem codeItem : currentBunch.getCodeList()) {
                        String bagCode = codeItem.getCode();
                        // Each code is parsed again: its type is identified to extract the
                        // sub-order code, and a trans order code is extracted as well. Each record
                        // gets the route of its own dispatch site, not the pallet's route.
                        String subCode = WorkOrderHelper.extractSubOrderCode(bagCode, WorkOrderHelper.identifyCodeType(bagCode));
                        WorkOrderHelper.saveCargoRecord(bunchCodeService, SITE_ID, WorkOrderHelper.extractTransOrderCode(bagCode), subCode, codeItem.getDispSiteCode(), movePallet, routeLookup.findRouteBySiteCode(codeItem.getDispSiteCode()));
                    }
                    // The pallet is bound to the user only after every cargo record for it is
                    // saved.
                    WorkOrderHelper.bindPalletToUser(bunchCodeService, movePallet);
                    // Clearing the bunch and the list means the next press reports that a
                    // sub-order must be scanned first.
                    currentBunch = null;
                    codeAdapter.setData(null);
                    msg = "成组成功！";
                }
                showToast(msg);
            }
        });
    }

    /**
     * Only the two sub-order code types trigger a request, which is keyed by the user's site code,
     * user name and extracted sub-order code; other codes show an error on the field.
     */
    private void handleScannedCode(String scannedCode) {
        binding.etScan.setError(null);

        OrderType codeType = WorkOrderHelper.identifyCodeType(scannedCode);
        if (OrderType.SUB_ORDER_22.equals(codeType) || OrderType.SUB_ORDER_14.equals(codeType)) {
            String scanCode = WorkOrderHelper.extractSubOrderCode(scannedCode, codeType);
            binding.etScan.setText(scanCode);

            showProgress();
            Disposable request = getApiClient().getBunchDetail(UserPrefs.getUserSiteCode(), UserPrefs.getUserName(), scanCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BunchDetail>() {
                        @Override
                        public void accept(BunchDetail bunchDetail) {
                            dismissProgress();
                            // A successful response replaces any previous bunch entirely,
                            // including its listed codes.
                            currentBunch = bunchDetail;
                            codeAdapter.setData(bunchDetail.getCodeList());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // On failure the progress dialog closes and the previous bunch, if
                            // any, stays current.
                            dismissProgress();
                            showError(throwable);
                        }
                    });
            getDisposable().add(request);
        } else {
            DialogUtils.showEditError(binding.etScan, "单号错误，请重新确认!");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back and the up button both ask first; confirming finishes the activity, and cancelling only
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("返回将清空已扫数据？")
                .setIcon(android.R.drawable.ic_menu_help)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.cancel();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDwsBunchBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("半自动线成组");

        // These services must exist before any scan or button press, since both handlers use them.
        bunchCodeService = new BunchCodeService(getCurrentActivity());
        routeLookup = new AlternateRouteManager(getCurrentActivity());

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops while the activity is paused and restarts in onResume, which also moves
        // focus back to the scan field.
        binding.etScan.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();

        binding.etScan.resumeScan();
        binding.etScan.clearFocus();
        binding.etScan.requestFocus();
    }
}

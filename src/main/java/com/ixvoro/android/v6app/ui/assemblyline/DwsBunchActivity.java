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

import support.common.android.util.view.ToastHelper;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.app.common.AppSession;
import com.ixvoro.android.v6app.app.common.CodeRuleHelper;
import com.ixvoro.android.v6app.databinding.ActivityDwsBunchBinding;
import com.ixvoro.android.v6app.databinding.ItemBunchCodeBinding;
import com.ixvoro.android.v6app.data.db.BunchCodeService;
import com.ixvoro.android.v6app.data.db.entity.MovePallet;
import com.ixvoro.android.v6app.data.type.CodeType;
import com.ixvoro.android.v6app.data.net.model.BunchDetail;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Semi-automatic line screen: one scanned sub-order fetches its whole bunch from the server, and
 * the button saves it locally as one move pallet.
 */
public class DwsBunchActivity extends BaseActivity {
    private ActivityDwsBunchBinding binding;

    private BunchCodeService bunchCodeService;

    private BunchDetail currentBunch;

    /**
     * Fixed site id passed to every pallet and pallet item that this screen creates.
     */
    private static long SITE_ID = 8000000000L;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DwsBunchActivity.class));
    }

    private final BaseBindingAdapter<ItemBunchCodeBinding, BunchDetail.CodeItem> codeAdapter = new BaseBindingAdapter<ItemBunchCodeBinding, BunchDetail.CodeItem>() {
        @Override
        protected ItemBunchCodeBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemBunchCodeBinding.inflate(inflater, parent, false);
        }

        @Override
        public void onBindItem(ItemBunchCodeBinding binding, int position) {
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
                handleScannedCode(ToastHelper.formatScanText(inputText));
                binding.etScan.requestFocus();
            }
        });

        binding.btnBunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg;
                // Guards the save; currentBunch is only set after a successful detail request.
                if (currentBunch == null) {
                    msg = "请先扫描子单号！";
                } else {
                    MovePallet movePallet = CodeRuleHelper.createPallet(bunchCodeService, SITE_ID, MovePallet.PalletType.MOVE,currentBunch.getTruckPortCode());
                    for (BunchDetail.CodeItem codeItem : currentBunch.getCodeList()) {
                        String bagCode = codeItem.getCode();
                        // Each listed code is saved as the bag code, with its sub-code derived
                        // from it.
                        String subCode = CodeRuleHelper.toSubCode(bagCode);
                        CodeRuleHelper.addPalletItem(bunchCodeService, SITE_ID, subCode, bagCode, codeItem.getDispSiteCode(), codeItem.getDispSiteName(), movePallet);
                    }
                    // Saved only after every item is added, then the state is cleared so the next
                    // scan starts a fresh pallet.
                    CodeRuleHelper.savePallet(bunchCodeService, movePallet);
                    currentBunch = null;
                    codeAdapter.setDataList(null);
                    msg = "成组成功！";
                }
                showToast(msg);
            }
        });
    }

    private void handleScannedCode(String scannedCode) {
        binding.etScan.setError(null);

        CodeType codeType = CodeRuleHelper.getCodeType(scannedCode);
        if (CodeType.SUB_ORDER_22.equals(codeType) || CodeType.SUB_ORDER_14.equals(codeType)) {
            String scanCode = CodeRuleHelper.formatCode(scannedCode, codeType);
            binding.etScan.setText(scanCode);

            // No guard against overlapping requests, so a later response replaces whatever an
            // earlier scan loaded.
            showProgress();
            Disposable request = getDataManager().getBunchDetail(AppSession.getSiteCode(), AppSession.getUserCode(), scanCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BunchDetail>() {
                        @Override
                        public void accept(BunchDetail bunchDetail) {
                            hideLoading();
                            // Replaces any unsaved bunch from an earlier scan without saving it.
                            currentBunch = bunchDetail;
                            codeAdapter.setDataList(bunchDetail.getCodeList());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            hideLoading();
                            handleError(throwable);
                        }
                    });
            getCompositeDisposable().add(request);
        } else {
            ToastHelper.showError(binding.etScan, "单号错误，请重新确认!");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back and the toolbar up arrow both ask before leaving, because the loaded bunch exists only
     * in memory until it is saved.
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
        getActivityComponent().injectDwsBunch(this);
        setContentView(binding.getRoot());
        initToolbar(binding.toolbar);
        getTitleBar().setBackEnabled(true);
        getTitleBar().setHomeEnabled(true);
        getTitleBar().setTitleText("半自动线成组");

        bunchCodeService = new BunchCodeService(getAppContext());

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is paused while in the background and resumed with focus restored, so scans go
        // to this field only when the screen is visible.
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

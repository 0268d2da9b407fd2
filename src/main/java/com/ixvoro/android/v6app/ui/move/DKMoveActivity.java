/*
 * Collects DK scans into a batch grouped by trans code, lists each group with its piece count, and
 * uploads the batch as move details. Each scan from the scanner field goes through onCodeScanned,
 * which updates a map keyed by trans code and a list that holds the same item objects. The adapter
 * shows the list, and its edit dialog writes diff counts back. Submit, reset and leaving each go
 * through a confirmation dialog. A successful upload or a reset clears both collections, and the
 * next first scan takes a new start time.
 */
package com.ixvoro.android.v6app.ui.move;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.callback.ResultCallback;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.data.entity.move.dk.MoveDkDetail;
import com.ixvoro.android.v6app.data.entity.move.dk.MoveDkItem;
import com.ixvoro.android.v6app.databinding.ActivityDkMoveBinding;
import com.ixvoro.android.v6app.databinding.ItemDkMoveBinding;
import com.ixvoro.android.v6app.ui.base.KeepFocusActivity;
import com.ixvoro.android.v6app.ui.dialog.ScanResultDialog;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DialogUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class DKMoveActivity extends KeepFocusActivity {

    /**
     * Assigned in onCreate before setupListeners runs, and every view access goes through it.
     */
    private ActivityDkMoveBinding binding;
    /**
     * Main-looper handler for the delayed re-enable of the submit button and the delayed refocus
     * in onResume.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-enables submit once the random delay after a scan has passed. It does nothing if the
     * activity is finishing.
     */
    private Runnable enableButtonRunnable = new Runnable() {
        @Override public void run() {
            if (isFinishing()) return;

            enableSubmitButton();
            Log.e("enableButtonRunnable", "enableButtonRunnable");
        }
    };
    /**
     * Lookup by trans code over the same MoveDkItem instances that itemList holds. onCodeScanned
     * adds to both and resetScanData clears both, which keeps them in step.
     */
    private Map<String, MoveDkItem> itemsByTransCode = new HashMap<>();
    /**
     * Holds groups in order of their first scan. This list is both what the adapter shows and what
     * submitMoveTask uploads.
     */
    private List<MoveDkItem> itemList = new ArrayList<>();
    private BaseBindingAdapter<ItemDkMoveBinding, MoveDkItem> adapter =
            new BaseBindingAdapter<ItemDkMoveBinding, MoveDkItem>() {
                @Override
                protected ItemDkMoveBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                    return ItemDkMoveBinding.inflate(inflater, parent, false);
                }

                @Override public void bindItem(ItemDkMoveBinding binding, int position) {
                    MoveDkItem item = getItem(position);
                    // The shown count is scanned sub-codes plus the manual difference, capped at
                    // 999. For example, 3 scans with a difference of 2 show 5, and 1000 scans with
                    // 0 show 999.
                    int count = Math.min(item.getDiffCount() + item.getSubCodes().size(), 999);
                    binding.tvCount.setText(String.valueOf(count));
                    binding.tvTransCode.setText(item.getTransCode());
                }

                // Opens an edit dialog for the tapped group, prefilled with that group's item.
                @Override public void onItemClick(ItemDkMoveBinding binder, final int position) {
                    super.onItemClick(binder, position);
                    final MoveDkItem item = getItem(position);
                    ScanResultDialog dialog = new ScanResultDialog(DKMoveActivity.this);
                    dialog.setData(item);
                    dialog.setCallback(new ResultCallback<MoveDkItem>() {
                        @Override public void accept(MoveDkItem result) {
                            // Only the difference count is taken from the dialog's result; the
                            // row's sub-codes and trans code stay as scanned.
                            int count = result.getDiffCount();
                            item.setDiffCount(count);
                            MoveDkItem dkItem = itemsByTransCode.get(item.getTransCode());
                            dkItem.setDiffCount(count);
                            notifyItemChanged(position);
                        }
                    });
                    // Redraws the whole list on any dismissal, whether or not the callback ran.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(DialogInterface dialog) {
                            notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
            };
    /**
     * Time of the first scan in the current batch, sent as the start time of every uploaded
     * detail. It is null until the first scan.
     */
    private Date scanStartTime;

    private void enableSubmitButton() {
        binding.btnSubmit.setEnabled(true);
    }

    private void disableSubmitButton() {
        binding.btnSubmit.setEnabled(false);
    }

    private void setupListeners() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));

        binding.rvList.setAdapter(adapter);
        binding.etScan.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner editText, String value, boolean isFullScan) {
                // Scanned text is trimmed first, so surrounding whitespace affects neither code
                // type detection nor the duplicate check.
                onCodeScanned(value.trim());
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An empty batch is refused with a toast before any confirmation dialog appears.
                if (itemList.isEmpty()) {
                    ToastUtils.showShort("请先扫描dk单号");
                    return;
                }
                new AlertDialog.Builder(DKMoveActivity.this)
                        .setMessage("是否确定完成当前移动作业？")
                        .setIcon(android.R.drawable.ic_menu_help)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming starts the upload; the dialog then closes while the
                                // request runs.
                                submitMoveTask();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });
    }

    private void onCodeScanned(String value) {
        // Clears the previous error so that any error shown reflects this scan alone.
        binding.etScan.setError(null);
        OrderType codeType = WorkOrderHelper.identifyCodeType(value);
        if (OrderType.DK.equals(codeType)) {
            // Only accepted DK values are written back into the field; rejected values just get an
            // error.
            binding.etScan.setText(value);
            String transCode = WorkOrderHelper.extractTransOrderCode(value, codeType);
            if (itemList.isEmpty()) { // To get start time
                // After a reset or a successful upload the list is empty again, so the next scan
                // opens a new time window.
                scanStartTime = new Date();
            }
            // Scans are grouped by trans code. A known code gets the new sub-code; an unknown one
            // gets a new item, registered in both the map and the list.
            MoveDkItem moveDkItem = itemsByTransCode.get(transCode);
            if (moveDkItem != null) {
                Set<String> subCodes = moveDkItem.getSubCodes();
                // Duplicates are caught per group: the same full value scanned twice under one
                // trans code is rejected, and nothing changes.
                boolean hasScanned = subCodes.contains(value);
                if (hasScanned) {
                    DialogUtils.showEditError(binding.etScan, "该单号已扫过");
                    return;
                } else {
                    subCodes.add(value);
                }
            } else {
                MoveDkItem item = new MoveDkItem();
                item.getSubCodes().add(value);
                item.setTransCode(transCode);
                itemsByTransCode.put(transCode, item);
                itemList.add(item);
            }
            // Passing the whole list again refreshes the display for both a new group and a larger
            // count.
            adapter.setData(itemList);
            // With FUNCTION_MOVE_IMPROVE enabled for the center, every accepted scan locks submit
            // for a fresh random delay. Removing the pending runnable first means only the last
            // scan's timer counts.
            if (HttpHelper.checkCenterFuncConfig(getCurrentActivity(),
                    FunctionType.FUNCTION_MOVE_IMPROVE)) {
                handler.removeCallbacks(enableButtonRunnable);
                disableSubmitButton();
                Random random = new Random();
                // nextInt(5000) yields 0 to 4999, so the delay is 5000 to 9999 ms; a draw of 1234
                // gives 6234 ms.
                int randomValue = random.nextInt(5000) + 5000;
                handler.postDelayed(enableButtonRunnable, randomValue);
            }
        } else {
            // A value not identified as DK leaves the batch and the field text untouched.
            DialogUtils.showEditError(binding.etScan, "单号规则错误!");
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, DKMoveActivity.class);
        context.startActivity(starter);
    }

    /**
     * Empties both collections, the field and its error, then refreshes the list. scanStartTime is
     * left as it is and is overwritten by the next first scan.
     */
    private void resetScanData() {
        itemList.clear();
        itemsByTransCode.clear();
        binding.etScan.setText(null);
        binding.etScan.setError(null);
        adapter.setData(itemList);
    }

    private void submitMoveTask() {
        // Builds one detail per trans code group. Site and work team come from the stored user
        // prefs.
        List<MoveDkDetail> moveDkDetails = new ArrayList<>();
        for (MoveDkItem item : itemList) {
            MoveDkDetail detail = new MoveDkDetail();
            detail.setDkCode(item.getTransCode());
            detail.setCenterCode(UserPrefs.getUserSiteCode());
            detail.setCenterName(UserPrefs.getUserSiteName());
            // Uses the same capped sum as the list row, so the uploaded number matches what was
            // shown.
            detail.setActualNum(Math.min(item.getSubCodes().size() + item.getDiffCount(), 999));
            // End time is taken per item while the list is built, whereas all items share
            // scanStartTime.
            detail.setEndTime(new Date());
            detail.setStartTime(scanStartTime);
            detail.setWorkTeamId(UserPrefs.getUserWorkTeamId());
            detail.setWorkTeamName(UserPrefs.getUserWorkTeamName());
            moveDkDetails.add(detail);
        }
        // Progress is dismissed in both the success branch and the error branch.
        showProgress("正在上传移动信息...");
        Disposable request = getApiClient().uploadMoveDetails(moveDkDetails)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<String>() {
                    @Override public void accept(String item) throws Exception {
                        dismissProgress();
                        ToastUtils.showShort("操作完成");
                        // Only a successful upload clears the batch. On error the scans stay, so
                        // the user can submit again.
                        resetScanData();
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable item) throws Exception {
                        dismissProgress();
                        showError(item);
                    }
                });
        // The subscription is added to the base activity's disposable container rather than held
        // here.
        getDisposable().add(request);
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it gets the same confirmation.
     */
    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Leaving needs confirmation because the scanned batch lives only in memory and is lost on
     * finish. Back and outside taps can't dismiss the dialog, and cancel keeps the screen open.
     */
    @Override public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("退出后扫描记录将会清空?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDkMoveBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("DK移动");
        setupListeners();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dk_move, menu);
        return true;
    }

    /**
     * Only the reset item is handled here, behind a confirmation; any other item goes to the
     * superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.reset:
                new AlertDialog.Builder(this)
                        .setMessage("是否取消当前移动作业并重新扫描？")
                        .setIcon(android.R.drawable.ic_menu_help)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetScanData();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops scanner input while the activity is in the background; onResume resumes it.
        binding.etScan.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.etScan.resumeScan();
        // Clearing and then requesting focus makes the field take focus again. The same is
        // repeated once after 1000 ms unless the activity is finishing.
        binding.etScan.clearFocus();
        binding.etScan.requestFocus();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (isFinishing()) return;

                Log.e("scanner", "onRestart-postDelayed");
                binding.etScan.clearFocus();
                binding.etScan.requestFocus();
            }
        }, 1000);
        // Hand the scanner field over to the base activity
        focusView = binding.etScan;
        keepFocus = true;
    }
}

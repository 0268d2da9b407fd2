/*
 * Shows one work order's DK rows with planned and actual counts, lets the user edit each actual
 * count and uploads the result. onCreate reads the WorkOrder extra and calls loadDkOrderDetail.
 * That method requests the detail, builds one row view per DK item, keeps a running total and
 * wires the save button. Each row's text watcher writes directly into its DkScanItem in dkItems,
 * and saving submits that same list after checking every count.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.databinding.DkOrderDetailBinding;
import com.ixvoro.android.v6app.data.model.workorder.dk.DkScanItem;
import com.ixvoro.android.v6app.data.model.workorder.dk.DkOrderDetailResponse;
import com.ixvoro.android.v6app.data.model.workorder.dk.DkOrderSubmitRequest;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 配载单DK详情
 */
public class DKOrderDetailActivity extends BaseActivity {

    private DkOrderDetailBinding binding;

    /**
     * Set in onCreate from the "work_order" extra. The detail request and the submit request read
     * its server id and attendance code, so it must be non-null before either runs.
     */
    private WorkOrder workOrder;
    //返回后数据

    private List<DkScanItem> dkItems = new ArrayList<>();

    private void loadDkOrderDetail() {

        showProgress("正在获取配载单信息...");

        Disposable request = getApiClient().queryDkOrderDetail(UserPrefs.getUserSiteCode(), workOrder.getServerWorkOrderId(), workOrder.getRoutineCarAttendanceCode())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<DkOrderDetailResponse>() {
                    @Override
                    public void accept(DkOrderDetailResponse response) {
                        dismissProgress();

                        // The save button is enabled here, when a detail response arrives.
                        binding.btnSave.setEnabled(true);
                        binding.tvWorkOrderTitle.setText("配载单：" + response.getCarNo());

                        dkItems.clear();
                        dkItems.addAll(response.getDkScanNumList());

                        // Each item gets its own inflated row and watcher. The final item captured
                        // by the watcher ties edits in that row to that item only.
                        for (final DkScanItem item : dkItems) {
                            View view = getLayoutInflater().inflate(R.layout.item_dk_order_detail, null);
                            TextView tvCode = view.findViewById(R.id.tvCode);
                            TextView tvPlanNum = view.findViewById(R.id.tvPlanNum);
                            final EditText etActualNum = view.findViewById(R.id.etActualNum);
                            tvCode.setText(item.getDkCode());
                            tvPlanNum.setText(String.valueOf(item.getPlanNum()));
                            etActualNum.setText(String.valueOf(item.getActualNum()));
                            // Puts the cursor after the prefilled number, so typing appends to it.
                            etActualNum.setSelection(String.valueOf(item.getActualNum()).length());
                            etActualNum.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String text = etActualNum.getText().toString();
                                    // A cleared field stores -1 rather than 0, so an empty row
                                    // fails the save check while a typed 0 passes.
                                    if (TextUtils.isEmpty(text)) {
                                        item.setActualNum(-1);
                                    } else {
                                        // The field accepts only digits; a number outside the int
                                        // range is stored as -1, which blocks saving as above.
                                        try {
                                            item.setActualNum(Integer.parseInt(text));
                                        } catch (NumberFormatException e) {
                                            item.setActualNum(-1);
                                        }
                                    }
                                    updateTotal();
                                }
                            });
                            binding.container.addView(view);
                        }

                        // Runs once after all rows are added, so the total is shown before any
                        // edit.
                        updateTotal();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        showError(throwable);
                    }
                });
        getDisposable().add(request);


        // The listener is attached when the request starts, not when it returns. The empty-list
        // check below stops a save before any items have loaded.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dkItems.isEmpty()) {
                    ToastUtils.showShort("暂无数据");
                    return;
                }

                // Any row still at -1, from an empty or out-of-range field, stops the save with a
                // toast, and no request is sent.
                for (DkScanItem item : dkItems) {
                    if (item.getActualNum() < 0) {
                        ToastUtils.showShort("实际件数不能为空");
                        return;
                    }
                }

                DkOrderSubmitRequest submitRequest = new DkOrderSubmitRequest();
                submitRequest.setWorkOrderId(workOrder.getServerWorkOrderId());
                // The list the watchers edited is the one handed to the request, so the submitted
                // counts match the fields on screen.
                submitRequest.setDkFixRecord(dkItems);
                submitRequest.setHubCode(UserPrefs.getUserSiteCode());
                submitRequest.setScanCode(workOrder.getRoutineCarAttendanceCode());
                submitRequest.setWorkTeamId(UserPrefs.getUserWorkTeamId());
                submitRequest.setWorkTeamName(UserPrefs.getUserWorkTeamName());

                showProgress("正在上传配载单信息...");
                Disposable submit = getApiClient().submitDkOrder(submitRequest)
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                dismissProgress();
                                ToastUtils.showShort("信息上传成功");
                                // Only a successful upload closes the screen. On error, showError
                                // runs and the screen stays open with the edits kept.
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissProgress();
                                showError(throwable);
                            }
                        });
                getDisposable().add(submit);
            }
        });
    }

    /**
     * An actual count that is not positive adds nothing to the actual sum, so -1 never lowers it;
     * every plan count is added. For example, plans 10 and 5 with actual 8 and an empty second
     * field give 总计：8/15.
     */
    private void updateTotal() {
        int actual = 0, plan = 0;
        for (DkScanItem item : dkItems) {
            if (item.getActualNum() > 0) {
                actual += item.getActualNum();
            }
            plan += item.getPlanNum();
        }

        binding.tvTotal.setText("总计：" + actual + "/" + plan);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The dialog cannot be cancelled, so it must be answered. The negative button closes the
        // screen without saving. Confirm runs the save button's click handler, which closes the
        // screen only after a successful upload.
        new AlertDialog.Builder(this)
                .setMessage("是否确认保存?")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.btnSave.performClick();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DkOrderDetailBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("配载单DK详情");

        // The caller must pass the WorkOrder as a Serializable extra under "work_order". Without
        // it the screen closes before any request is made.
        workOrder = (WorkOrder) getIntent().getSerializableExtra("work_order");

        if (workOrder == null) {
            finish();
            return;
        }

        loadDkOrderDetail();
    }
}

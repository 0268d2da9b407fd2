/*
 * Shows one assist order, identified by a code passed in the launching intent, and lets the driver
 * end it. onCreate reads the code, wires the finish button to a confirmation dialog and then
 * starts loadDetail. Both loadDetail and finishOrder call the API on the io scheduler, take
 * results on the UI scheduler and register the subscription with getDisposable(). A progress
 * indicator is shown before each request and dismissed on both the success path and the error
 * path.
 */
package com.ixvoro.android.v6app.ui.forklift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.ixvoro.android.v6app.data.model.forklift.ForkliftAssist;
import com.ixvoro.android.v6app.databinding.ForkliftOrderDetailBinding;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import io.reactivex.functions.Consumer;

/**
 * 协助单详情（叉车司机）：查看接下的协助单，协助完成后结束协助单
 */
public class ForkliftOrderDetailActivity extends BaseActivity {

    private ForkliftOrderDetailBinding binding;
    /**
     * Order code from the "code" extra, sent unchanged to both the detail request and the finish
     * request; it is null if the intent carries no such extra.
     */
    private String code;

    /**
     * Puts the code under the key "code", which onCreate reads back.
     */
    public static void start(Activity activity, String code) {
        Intent intent = new Intent(activity, ForkliftOrderDetailActivity.class);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow behave like the back button; returning true marks the event
        // as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForkliftOrderDetailBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        getSupportActionBar().setTitle("协助单详情");
        code = getIntent().getStringExtra("code");
        // Finishing needs an explicit confirmation. The negative button has no listener, so
        // cancelling only closes the dialog.
        binding.btnFinish.setOnClickListener(v -> new AlertDialog.Builder(ForkliftOrderDetailActivity.this)
                .setMessage("是否完成协助？")
                .setPositiveButton("确定", (dialog, which) -> finishOrder())
                .setNegativeButton("取消", null)
                .create().show());
        // Nothing is cached, so the detail is requested on every creation, including recreation
        // after a configuration change.
        loadDetail();
    }

    private void loadDetail() {
        showProgress();
        // Adding the subscription to the shared disposable container lets the base class dispose
        // it. dismissProgress runs in both callbacks, so the indicator is cleared whether the
        // request succeeds or fails.
        getDisposable().add(getApiClient().getForkliftOrderDetail(code)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<ForkliftAssist>() {
                    @Override
                    public void accept(ForkliftAssist assist) {
                        dismissProgress();
                        showDetail(assist);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        showError(throwable);
                    }
                }));
    }

    /**
     * Fills the labels from the response. getStatus() and both sub-code lists are dereferenced
     * without checks, so a null in any of them throws here.
     */
    private void showDetail(ForkliftAssist assist) {
        binding.tvCode.setText("协助单号：" + assist.getCode());
        binding.tvParkingLotCode.setText("卡位：" + assist.getParkingLotCode());
        binding.tvWorkUserName.setText("申请人：" + assist.getWorkLoginUserName());
        binding.tvStatus.setText("状态：" + assist.getStatus().getName());
        // Both counts are list sizes: for example, 3 unconfirmed and 5 confirmed codes show 3 and
        // 5.
        binding.tvUnconfirmedCount.setText("未确认件数:" + assist.getUnConfirmSubCodeList().size());
        binding.tvConfirmedCount.setText("已确认件数:" + assist.getConfirmSubCodeList().size());
    }

    /**
     * Called only from the confirmation dialog's positive button; the server's String reply is
     * ignored.
     */
    private void finishOrder() {
        showProgress();
        getDisposable().add(getApiClient().finishForkliftOrder(code)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        dismissProgress();
                        showToast("协助完成");
                        // On success the screen closes after the toast. On failure it stays open,
                        // so the user can confirm again.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        showError(throwable);
                    }
                }));
    }
}

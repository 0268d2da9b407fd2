/*
 * Reads an asset code from a scanner input, asks the server through checkDevice whether that
 * device has been checked, and sends the user on from there. The scan listener trims the content,
 * runs the request on the io scheduler and, on the ui scheduler, branches on the response code.
 * Code 003 opens DeviceCheckActivity with the response, 001 only shows a toast, and every other
 * code goes to MoveOrdersActivity, as does a failed request. Each route away finishes this screen.
 * onPause and onResume pause and resume scanning, re-focus the input and hand it to the
 * KeepFocusActivity base fields.
 */
package com.ixvoro.android.v6app.ui.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.databinding.ActivityScanDeviceBinding;
import com.ixvoro.android.v6app.data.net.model.CheckResponse;
import com.ixvoro.android.v6app.ui.base.KeepFocusActivity;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.functions.Consumer;

public class ScanDeviceActivity extends KeepFocusActivity {
    private ActivityScanDeviceBinding binding;
    /**
     * Finishing after starting DeviceCheckActivity removes this scanner screen, so it is not
     * returned to with back.
     */
    private void openDeviceCheck(CheckResponse response) {
        DeviceCheckActivity.start(this, response);
        this.finish();
    }
    private void setupScanner() {

        setupToolbar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("扫描设备编码");

        binding.inputScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner editTextScanner, String content, final boolean enterScanned) {
                // Surrounding whitespace is dropped, so a scan of only spaces counts as empty and
                // sends no request.
                final String assetCode = content.trim();
                if (StringUtils.isEmpty(assetCode)) {
                    showToast("请扫描资产编码");
                    return;
                }
                showProgress(R.string.text_loading);
                getDisposable().add(
                        getApiClient().checkDevice(assetCode)
                                .subscribeOn(getSchedulers().io())
                                .observeOn(getSchedulers().ui())
                                .subscribe(
                                        new Consumer<CheckResponse>() {
                                            @Override
                                            public void accept(CheckResponse response) {
                                                // The asset code is stored on the response before
                                                // branching so that DeviceCheckActivity receives it
                                                // along with the response.
                                                response.setAssetCode(assetCode);
                                                dismissProgress();
                                                // Code 001 only shows a toast and leaves the scanner
                                                // open for another scan.
                                                if ("001".equals(response.getCode())) {
                                                    showToast("资产编码不存在");

                                                } else if ("002".equals(response.getCode())) {
                                                    showToast("此设备今日您已点检完成，可继续操作");
                                                    gotoOrders();
                                                } else if ("003".equals(response.getCode())) {
                                                    showToast("设备未点检，请先进行设备点检");
                                                    // Code 003 opens the device check with the response
                                                    // instead of the orders list.
                                                    openDeviceCheck(response);
                                                } else if ("004".equals(response.getCode())) {
                                                    showToast("004：接口报错，无需校验");
                                                    gotoOrders();
                                                } else {
                                                    // Any code not matched above, including a null code,
                                                    // goes straight to the orders list.
                                                    gotoOrders();
                                                }
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                dismissProgress();
                                                throwable.printStackTrace();
                                                // A failed request still leads to the orders list
                                                // after the error is shown, so a failed check does
                                                // not stop the user from continuing.
                                                showError(throwable, "点检接口调用失败");
                                                gotoOrders();
                                            }
                                        }
                                )
                );
            }
        });
    }

    /**
     * Finishing removes this scanner screen, so back from the orders list does not return here.
     */
    private void gotoOrders() {
        MoveOrdersActivity.start(this);
        this.finish();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ScanDeviceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityScanDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycleHelper().inject(this);
        // setupScanner runs after setContentView and inject because it sets up the toolbar,
        // attaches a listener to the binding's views and makes requests through the api client.
        setupScanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is paused while the screen is not in the foreground and resumed in onResume.
        binding.inputScanner.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();

        binding.inputScanner.resumeScan();
        // Clearing focus before requesting it forces a fresh focus change on the scan input.
        binding.inputScanner.clearFocus();
        binding.inputScanner.requestFocus();

        // The focus request is repeated after 1000 ms and skipped if the screen is finishing by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                binding.inputScanner.clearFocus();
                binding.inputScanner.requestFocus();
            }
        }, 1000);

        // Hand the scan input field to the base activity
        focusView = binding.inputScanner;
        keepFocus = true;
    }
}

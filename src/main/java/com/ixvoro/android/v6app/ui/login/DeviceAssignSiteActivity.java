/*
 * Binds this device to a site code that is typed or scanned into the input field. A scan and the
 * submit button both call assignSite, which checks the trimmed text. It then sends the device ID
 * and the code through DeviceSiteSender, with this activity as the StatusCallback. The callback
 * moves to the UI thread, records success in the default shared preferences and returns the code
 * to the caller as the activity result.
 */
package com.ixvoro.android.v6app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.goto_.const_.sync.DeviceSiteSender;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import app.util.DialogUtils;

/**
 * 设备绑定站点：把本设备和输入(或扫描)的站点编码绑定，成功后登录页不再显示绑定按钮
 */
public class DeviceAssignSiteActivity extends TopBarActivity implements StatusCallback {

    /**
     * Extra key under which the bound site code is returned with RESULT_OK.
     */
    public static final String EXTRA_SITE_CODE = "siteCode";

    private EditTextScanner siteCodeEdit;
    /**
     * Kept from the last request so that the success callback can return it.
     */
    private String siteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_device_assign_site);
        setTitle("绑定站点");

        siteCodeEdit = findViewById(R.id.device_assign_site_code);
        siteCodeEdit.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner editText, String code, boolean isScanListen) {
                assignSite();
            }
        });
        findViewById(R.id.device_assign_site_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assignSite();
            }
        });
    }

    private void assignSite() {
        // Line breaks are trimmed before the empty check, so text made only of line breaks counts
        // as empty and shows an inline error without sending anything.
        siteCode = DialogUtils.trimLineBreaks(siteCodeEdit.getText());
        if (siteCode.isEmpty()) {
            DialogUtils.showEditError(siteCodeEdit, "请填写站点编码");
            return;
        }
        showProgress("正在绑定站点...");
        // This activity is passed as both the context and the callback; the reply arrives later in
        // callStatusChanged.
        new DeviceSiteSender().combineDeviceSite(this, this, "combineDeviceSite", HttpHelper.getDeviceId(), siteCode);
    }

    @Override
    public void callStatusChanged(final Boolean isSuccess, final String message, Object data, String backItem) {
        // The callback may arrive off the main thread, so all UI work is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips all UI work if the activity is no longer alive, for example when it was
                // closed while the request was pending.
                if (!isAlive()) return;
                dismissProgress();
                // A null result counts as failure, because only Boolean.TRUE passes this check.
                if (Boolean.TRUE.equals(isSuccess)) {
                    PreferenceManager.getDefaultSharedPreferences(DeviceAssignSiteActivity.this)
                            .edit().putBoolean("DeviceAssigned", true).apply();
                    showToast("绑定成功");
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_SITE_CODE, siteCode));
                    finish();
                } else {
                    DialogUtils.showOnMainThread(getCurrentActivity(), "绑定失败：" + message, null);
                }
            }
        });
    }
}

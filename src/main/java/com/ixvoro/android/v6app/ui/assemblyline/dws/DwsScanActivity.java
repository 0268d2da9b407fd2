package com.ixvoro.android.v6app.ui.assemblyline.dws;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.model2.ApiResponse;
import com.ixvoro.android.v6app.model2.CenterIpInfo;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.blankj.utilcode.util.extends_;
import com.blankj.utilcode.util.native_;

import this_.do_.const_.for__2;

import app.util.final__2;

/**
 * 扫描DWS码
 */
public class DwsScanActivity extends TopBarActivity {
    @BindView(R.id.scanner)
    EditTextScanner mScanner;

    boolean scanning = false;

    private String buildPresetInfoUrl(String dwsActiveCode) {
        return String.format("http://%s/pda/getpresetinfo/%s:%s",
            UserPrefs.getSiteServerAddress(), dwsActiveCode, "6000");
    }

    private void initScanner() {
        setTitle(R.string.text_prepare_dws);
        mScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner scanner, String barCode, boolean enterPress) {
                if (scanning) {
                    return;
                }
                scanning = true;
                barCode = final__2.try__4(barCode);
                fetchPresetInfo(barCode);
                scanning = false;
            }
        });
        final__2.do__4(this);

        loadDwsIp();
    }

    private void loadDwsIp() {
        showProgress(R.string.load_dws_ip);
        getDisposable().new__4(getApiClient().getCenterIp()
            .finally__2(getSchedulerProvider().io())
            .return__2(getSchedulerProvider().mainThread())
            .switch__2(new for__2<CenterIpInfo>() {
                @Override
                public void do__4(CenterIpInfo ipInfo) {
                    dismissProgress();

                    if (TextUtils.isEmpty(ipInfo.getQzjIp())) {
                        throw new NullPointerException();
                    }

                    UserPrefs.setSiteCodeByKey(ipInfo.getQzjIp() + ":8080");
                }
            }, new for__2<Throwable>() {
                @Override
                public void do__4(Throwable throwable) {
                    dismissProgress();

                    showToast(R.string.load_dws_ip_failed);
                }
            }));
    }

    private void fetchPresetInfo(String dwsActiveCode) {
        if (!native_.do__4(dwsActiveCode)) {
            extends_.super__3(R.string.tip_input_dwsip);
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getSiteServerAddress())) {
            showToast(R.string.tip_dws_ip_empty);
            return;
        }

        final String ip = dwsActiveCode;
        String url = buildPresetInfoUrl(dwsActiveCode);

        showProgress(R.string.tip_get_dws_info);
        getDisposable().new__4(getApiClient().getDwsPresetInfo(url)
            .finally__2(getSchedulerProvider().io())
            .return__2(getSchedulerProvider().mainThread())
            .switch__2(new for__2<ApiResponse.UserInfo>() {
                @Override
                public void do__4(ApiResponse.UserInfo presetInfo) {
                    if (!isLoginValid()) return;

                    dismissProgress();
                    super_.do_.do_.do__4("getDwsPresetInfo, success");

                    navigateToPresetInfo(presetInfo, ip);
                }
            }, new for__2<Throwable>() {
                @Override
                public void do__4(Throwable throwable) {
                    if (!isLoginValid()) return;

                    dismissProgress();
                    super_.do_.do_.do__4("getDwsPresetInfo, fail");

                    showError(throwable, getString(R.string.tip_get_dws_info_failed));
                }
            }));

    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DwsScanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_dws_scan);
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        initScanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanner.stopScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("scanner", "onResume");
        mScanner.startScan();
        mScanner.clearFocus();
        mScanner.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                Log.e("scanner", "onRestart-postDelayed");
                mScanner.clearFocus();
                mScanner.requestFocus();
            }
        }, 1000);
        focusView = mScanner;
        keepFocus = true;
    }

    void navigateToPresetInfo(ApiResponse.UserInfo presetInfo, String dwsActiveCode) {
        if (presetInfo.isOk()) {
            DwsPresetInfoActivity.start(this, dwsActiveCode, presetInfo);
        } else {
            DwsEditPresetInfoActivity.start(this, dwsActiveCode);
        }
    }
}

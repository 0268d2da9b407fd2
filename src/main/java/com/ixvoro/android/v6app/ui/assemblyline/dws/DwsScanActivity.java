/*
 * Screen that takes a scanned address for a DWS device, fetches that device's preset info from the
 * site server and opens the next screen based on the response. On creation it binds views,
 * installs the scan listener and asks the API for the center addresses, saving getQzjIp plus
 * ":8080" in UserPrefs as the site server address. Each scan has its line breaks removed and must
 * be an IP. If a site server address is stored, the scan is turned into a request URL, and the
 * response decides which screen opens next. Requests run on the io scheduler, and their results
 * are handled on the ui scheduler.
 */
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
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.functions.Consumer;

import app.util.DialogUtils;

import timber.log.Timber;

/**
 * 扫描DWS码
 */
public class DwsScanActivity extends TopBarActivity {
    @BindView(R.id.scanner)
    EditTextScanner mScanner;

    /**
     * Guard set around scan handling so a re-entrant scan callback returns early; it covers only
     * the synchronous part of fetchPresetInfo, not the request it starts.
     */
    boolean scanning = false;

    /**
     * Puts the stored site server address in the host part and appends pda/getpresetinfo/ followed
     * by the scanned code and a fixed ":6000" suffix.
     */
    private String buildPresetInfoUrl(String dwsActiveCode) {
        return String.format("http://%s/pda/getpresetinfo/%s:%s",
            UserPrefs.getSiteServerAddress(), dwsActiveCode, "6000");
    }

    /**
     * Uses mScanner, so it must run after ButterKnife binding in onCreate.
     */
    private void initScanner() {
        setTitle(R.string.text_prepare_dws);
        mScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner scanner, String barCode, boolean enterPress) {
                if (scanning) {
                    return;
                }
                scanning = true;
                // Removes line breaks so the IP check and the URL see only the scanned code.
                barCode = DialogUtils.trimLineBreaks(barCode);
                fetchPresetInfo(barCode);
                scanning = false;
            }
        });
        DialogUtils.setAdjustPan(this);

        // fetchPresetInfo needs the address stored here; a scan before it arrives, with no value
        // stored earlier, stops at the empty-address check.
        loadDwsIp();
    }

    private void loadDwsIp() {
        showProgress(R.string.load_dws_ip);
        // The subscription is added to getDisposable(); the response is handled on the ui
        // scheduler.
        getDisposable().add(getApiClient().queryCenterIp()
            .subscribeOn(getSchedulers().io())
            .observeOn(getSchedulers().ui())
            .subscribe(new Consumer<CenterIpInfo>() {
                @Override
                public void accept(CenterIpInfo ipInfo) {
                    dismissProgress();

                    // An empty getQzjIp counts as failure: RxJava passes an exception thrown in
                    // this consumer to the error consumer below, which shows the failure toast.
                    if (TextUtils.isEmpty(ipInfo.getQzjIp())) {
                        throw new NullPointerException();
                    }

                    // buildPresetInfoUrl later uses this stored value as the request host.
                    UserPrefs.setSiteServerAddress(ipInfo.getQzjIp() + ":8080");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissProgress();

                    showToast(R.string.load_dws_ip_failed);
                }
            }));
    }

    private void fetchPresetInfo(String dwsActiveCode) {
        // Anything that is not an IP address is rejected with a short toast before any request is
        // made.
        if (!RegexUtils.isIP(dwsActiveCode)) {
            ToastUtils.showShort(R.string.tip_input_dwsip);
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getSiteServerAddress())) {
            showToast(R.string.tip_dws_ip_empty);
            return;
        }

        // Final copy so the anonymous consumer can pass the scanned code on.
        final String ip = dwsActiveCode;
        String url = buildPresetInfoUrl(dwsActiveCode);

        showProgress(R.string.tip_get_dws_info);
        getDisposable().add(getApiClient().queryUserSite(url)
            .subscribeOn(getSchedulers().io())
            .observeOn(getSchedulers().ui())
            .subscribe(new Consumer<ApiResponse.UserInfo>() {
                @Override
                public void accept(ApiResponse.UserInfo presetInfo) {
                    // Results that arrive after the activity is no longer alive are dropped
                    // without touching the UI.
                    if (!isAlive()) return;

                    dismissProgress();
                    Timber.d("getDwsPresetInfo, success");

                    navigateToPresetInfo(presetInfo, ip);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    if (!isAlive()) return;

                    dismissProgress();
                    Timber.d("getDwsPresetInfo, fail");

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
        // Injection and binding come after setContentView so the views exist; initScanner comes
        // last because it needs mScanner.
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        initScanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is paused while the screen is in the background and resumed in onResume.
        mScanner.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("scanner", "onResume");
        mScanner.resumeScan();
        // Clearing and then requesting focus forces a new focus change onto the scanner; the
        // repeat one second later is skipped if the activity is finishing.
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
        // Hands the scanner to KeepFocusActivity's periodic focus loop.
        focusView = mScanner;
        keepFocus = true;
    }

    /**
     * A response with isOk() opens DwsPresetInfoActivity with the response; otherwise
     * DwsEditPresetInfoActivity gets only the scanned code.
     */
    void navigateToPresetInfo(ApiResponse.UserInfo presetInfo, String dwsActiveCode) {
        if (presetInfo.isOk()) {
            DwsPresetInfoActivity.start(this, dwsActiveCode, presetInfo);
        } else {
            DwsEditPresetInfoActivity.start(this, dwsActiveCode);
        }
    }
}

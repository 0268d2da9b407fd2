/*
 * Runs the login screen and the startup work around it. Each time the activity starts it asks for
 * permissions, then shows device details, points HttpHelper at the server base URLs and checks for
 * a newer app version, recording the server's clock from that reply. A two-page view group stays
 * on its first page until that check settles, then scrolls to the login page. A login first
 * compares the device clock with the server time and checks the fields, then tries an online login
 * whose success starts a strict chain of sync calls, each begun from the previous one's success
 * callback, ending in cleanup of expired local data and a switch to MainActivity. An online
 * failure that is not an ApiException falls back to an offline login that checks the saved user
 * profile instead of syncing.
 */
package com.ixvoro.android.v6app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import butterknife.ButterKnife;

import com.ixvoro.android.androidlibs.common.view.ViewCleaner;
import com.ixvoro.android.appupdate.FileProviderUtil;
import com.ixvoro.android.v6app.app.cleanup.LogFileCleaner;
import com.ixvoro.android.v6app.app.error.ApiException;
import com.ixvoro.android.v6app.app.scan.ActivityStack;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.PermissionUtils;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.AssemblyLineDbSource;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.data.dao.EventRecordDbSource;
import com.ixvoro.android.v6app.data.dao.ReturnOrderDao;
import com.ixvoro.android.v6app.data.dao.SyncDataResetter;
import com.ixvoro.android.v6app.data.dao.TempRecordDbSource;
import com.ixvoro.android.v6app.data.dao.TransferWorkOrderDao;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.entity.DistributionWorkTime;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.ixvoro.android.v6app.entity.User;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.ixvoro.android.v6app.goto_.database.ScanItemDao;
import com.ixvoro.android.v6app.goto_.api.ApiPaths;
import com.ixvoro.android.v6app.data.api.model.AppVersion;
import com.ixvoro.android.v6app.model2.SyncBatch;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.ui.MainActivity;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.ixvoro.android.v6app.ui.base.MultiViewGroup;
import com.ixvoro.android.v6app.ui.login.DebugActivity;
import com.ixvoro.android.v6app.ui.login.DeviceAssignSiteActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import app.util.DialogUtils;
import app.util.FeedbackSoundPlayer;
import app.util.ThrottleGuard;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class LoginActivity extends BaseActivity {
    /**
     * Filled from the display's pixel height in initViews and stays 0 until then.
     */
    public static int screenHeight = 0;

    /**
     * Opens site assignment for a result; onActivityResult hides the assign button when it comes
     * back RESULT_OK with data.
     */
    private void openAssignSite() {
        Intent intent = new Intent(getCurrentActivity(), DeviceAssignSiteActivity.class);
        startActivityForResult(intent, REQ_CODE_ASSIGN_SITE);
    }

    /**
     * Counts taps on the version label and is never cleared here: taps one to three do nothing,
     * and tap four (count 4 > 3) and each tap after it open DebugActivity.
     */
    private int versionClickCount = 0;

    private MultiViewGroup pageGroup;
    private TextView versionText;
    private TextView deviceIdText;
    private TextView deviceModelText;
    private TextView ipText;
    private EditText userNameEdit;
    private EditText passwordEdit;

    private Button loginButton;
    private Button assignSiteButton;

    private FeedbackSoundPlayer feedbackPlayer;

    /**
     * Gives handleBackPress its double-press exit: the first back press starts it and shows a
     * toast, and a press while isBusy() is true ends the app.
     */
    private ThrottleGuard exitHelper;

    /**
     * Stays null until checkAppVersion gets a reply; while null, checkDeviceTime lets the login go
     * ahead.
     */
    private Date serverTime;

    /**
     * 10800 seconds × 1000 = 10,800,000 ms, three hours: the largest gap allowed between device
     * and server clocks.
     */
    private static final long AFTER_THREE_HOUR = 10800L * 1000L;
    /**
     * Matched in onActivityResult to tell the site assignment result apart.
     */
    private static final int REQ_CODE_ASSIGN_SITE = 10;


    /**
     * Returns true when no server time is known or the gap is within three hours. Otherwise it
     * shows a dialog whose button opens the system date settings and returns false, so loginOnline
     * stops. Example: a device clock four hours fast gives 14,400,000 ms > 10,800,000 ms, so
     * false.
     */
    private boolean checkDeviceTime() {
        if (serverTime == null) {
            return true;
        }
        long localTime = new Date().getTime();
        // The absolute value makes a clock that is fast and one that is slow fail alike.
        long timeDiff = Math.abs(localTime - serverTime.getTime());
        if (timeDiff > AFTER_THREE_HOUR) //与服务器相差大于3小时
        {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    startActivity(intent);
                }
            };
            DialogUtils.showOnMainThread(getCurrentActivity(),
                    "当前设备的时间与真实时间相差太大，请先设置设备的时间\n\n(完成后需要退出App重新打开)", listener);
            return false;
        }
        return true;
    }

    /**
     * Receives TRUE when onActivityResult sees request code 100; nothing in this class observes
     * it.
     */
    MutableLiveData<Boolean> resultSignal = new MutableLiveData<>();

    /**
     * 检查版本号，有新版本时提示更新
     */
    private void checkAppVersion() {
        // The request runs on an io thread and its callbacks on the main thread. A reply with no
        // newer version, or an error, lets the page scroll to the login form. A newer version
        // instead shows a dialog, and the page does not advance.
        getApiClient().checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppVersion>() {
                    @Override
                    public void accept(AppVersion result) {
                        if (result != null) {
                            // The server time is kept even when an update is needed, so
                            // checkDeviceTime can use it later.
                            serverTime = new Date(result.getServerTime());
                        }
                        if (result != null && result.getVersionCode() > AppUtils.getAppVersionCode()) {
                            // The dialog cannot be cancelled, so DismissClickListener's button is
                            // the only way out; hideLoadingLater is not called on this path.
                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle("您有新版本需要更新")
                                    .setMessage("版本号:" + result.getVersionName() + "\n\n您需要更新应用才能继续使用")
                                    .setPositiveButton("立即升级", new DismissClickListener(LoginActivity.this, result))
                                    .setCancelable(false)
                                    .create().show();
                        } else {
                            hideLoadingLater();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                        hideLoadingLater();
                    }
                });
    }

    /**
     * Example: version "release" with version code 42 gives "Ver:release [42]".
     */
    void showVersionLabel(String version) {
        String text = "Ver:" + version
                + " [" + AppUtils.getAppVersionCode() + "]";
        versionText.setText(text);
    }

    /**
     * 下载新的版本apk
     */
    final void downloadApk(AppVersion version) {
        // getExternalFilesDir returns null when external storage is unavailable; the download is
        // then skipped with no dialog or message.
        File downDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downDir == null) return;

        // Example: versionName "2.1" and code 21 give "v6app_v2.1_21.apk". onDownloadComplete
        // rebuilds the same path from downDir and this name to find the file.
        final String name = "v6app_v" + version.getVersionName() + "_" + version.getVersionCode() + ".apk";
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ANRequest.DownloadBuilder builder = AndroidNetworking.download(version.getUpdateUrl(),
                downDir.getPath(), name);

        builder.setTag("downloadAPK");
        builder.setPriority(Priority.HIGH);

        ANRequest request = builder.build();

        // Progress callbacks turn byte counts into the dialog's 0–100 scale.
        request.setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onProgress(long finished, long total) {
                // Download callbacks can arrive after the activity has begun finishing, so they
                // then do nothing.
                if (isFinishing()) return;
                // A total of 0 would divide by zero, so such updates are skipped.
                if (total == 0) return;
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                int percentage = (int) (finished * 100 / total);
                progressDialog.setProgress(percentage);
            }
        });

        request.startDownload(new DownloadListener() {
            @Override
            public void onError(ANError exception) {
                // On failure the dialog is closed and the page is allowed to scroll on, so the
                // user can still reach the login form.
                if (isFinishing()) return;
                progressDialog.dismiss();
                exception.printStackTrace();
                hideLoadingLater();
            }

            @Override
            public void onDownloadComplete() {
                if (isFinishing()) return;
                progressDialog.dismiss();
                File targetFile = new File(downDir.getPath(), name);
                installApk(targetFile);
            }
        });
    }

    /**
     * Builds an ACTION_VIEW intent with the APK MIME type and a Uri from FileProviderUtil. In each
     * branch where the installer is started, this activity is finished right after.
     */
    final void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri fileUri = FileProviderUtil.getFileUri(LoginActivity.this, file);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

        int API_VERSION = Build.VERSION.SDK_INT;

        // 7.0以上需要通过intent临时授权
        if (API_VERSION >= Build.VERSION_CODES.O) {
            // On Android O and later the read grant goes on the intent, and the app must also be
            // allowed to request package installs.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            boolean granted = getPackageManager().canRequestPackageInstalls();
            if (granted) {
                startActivity(intent);
                finish();
            } else {
                // Without install permission, PermissionUtils asks for REQUEST_INSTALL_PACKAGES;
                // the grant callback starts the installer, and InstallPermissionCallback receives
                // the other outcome.
                PermissionUtils.instance.checkPermission(getCurrentActivity(), new PermissionUtils.GrantCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(intent);
                        finish();
                    }
                }, new InstallPermissionCallback(this, file), Manifest.permission.REQUEST_INSTALL_PACKAGES);
            }
        } else if (API_VERSION >= Build.VERSION_CODES.N) {
            // On Android N up to O, only the read grant for the content Uri is added.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            finish();
        } else {
            // Below N only NEW_TASK is set, since no read grant is added there.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 用户名/密码离线登录
     */
    private void loginOffline(final String userName, final String password) {
        showProgress("离线登录中...");
        getApiClient().loginUser(userName, password)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {

                        // Callbacks can land after the activity is gone, so they return early
                        // instead of touching its views.
                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("loginOffline, success");

                        boolean success = UserPrefs.isProfileComplete();
                        if (!success) {
                            DialogUtils.showOnMainThread(getCurrentActivity(), "获取用户失败，请重新登录", null);
                            return;
                        }
                        success = UserPrefs.hasWorkTeam();
                        // A missing work team shows a dialog but does not return, so the login
                        // goes on.
                        if (!success) {
                            String msg = "未定义工作班组,请联系管理员为您分配所属班组";
                            DialogUtils.showOnMainThread(getCurrentActivity(), msg, null);
                        }
                        success = UserPrefs.isDistributionConfigured();
                        if (!success) {
                            String msg = "分拨作业时间有误";
                            showToast(msg);
                            return;
                        }

                        showToast("离线登录成功");
                        enterMainScreen();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (!isAlive()) return;
                        dismissProgress();
                        Timber.d("loginOffline, fail");
                        showError(e, "登录失败");
                    }
                });
    }

    /**
     * 获取用户对应的分拨作业时间
     */
    private void getAssignWorkTime() {
        // Second link of the online chain. The emitted item is not read; success is judged from
        // UserPrefs.isDistributionConfigured, and only then does updateLocalShiftData run.
        showProgress("获取分拨作业时间...");
        Disposable subscription = getApiClient().queryDistributionWorkTime(UserPrefs.getUserSiteCode())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<DistributionWorkTime>() {
                    @Override
                    public void accept(DistributionWorkTime item) {
                        dismissProgress();
                        boolean success = UserPrefs.isDistributionConfigured();
                        if (!success) {
                            String msg = "分拨作业时间有误";
                            showToast(msg);
                            return;
                        }
                        updateLocalShiftData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        showError(throwable, "获取用户分拨作业时间失败");
                    }
                });
        // The subscription is kept in getDisposable(), along with those of updateLocalShiftData
        // and updateLocalSiteData; the other chain steps keep none.
        getDisposable().add(subscription);
    }

    /**
     * 获取登录用户的工作班组信息
     */
    private void getUserWorkTeam() {
        showProgress("获取用户班组信息...");
        getApiClient().queryWorkTeam(UserPrefs.getUserId())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<WorkTeam>() {
                    @Override
                    public void accept(WorkTeam result) {
                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("getUserWorkTeam, success");

                        boolean success = UserPrefs.hasWorkTeam();
                        if (!success) {
                            String msg = "未定义工作班组,请联系管理员为您分配所属班组";
                            DialogUtils.showOnMainThread(getCurrentActivity(), msg, null);
                        }
                        getAssignWorkTime();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("getUserWorkTeam, fail");

                        showError(e, "获取用户班组信息失败");
                    }
                });
    }

    /**
     * 登录后清理过期数据
     */
    private void cleanExpiredData() {
        String message = "";

        int deleteCount = 0;

        deleteCount += new ScanItemDao(getCurrentActivity()).deleteExpireOldInventoryAndScanRecord();
        deleteCount += new WorkOrderRepository(getCurrentActivity()).deleteExpiredRecords();
        deleteCount += new ChangeOrderDbSource(getCurrentActivity()).deleteExpired();
        deleteCount += new TempRecordDbSource(getCurrentActivity()).deleteExpired();
        deleteCount += new WorkTeamRepository(getCurrentActivity()).deleteExpiredRecords();
        deleteCount += new CargoDbSource(getCurrentActivity()).deleteExpired();
        deleteCount += new ReturnOrderDao(getCurrentActivity()).deleteExpired();
        deleteCount += new EventRecordDbSource(getCurrentActivity()).deleteExpiredRecords();
        deleteCount += new TransferWorkOrderDao(getCurrentActivity()).deleteExpiredRecords();
        deleteCount += new AssemblyLineDbSource(getCurrentActivity()).deleteExpired();

        message = String.format("删除了 %d 条过期数据", deleteCount);
        Log.i("数据删除", message);

        // The counter is reused, so the second log line holds only the file count.
        deleteCount = LogFileCleaner.deleteExpired();

        message = String.format("删除了 %d 个过期日志文件", deleteCount);
        Log.i("日志删除", message);
    }

    /**
     * 初始化网络地址
     * 包括:
     * 客户端数据接口, 离线扫描,
     */
    private void initServerUrls() {
//        A 数据接口,

        String baseUrl = "http://v6.carrier.example/ws/";

//        B 离线扫描
        String commitUrl = "http://v6app.carrier.example/";

//        C DX扫描
        String scanUrl = "http://bfrscan.carrier.example/";

        // The three base URLs are set before checkAppVersion, the first network call this class
        // makes after permissions are granted.
        HttpHelper.setBaseUrl(baseUrl);
        HttpHelper.setCommitUrl(commitUrl);
        HttpHelper.setScanUrl(scanUrl);

        checkAppVersion();
    }

    /**
     * Fills the fields from the default shared preferences; a missing key gives null, which leaves
     * the field empty. saveAccount removes key_password on each online attempt. A stored
     * DeviceAssigned flag hides the assign button.
     */
    private void restoreSavedAccount() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String userName = sp.getString("key_username", null);
        String password = sp.getString("key_password", null);

        userNameEdit.setText(userName);
        passwordEdit.setText(password);

        boolean isAssigned = sp.getBoolean("DeviceAssigned", false);
        if (isAssigned) {
            assignSiteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the username with line breaks trimmed and drops any stored password. commit() writes
     * synchronously, before the login request starts.
     */
    private void saveAccount() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        String userName = DialogUtils.trimLineBreaks(userNameEdit.getText());

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_username", userName);
        editor.remove("key_password");
        editor.commit();
    }

    /**
     * Creates the sound player and exit guard, then sets the two page layouts on pageGroup before
     * any views are looked up through it, so the page layouts are in place first.
     */
    private void initViews() {
        feedbackPlayer = new FeedbackSoundPlayer(getCurrentActivity());

        exitHelper = new ThrottleGuard();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        pageGroup = findViewById(R.id.mymultiViewGroup);
        ArrayList<Integer> pages = new ArrayList<>();
        pages.add(R.layout.win_login_page1);
        pages.add(R.layout.win_login_page2);
        pageGroup.setPage(pages);

        versionText = pageGroup.findViewById(R.id.activity_login_version);
        deviceIdText = pageGroup.findViewById(R.id.activity_login_device_id);
        deviceModelText = pageGroup.findViewById(R.id.activity_login_device_model);
        ipText = pageGroup.findViewById(R.id.activity_login_ip);
        userNameEdit = pageGroup.findViewById(R.id.activity_login_etUserName);
        passwordEdit = pageGroup.findViewById(R.id.activity_login_etPassword);
        loginButton = pageGroup.findViewById(R.id.activity_login_btnLogin);
        assignSiteButton = pageGroup.findViewById(R.id.activity_login_assign_site);

        // Runs after the fields and the assign button are assigned, because it writes to them.
        restoreSavedAccount();

        loginButton.setOnClickListener(clickListener);
        assignSiteButton.setOnClickListener(clickListener);
        versionText.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends each tap by view id: the assign button, the login button, or the version
            // label, which counts toward the debug screen.
            switch (v.getId()) {
                case R.id.activity_login_assign_site:
                    openAssignSite();
                    break;
                case R.id.activity_login_btnLogin:
                    loginOnline();
                    break;

                case R.id.activity_login_version:
                    versionClickCount++;
                    if (versionClickCount > 3) {
                        Intent intent = new Intent(getCurrentActivity(), DebugActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * 在线登录
     * <p>
     * 登录之前检测手机时间是否与服务器时间一致性
     * 否则跳转网络时间同步界面
     */
    private void loginOnline() {
        if (!checkDeviceTime()) {
            return;
        }

        String deviceId = DialogUtils.trimLineBreaks(deviceIdText.getText());
        // deviceIdText is filled only by showDeviceInfo after permissions are granted, so until
        // then it is empty and login is blocked with this dialog.
        if ("".equals(deviceId)) {
            String msg = "设备硬件故障，未获取该设备的ID";
            DialogUtils.showOnMainThread(getCurrentActivity(), msg, null);
            return;
        }

        userNameEdit.setError(null);
        passwordEdit.setError(null);

        final String userName = DialogUtils.trimLineBreaks(userNameEdit.getText());
        // Only the username is trimmed; the password is sent exactly as typed.
        final String password = passwordEdit.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            String msg = "请填写用户编号";
            DialogUtils.showEditError(userNameEdit, msg);
            feedbackPlayer.playFeedback();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            String msg = "请填写密码";
            DialogUtils.showEditError(passwordEdit, msg);
            feedbackPlayer.playFeedback();
            return;
        }

        DialogUtils.hideKeyboard(this, passwordEdit);

        // The username is saved before the request, so it is kept even if the login fails.
        saveAccount();

        showProgress("正在登录...");
        getApiClient().loginWithPassword(userName, password)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("loginOnline, success");

                        boolean success = UserPrefs.isProfileComplete();
                        if (!success) {
                            DialogUtils.showOnMainThread(getCurrentActivity(), "获取用户失败，请重新登录", null);
                            return;
                        }
                        // Starts the sync chain: work team, distribution work time, shift teams,
                        // sites, routes, warehouse, function configuration, alternate routes, site
                        // sort codes, then the main screen.
                        getUserWorkTeam();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("loginOnline, fail");

                        // An ApiException is a server-side refusal and is shown as is. Any other
                        // error moves on to loginOffline with the same credentials.
                        if (e instanceof ApiException) {
                            showApiError((ApiException) e);
                        } else {
                            loginOffline(userName, password);
                        }
                    }
                });
    }

    /**
     * 2秒后若仍在第一页则翻到下一页
     */
    private void hideLoadingLater() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pageGroup.currentPage == 0) {
                    pageGroup.scrollToNextPage();
                }
            }
        };
        handler.postDelayed(runnable, 2000L);
    }

    /**
     * 下载最新的路由数据
     */
    private void updateLocalRoute() {

        showProgress("更新本地路由数据...");
        getApiClient().syncRoutes()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("updateLocalRoute, success");

                        updateLocalWarehouseData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("updateLocalRoute, fail");

                        showError(e, "更新本地路由数据失败");
                    }
                });
    }

    /**
     * 更新本地的站点数据
     */
    private void updateLocalSiteData() {

        showProgress(R.string.tip_loading_site_data);

        SyncDataResetter dataResetter = new SyncDataResetter();
        // The sync record for Site is fetched or created, and its current version is sent to
        // syncSites along with 0.
        SyncDataInfo syncInfo = dataResetter.getOrCreateSyncInfo(Site.class, this);
        Disposable subscription = getApiClient().syncSites(syncInfo.getCurrentVersion(), 0)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<SyncBatch<Site>>() {
                    @Override
                    public void accept(SyncBatch<Site> result) {
                        // The emitted batch is not read here; success just moves on to
                        // updateLocalRoute.
                        dismissProgress();
                        updateLocalRoute();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        // Failure shows only a toast and ends the chain, so the user has to log in
                        // again.
                        showToast("同步站点失败，请重试");
                    }
                });
        getDisposable().add(subscription);
    }

    /**
     * 更新本地的仓库信息和倒货车辆
     */
    private void updateLocalWarehouseData() {

        showProgress("更新本地仓库和倒货车辆信息...");
        getApiClient().syncStorehouseInfo()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("updateLocalWarehouseAndTransferVehicle, success");

                        updateLocalFunctionConfiguration();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("updateLocalWarehouseAndTransferVehicle, fail");

                        showError(e, "获取仓库和倒货车辆信息失败");
                    }
                });
    }

    /**
     * 更新登录用户班组分拨班次数据
     */
    private void updateLocalShiftData() {

        // Runs after the distribution work time check and leads on to updateLocalSiteData.
        showProgress("更新班组数据...");
        Disposable subscription = getApiClient().syncWorkTeams()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        dismissProgress();
                        updateLocalSiteData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        showError(throwable, "获取分拨班组信息失败");
                    }
                });
        getDisposable().add(subscription);
    }

    /**
     * 更新登录用户所属站点的分拣编码
     */
    private void updateLocalSiteSortCode() {
        showProgress("更新站点分拣编码...");
        getApiClient().syncSiteSortCodes()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("updateLocalSiteSortCode, success");

                        showToast("在线登录成功");
                        enterMainScreen();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("updateLocalSiteSortCode, fail");

                        showError(e, "获取站点分拣编码失败");
                    }
                });
    }

    /**
     * 更新功能配置 视图配置
     */
    private void updateLocalFunctionConfiguration() {
        // Besides the item callback, the completion Action also moves on to
        // updateLocalAlternateRoute, so the chain goes on when the stream completes without
        // emitting an item.
        showProgress("更新功能配置信息...");
        getApiClient().syncConfigEntries()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {

                        if (!isAlive()) return;

                        dismissProgress();
                        Timber.d("updateLocalFunctionConfiguration, success");

                        updateLocalAlternateRoute();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        if (!isAlive()) return;

                        dismissProgress();
                        Timber.d("updateLocalFunctionConfiguration, fail");

                        showError(e, "获取功能配置信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        if (!isAlive()) return;
                        dismissProgress();
                        Timber.d("updateLocalFunctionConfiguration, complete");
                        updateLocalAlternateRoute();
                    }
                });
    }

    /**
     * 更新本地的备用路由
     */
    private void updateLocalAlternateRoute() {
        // Runs after the function configuration and leads on to updateLocalSiteSortCode.
        showProgress("更新备用路由...");
        getApiClient().syncAlternateRoutes()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        if (!isAlive()) return;

                        dismissProgress();
                        Timber.d("updateLocalAlternateRoute, success");
                        updateLocalSiteSortCode();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.d("updateLocalAlternateRoute, fail");

                        showError(e, "获取备用路由失败");
                    }
                });
    }

    /**
     * 清理过期数据后进入主界面
     */
    private void enterMainScreen() {
        cleanExpiredData();
        IdleWatcher.getInstance(this).start();
        ActivityStack.finishAll();
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The assign button is hidden only for an OK result that carries data.
        if (requestCode == REQ_CODE_ASSIGN_SITE) {
            if (resultCode == RESULT_OK && data != null) {
                assignSiteButton.setVisibility(View.GONE);
            }
        } else if (requestCode == 100) {
            resultSignal.setValue(Boolean.TRUE);
        }
    }


    //region 生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);

        // Logs the URL that ApiPaths builds for this path, under the tag SP3.
        String url = ApiPaths.url("workorder/v2/searchNew");
        Timber.tag("SP3").d(url);

        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        IdleWatcher.getInstance(this).stop();

        initViews();
        UserPrefs.logUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled; key repeats while the key is held pass to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press shows the double-press hint and starts exitHelper. A press while it reports
     * busy releases ViewCleaner, finishes, and ends the process with System.exit(0).
     */
    private void handleBackPress() {
        if (exitHelper.isBusy()) {
            ViewCleaner.release(getApplicationContext());
            finish();
            System.exit(0);
        } else {
            String msg = getString(R.string.main_double_to_exit);
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            exitHelper.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PermissionUtils.instance.requestPermission(getCurrentActivity(),
                () -> {
                    showDeviceInfo();
                    initServerUrls();
                }, () -> ToastUtils.showLong("请授权后使用!")
        );
    }

    /**
     * The version label always shows "release". getIPAddress(true) asks for an IPv4 address. The
     * device id shown here is what loginOnline later checks.
     */
    private void showDeviceInfo() {
        String debugInfo = "release";
        showVersionLabel(debugInfo);

        String deviceModel = DeviceUtils.getModel();
        String ipAddress = NetworkUtils.getIPAddress(true);

        deviceModelText.setText(deviceModel);
        deviceIdText.setText(HttpHelper.getDeviceId());
        ipText.setText(ipAddress);
    }
    //endregion

    public static void start(Activity activity, int flags) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(flags);
        activity.startActivity(intent);
    }

    @Override
    public void onTokenInvalid() {
        showToast(R.string.token_invalidation);
    }
}

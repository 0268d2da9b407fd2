/*
 * Lets the logged-in user set themselves as the operator on the DWS device at a given ip. A submit
 * click first asks the API for the members of the user's work team with MoveType.NORMAL. Only a
 * non-empty list leads on to submitPresetInfo, which sends the user's id and name to a site-server
 * URL that names the DWS ip and port 6000. On success the app returns to MainActivity; each
 * failure is shown as a toast. Every callback returns early once the activity is no longer alive.
 */
package com.ixvoro.android.v6app.ui.assemblyline.dws;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.model2.ApiResponse;
import com.ixvoro.android.v6app.model2.AttendanceRecord;
import com.ixvoro.android.v6app.ui.MainActivity;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

import app.util.DialogUtils;

import timber.log.Timber;

public class DwsEditPresetInfoActivity extends TopBarActivity {

    @BindView(R.id.operate_user_name_tv)
    TextView mOperateUserNameTv;

    /**
     * The DWS ip from the launching intent, read before views are bound. It is null if the intent
     * had no "dwsIp" extra.
     */
    String ip;


    /**
     * Opens the edit screen without preset info.
     */
    public static void start(Activity activity, String ip) {
        startWithInfo(activity, ip, null);
    }

    public static void startWithInfo(Activity activity, String ip, ApiResponse.UserInfo presetInfo) {
        Intent intent = new Intent(activity, DwsEditPresetInfoActivity.class);
        intent.putExtra("dwsIp", ip);
        intent.putExtra("dwsPresetInfo", presetInfo);
        activity.startActivity(intent);
    }

    private String buildSubmitUrl(String ip) {
        return String.format("http://%s/pda/submitpresetinfo/%s:%s",
                UserPrefs.getSiteServerAddress(), ip, "6000");
    }

    /**
     * Runs in onCreate before binding, so ip is set before any click can reach submitPresetInfo.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            ip = intent.getStringExtra("dwsIp");
            ApiResponse.UserInfo presetInfo = (ApiResponse.UserInfo) intent.getSerializableExtra("dwsPresetInfo");
        }
    }

    /**
     * Shows the logged-in user's name, which is the same name that submitPresetInfo sends.
     */
    private void initView() {
        setTitle("设置DWS信息");

        mOperateUserNameTv.setText(UserPrefs.getUserName());

        DialogUtils.setAdjustPan(this);
    }


    /**
     * Builds an AttendanceRecord from the logged-in user and sends it through checkPermission to
     * the DWS URL. The Boolean that comes back decides success or failure.
     */
    private void submitPresetInfo() {
        AttendanceRecord record = new AttendanceRecord();
        record.userId = UserPrefs.getUserId();
        record.userName = UserPrefs.getUserName();

        // An empty site server address would leave the URL with no host, so nothing is sent and a
        // tip is shown instead.
        if (TextUtils.isEmpty(UserPrefs.getSiteServerAddress())) {
            showToast(R.string.tip_dws_ip_empty);
            return;
        }

        String url = buildSubmitUrl(ip);

        getApiClient().checkPermission(url, record)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        // The reply can arrive after the activity has finished, so isAlive guards
                        // every UI call.
                        if (!isAlive()) {
                            return;
                        }

                        dismissProgress();
                        // Boolean.TRUE.equals treats a null result the same as false.
                        if (!Boolean.TRUE.equals(success)) {
                            Timber.d("setDwsPresetInfo, fail");
                            ToastUtils.showShort("设置DWS信息失败");
                            return;
                        }
                        Timber.d("setDwsPresetInfo, success");

                        ToastUtils.showShort("设置成功");

                        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and
                        // removes the screens above it, instead of stacking a new one.
                        MainActivity.start(getCurrentActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        if (!isAlive()) {
                            return;
                        }

                        dismissProgress();
                        Timber.d("setDwsPresetInfo, fail");

                        showError(t, "设置DWS信息失败");
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dws_edit_preset_info);

        readIntent();
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        initView();
    }


    /**
     * The team check comes first: a preset is submitted only when queryTeamMembers returns at
     * least one member.
     */
    @OnClick
    public void onViewClicked() {
        // Both callbacks dismiss this progress before doing anything else.
        showProgress("检查班组组员");
        getApiClient().queryTeamMembers(UserPrefs.getUserWorkTeamId(), MoveType.NORMAL)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<Employee>>() {
                    @Override
                    public void accept(List<Employee> result) {
                        if (!isAlive()) {
                            return;
                        }

                        dismissProgress();
                        Timber.d("getTeamMembers, success");

                        // An empty team stops here with a toast asking the user to add members
                        // first.
                        if (result.isEmpty()) {
                            ToastUtils.showShort("请先添加组员");
                        } else {
                            submitPresetInfo();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        if (!isAlive()) {
                            return;
                        }

                        dismissProgress();
                        Timber.d("getTeamMembers, fail");

                        showError(t, "检查班组组员失败");
                    }
                });
    }
}

/*
 * Shows the operator currently preset on a DWS device and leads to DwsEditPresetInfoActivity to
 * change it. readIntent takes the ip and preset info from the launching intent before views are
 * bound, and initView then fills the label from presetInfo.userName. If the preset belongs to
 * another user, the modify button asks for confirmation first; otherwise it opens the edit screen
 * at once. Both paths pass ip and presetInfo along.
 */
package com.ixvoro.android.v6app.ui.assemblyline.dws;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.model2.ApiResponse;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import app.util.DialogUtils;

public class DwsPresetInfoActivity extends TopBarActivity {
    @BindView(R.id.operate_user_name_tv)
    TextView mOperateUserNameTv;

    String ip;
    /**
     * Set only from the intent. initView and onViewClicked read its fields, so this screen needs a
     * non-null "dwsPresetInfo" extra.
     */
    ApiResponse.UserInfo presetInfo;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            ip = intent.getStringExtra("dwsIp");
            presetInfo = (ApiResponse.UserInfo) intent.getSerializableExtra("dwsPresetInfo");
        }
    }

    private void initView() {
        setTitle("DWS预设信息");

        mOperateUserNameTv.setText(presetInfo.userName);

        DialogUtils.setAdjustPan(this);
    }


    public static void start(Activity activity, String ip, ApiResponse.UserInfo presetInfo) {
        Intent intent = new Intent(activity, DwsPresetInfoActivity.class);
        intent.putExtra("dwsIp", ip);
        intent.putExtra("dwsPresetInfo", presetInfo);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dws_preset_info);

        readIntent();
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        initView();
    }


    @OnClick
    public void onViewClicked() {
        // Compares the preset's userId with the logged-in user's id. If they differ, the user must
        // confirm before editing, and cancel just closes the dialog.
        if (presetInfo.userId != UserPrefs.getUserId()) {
            // The preset owner's name fills the first %s and the logged-in user's name the second.
            String msg = String.format("当前操作班组为%s,是否修改为把枪登录班组%s？",
                    presetInfo.userName, UserPrefs.getUserName());

            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getCurrentActivity is used here because inside the anonymous
                            // listener, this refers to the listener and not to the activity.
                            DwsEditPresetInfoActivity.startWithInfo(getCurrentActivity(), ip, presetInfo);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            DwsEditPresetInfoActivity.startWithInfo(this, ip, presetInfo);
        }
    }
}

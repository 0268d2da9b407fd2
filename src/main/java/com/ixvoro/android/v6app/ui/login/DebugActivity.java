/*
 * Shows a read-only text block with the app version name and code, the device ID and the three
 * server URLs reported by HttpHelper.
 */
package com.ixvoro.android.v6app.ui.login;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

/**
 * 调试信息：版本、设备ID和使用中的服务器地址
 */
public class DebugActivity extends TopBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_debug);
        setTitle("调试信息");

        // The text is built once in onCreate, so values that change while the screen is open
        // appear only after it is reopened.
        String info = "版本：" + AppUtils.getAppVersionName() + " [" + AppUtils.getAppVersionCode() + "]"
                + "\n设备ID：" + HttpHelper.getDeviceId()
                + "\n数据接口：" + HttpHelper.getBaseUrl()
                + "\n离线扫描：" + HttpHelper.getCommitUrl()
                + "\nDX扫描：" + HttpHelper.getScanUrl();
        TextView infoView = findViewById(R.id.debug_info);
        infoView.setText(info);
    }
}

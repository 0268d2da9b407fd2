/*
 * Settings page with two entries. The site-sync entry opens SiteSyncActivity and the config entry
 * opens TestActivity, both launched from getCurrentActivity.
 */
package com.ixvoro.android.v6app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

/**
 * 设置：本目录中的站点数据同步和配置同步页面
 */
public class SettingActivity extends TopBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        getLifecycleHelper().inject(this);
        setTitle("设置");

        findViewById(R.id.setting_site_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getCurrentActivity(), SiteSyncActivity.class));
            }
        });
        findViewById(R.id.setting_apollo_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestActivity.start(getCurrentActivity());
            }
        });
    }
}

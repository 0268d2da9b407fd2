/*
 * Shows the version of the locally stored site data and lets the user sync site data from that
 * version. The version is read again each time it is needed, so after a successful sync the label
 * shows whatever the sync left stored. The server call runs on the io scheduler, the result is
 * handled on the UI scheduler, and the subscription is added to the base activity's disposable
 * set.
 */
package com.ixvoro.android.v6app.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.binding.SiteSyncBinding;
import com.ixvoro.android.v6app.data.dao.SyncDataResetter;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.ixvoro.android.v6app.model2.SyncBatch;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 站点数据同步：显示本地站点数据版本，按钮从该版本起同步站点数据
 */
public class SiteSyncActivity extends BaseActivity {

    private SiteSyncBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SiteSyncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycleHelper().inject(this);

        setupToolbar(binding.toolbar);
        setTitle("站点数据同步");
        binding.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncSites();
            }
        });
        showSiteVersion();
    }

    /**
     * Looked up again on every call rather than cached, so the label and the next sync both see
     * the version as currently stored.
     */
    private SyncDataInfo getSyncInfo() {
        return new SyncDataResetter().getOrCreateSyncInfo(Site.class, this);
    }

    private void showSiteVersion() {
        // The label is set once in onCreate and again after each successful sync.
        binding.tvSiteVersion.setText(String.format("站点数据版本：%s", getSyncInfo().getCurrentVersion()));
    }

    private void syncSites() {
        showProgress(R.string.tip_loading_site_data);
        // The sync starts from the stored version.
        Disposable subscription = getApiClient().syncSites(getSyncInfo().getCurrentVersion(), 0)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<SyncBatch<Site>>() {
                    @Override
                    public void accept(SyncBatch<Site> result) {
                        dismissProgress();
                        // The version is read back from the store, so the label reflects the sync
                        // just completed.
                        showSiteVersion();
                        showToast("站点数据同步完成");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        // A failed sync leaves the version label as it was.
                        showError(throwable, "同步站点失败，请重试");
                    }
                });
        getDisposable().add(subscription);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow simply closes this page.
        finish();
        return true;
    }
}

/*
 * Shows a device check list received from the caller and submits the filled-in results. start()
 * puts the CheckResponse into the intent, and onCreate reads it back and closes at once if it is
 * absent. setupViews lists its items through CheckItemAdapter. Submit checks every item in order
 * and normalises number items. It then adds the user and site from the stored prefs and uploads
 * the same object. On success it moves on to the move orders screen and closes this one.
 */
package com.ixvoro.android.v6app.ui.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.adapter.CheckItemAdapter;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.net.model.CheckResponse;
import com.ixvoro.android.v6app.databinding.ActivityDeviceCheckBinding;
import com.ixvoro.android.v6app.ui.base.BaseActivity2;

import io.reactivex.functions.Consumer;

public class DeviceCheckActivity extends BaseActivity2 {

    private ActivityDeviceCheckBinding binding;
    /**
     * Passed in through the intent as a Serializable. The submit loop reads results from the same
     * item list that the adapter displays.
     */
    private CheckResponse checkResponse;

    private void setupViews() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("设备点检");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getCurrentActivity(),
                layoutManager.getOrientation());
        binding.recyclerView.addItemDecoration(itemDecoration);

        CheckItemAdapter checkItemAdapter = new CheckItemAdapter(checkResponse.getCheckItemList(),
                getCurrentActivity());
        binding.recyclerView.setAdapter(checkItemAdapter);

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Validation stops at the first failing item in list order, with a toast naming
                // it. Number items before it have already been rewritten in place with their
                // normalised value.
                for (CheckResponse.CheckItem item : checkResponse.getCheckItemList()) {
                    String checkResult = item.getCheckResult();
                    // TextUtils.isEmpty treats null and "" alike, so every item, whatever its
                    // type, needs a result.
                    if (TextUtils.isEmpty(checkResult)) {
                        showToast(item.getCheckItemName() + "必填");
                        return;
                    }
                    if (CheckResponse.ItemType.NUMBER.equals(item.getCheckItemType())) {
                        // Number items are normalised through Integer.parseInt, so "007" becomes
                        // "7"; non-numeric or overflowing input names the item and sends nothing.
                        try {
                            checkResult = String.valueOf(Integer.parseInt(checkResult));
                        } catch (NumberFormatException e) {
                            showToast(item.getCheckItemName() + "须为整数");
                            return;
                        }
                        item.setCheckResult(checkResult);
                    }
                }
                // User and site fields are filled only after every item has passed, just before
                // the upload.
                checkResponse.setLoginUserId(UserPrefs.getUserId());
                checkResponse.setLoginUserName(UserPrefs.getUserName());
                checkResponse.setHubCode(UserPrefs.getUserSiteCode());
                checkResponse.setHubName(UserPrefs.getUserSiteName());
                showProgress(R.string.text_loading);
                getDisposable().add(getApiClient().submitCheck(checkResponse)
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<Boolean>() {
                            @Override public void accept(Boolean item) throws Exception {
                                dismissProgress();
                                // On success the next screen opens and this one finishes, so back
                                // does not return to the check.
                                MoveOrdersActivity.start(DeviceCheckActivity.this);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override public void accept(Throwable item) throws Exception {
                                dismissProgress();
                                item.printStackTrace();
                                // On failure the activity stays open with the entered results, so
                                // the user can submit again.
                                showError(item, "提交接口调用失败");
                            }
                        }));
            }
        });
    }

    public static void start(Activity activity, CheckResponse checkResponse) {
        Intent starter = new Intent(activity, DeviceCheckActivity.class);
        starter.putExtra("TYPE_RESPONSE", checkResponse);
        activity.startActivity(starter);
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceCheckBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        getLifecycleHelper().inject(this);
        // The key has to match the one start() uses.
        checkResponse = (CheckResponse) getIntent().getSerializableExtra("TYPE_RESPONSE");
        // With no response there is nothing to list, and setupViews would dereference it, so the
        // activity closes before any view setup.
        if (checkResponse == null) {
            finish();
            return;
        }
        setupViews();
    }
}

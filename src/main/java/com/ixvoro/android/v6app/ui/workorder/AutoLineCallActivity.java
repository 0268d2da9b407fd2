/*
 * Shows a hub's parking-slot call list. loadData fetches the hub name, the team, the planned slot
 * codes and a list of slot statuses, then refills the list behind the adapter. Tapping a row opens
 * a confirmation dialog, and the row's type decides whether it calls startWork or stopWork. Each
 * of those reloads the list once the server answers. Every request runs on the io scheduler, is
 * observed on the main thread and is added to getDisposable().
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.kit.view.widget.SwipeRefreshLayout;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.AreaValidator;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.data.api.autoline.AutoLineCallInfo;
import com.ixvoro.android.v6app.data.api.autoline.ParkingLotCall;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.ixvoro.android.v6app.ui.base.ItemClickListener;
import com.ixvoro.android.v6app.ui.workorder.adapter.AutoLineCallAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>描述：网点叫号主页</p>
 */
public class AutoLineCallActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.work_team_list_view)
    ListView listView;
    @BindView(R.id.list_empty_tv)
    TextView emptyTv;
    @BindView(R.id.tvSite)
    TextView siteTv;
    @BindView(R.id.teamTv)
    TextView teamTv;
    @BindView(R.id.carportPlanTv)
    TextView carportPlanTv;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btnWorkList)
    TextView btnWorkList;
    private AutoLineCallAdapter listAdapter;
    /**
     * Backs listAdapter; loadData clears and refills this same instance and then calls
     * notifyDataSetChanged.
     */
    private List<ParkingLotCall> parkingLotStatuses;

    private void loadData() {

        // Both the success and the error consumer dismiss this progress indicator, so it is hidden
        // whichever way the request ends.
        showProgress(R.string.text_loading);
        Disposable request = getApiClient().queryParkingLots()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AutoLineCallInfo>() {
                    @Override
                    public void accept(AutoLineCallInfo autoLineCallInfo) {

                        dismissProgress();

                        // A null response only hides the progress; the rows and the header texts
                        // keep their previous values.
                        if (autoLineCallInfo == null) return;

                        // The rows are replaced only when the new status list is non-empty. An
                        // empty or null list leaves the previous rows on screen, while the header
                        // texts below are still rewritten.
                        if (CollectionUtils.isNotEmpty(autoLineCallInfo.getParkingLotStatuses())) {
                            parkingLotStatuses.clear();
                            parkingLotStatuses.addAll(autoLineCallInfo.getParkingLotStatuses());
                            listAdapter.notifyDataSetChanged();
                        }

                        siteTv.setText(AreaValidator.nonNull(autoLineCallInfo.getHubName()));
                        teamTv.setText("班组：" + AreaValidator.nonNull(autoLineCallInfo.getWorkTeamLoginName()));
                        carportPlanTv.setText("作业计划卡位：" + AreaValidator.nonNull(autoLineCallInfo.getParkingLotCodes()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        // On failure the list is not touched; only the throwable's message is
                        // shown as a short toast.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
        getDisposable().add(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        setContentView(R.layout.activity_auto_line_call);
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));
        setupToolbar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("网点叫号");

        listAdapter = new AutoLineCallAdapter(new ArrayList<ParkingLotCall>());
        parkingLotStatuses = new ArrayList<>();
        listAdapter = new AutoLineCallAdapter(parkingLotStatuses);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        // With this empty view, emptyTv is shown whenever the adapter has no rows, for example
        // before the first load returns.
        listView.setEmptyView(emptyTv);

        // The current screen is closed first, then the unload work-order list is opened. With
        // CLEAR_TOP, if that activity is already in the task, the activities above it are removed.
        btnWorkList.setOnClickListener(v -> {
            finish();
            WorkOrdersActivity.start(getCurrentActivity(),
                    WorkType.ASSEMBLY_LINE_WORK_ORDER_UNLOAD,
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        });

        listAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                ParkingLotCall item = (ParkingLotCall) o;
                boolean isStart;
                String action;
                // Only a type of exactly 1 offers 开始作业 and leads to startWork; every other value
                // offers 停止作业 and leads to stopWork.
                if (item.getType() == 1) {
                    isStart = true;
                    action = "开始作业";
                } else {
                    isStart = false;
                    action = "停止作业";
                }
                showConfirmDialog(action, isStart, item.getParkingLotCode());
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setRefreshing(false) runs as soon as the request starts, not when it returns.
                // The pull spinner therefore vanishes at once, and loadData's own progress
                // indicator covers the wait.
                loadData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        loadData();
    }

    /**
     * Started for a result with request code 111, so the caller sees it in onActivityResult under
     * that code; nothing in this screen calls setResult.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AutoLineCallActivity.class);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Only the positive button sends a request; 再想想 has a null listener and just closes the
     * dialog. The listener captures isStart and parkingLotCode, so the slot tapped is the one
     * sent.
     */
    private void showConfirmDialog(String title, boolean isStart, String parkingLotCode) {
        new AlertDialog.Builder(this)
                .setMessage("是否确定" + title + "？")
                .setPositiveButton(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isStart) {
                            startWork(parkingLotCode);
                        } else {
                            stopWork(parkingLotCode);
                        }
                    }
                }).setNegativeButton("再想想", null)
                .create()
                .show();
    }

    /**
     * Sends the stop request for one slot code. The Boolean result is not inspected, so true and
     * false both trigger a full reload through loadData, while an error only shows a toast.
     */
    private void stopWork(String parkingLotCode) {
        showProgress(R.string.text_loading);
        Disposable request = getApiClient().stopParkingLot(parkingLotCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) {
                        dismissProgress();

                        // The request's own progress indicator is dismissed before loadData shows
                        // a new one for the reload.
                        loadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
        getDisposable().add(request);

    }

    /**
     * Same flow as stopWork but calls startParkingLot; any success value reloads the list and an
     * error only shows a toast.
     */
    private void startWork(String parkingLotCode) {
        showProgress(R.string.text_loading);
        Disposable request = getApiClient().startParkingLot(parkingLotCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) {
                        dismissProgress();

                        loadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
        getDisposable().add(request);

    }
}

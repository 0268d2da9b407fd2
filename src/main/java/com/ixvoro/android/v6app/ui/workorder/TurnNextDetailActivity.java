/*
 * Fetches and shows the turn-next details of one work order. A caller passes the WorkOrder through
 * start(), and onCreate reads it back from the intent and finishes at once if it is missing.
 * initView then wires an empty list into ListAdapter before loadData asks the API for the details.
 * On success the two total labels are filled and the rows go to the adapter, which draws each
 * entry through a ViewHolder whose text views ButterKnife binds.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.data.remote.response.TurnNextDetail;
import com.ixvoro.android.v6app.databinding.ActTurnExtDetailBinding;
import com.ixvoro.android.v6app.ui.base.BaseActivity2;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class TurnNextDetailActivity extends BaseActivity2 {
    /**
     * Intent extra key shared by start() and onCreate; if the two ever differ, onCreate reads null
     * and finishes.
     */
    private static final String WORK_ORDER = "workOrder";
    List<TurnNextDetail> turnNextDetails;
    private ActTurnExtDetailBinding binding;

    private WorkOrder workOrder;

    private ListAdapter listAdapter;

    /**
     * Requests details for the work order's server id on the io scheduler and handles the result
     * on the main scheduler, so both callbacks may touch views. The subscription is registered
     * with getRxManager(). Requires workOrder and listAdapter to be set, which onCreate and
     * initView ensure before calling.
     */
    private void loadData() {
        showProgress();
        getDisposable().add(getApiClient().getTurnNextDetail(workOrder.getServerWorkOrderId())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<TurnNextDetail>() {
                    @Override
                    public void accept(TurnNextDetail result) {
                        dismissProgress();
                        // Totals are printed as label, value and a ton suffix, so a total of 3.5
                        // shows as 已前转货量:3.5吨.
                        binding.totalAlreadyTurnNextVolumeTv.setText("已前转货量:" + result.getTotalAlreadyTurnNextVolume() + "吨");
                        binding.errorLoadVolumeTv.setText("已错分货量:" + result.getErrorLoadVolume() + "吨");
                        listAdapter.updateItems(result.getTurnNextDetailList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) {
                        dismissProgress();
                        // Both callbacks hide the loading indicator first, so it is cleared
                        // however the request ends.
                        showError(result, "获取前转详情出错，请重试");
                    }
                }));

    }

    /**
     * Packs the WorkOrder as a serializable extra under WORK_ORDER and starts this activity from
     * the given one.
     */
    public static void start(Activity from, WorkOrder workOrder) {
        Intent i = new Intent(from, TurnNextDetailActivity.class);
        i.putExtra(WORK_ORDER, workOrder);
        from.startActivity(i);
    }

    private void initView() {
        // The adapter must exist before loadData runs, because the success callback calls
        // listAdapter.onResult.
        turnNextDetails = new ArrayList<>();
        listAdapter = new ListAdapter(turnNextDetails);
        binding.listView.setAdapter(listAdapter);
        loadData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActTurnExtDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycleHelper().inject(this);
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("前转计划方案");
        // A missing extra gives null; finishing here keeps initView from reaching loadData, which
        // reads workOrder.getServerWorkOrderId().
        workOrder = (WorkOrder) getIntent().getSerializableExtra(WORK_ORDER);
        if (workOrder == null) {
            finish();
            return;
        }
        initView();
    }

    static class ListAdapter extends BaseListAdapter<TurnNextDetail> {

        public ListAdapter(List<TurnNextDetail> item) {
            super(item);
        }

        /**
         * Reuses convertView when the list recycles a row and keeps its ViewHolder in the view
         * tag, so view lookup happens once per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_turn_next_detail, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TurnNextDetail turnExt = getItem(position);
            // A null item returns the row without touching its text views.
            if (turnExt == null) {
                return convertView;
            }
            // Each field gets its label prefix and volumes a ton suffix, so a turn-next volume of
            // 12 reads 申请货量:12吨.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            viewHolder.submitTimeTv.setText("申请时间:" + dateFormat.format(turnExt.getSubmitTime()));
            viewHolder.turnNextVolumeTv.setText("申请货量:" + turnExt.getTurnNextVolume() + "吨");
            viewHolder.planHubNameTv.setText("计划下一站:" + turnExt.getPlanHubName());
            viewHolder.destHubNameTv.setText("目的站:" + turnExt.getDestHubName());
            viewHolder.adjustHubNameTv.setText("调整下一站:" + turnExt.getAdjustHubName());
            viewHolder.scanCodeTv.setText("考勤码:" + turnExt.getScanCode());
            viewHolder.alreadyTurnNextVolumeTv.setText("已转货量:" + turnExt.getAlreadyTurnNextVolume() + "吨");
            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.submitTimeTv)
            TextView submitTimeTv;
            @BindView(R.id.turnNextVolumeTv)
            TextView turnNextVolumeTv;
            @BindView(R.id.planHubNameTv)
            TextView planHubNameTv;
            @BindView(R.id.destHubNameTv)
            TextView destHubNameTv;
            @BindView(R.id.adjustHubNameTv)
            TextView adjustHubNameTv;
            @BindView(R.id.scanCodeTv)
            TextView scanCodeTv;
            @BindView(R.id.alreadyTurnNextVolumeTv)
            TextView alreadyTurnNextVolumeTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Lists the work orders that queryTurnNextOrders returns for the user's site in a pull-to-refresh
 * list, and opens the scan screen for an order when its row's detail area is tapped. Every refresh
 * runs loadOrders, which fetches on the io scheduler and hands the result to the adapter on the ui
 * scheduler. Refreshes start automatically in initViews and again in onResume. The adapter builds
 * each row from one TurnNextOrder and picks the volume text, the highlight colour and whether the
 * start-time line is shown from the order's status.
 */
package com.ixvoro.android.v6app.ui.move;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.util.AreaValidator;
import com.ixvoro.android.v6app.app.widget.ViewUtils;
import com.ixvoro.android.v6app.data.enums.OrderStatus;
import com.ixvoro.android.v6app.data.model.move.TurnNextOrder;
import com.ixvoro.android.v6app.databinding.ActForwardOrderBinding;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.ixvoro.android.v6app.ui.base.ItemClickListener;
import com.blankj.utilcode.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.util.DynamicTimeFormat;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;

/**
 * 功能描述：前转工单
 */
public class TurnNextOrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Inflated in onCreate; all later view access goes through it.
     */
    private ActForwardOrderBinding binding;
    /**
     * Created empty in initViews and refilled by each successful load.
     */
    private MyAdapter adapter;

    /**
     * Starts this screen with no extras, because the list depends only on the stored site code.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TurnNextOrderListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActForwardOrderBinding.inflate(getLayoutInflater());
        // The dependencies are injected before the content view is set, so they are already in place when
        // loading starts.
        getLifecycleHelper().inject(this);

        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("前转工单");
        // initViews starts the first automatic refresh, so loading begins from here.
        initViews();
    }

    /**
     * Its only caller is the refresh listener, so each pull or autoRefresh sends one request.
     */
    private void loadOrders() {
        showProgress("加载数据中...");
        // The subscription is kept with the activity's other disposables. Results are observed on
        // the ui scheduler because they update views.
        getDisposable().add(getApiClient()
                .queryTurnNextOrders(UserPrefs.getUserSiteCode())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(item -> {
                    dismissProgress();
                    // An empty or null result only changes the empty-view text; the adapter is
                    // still given the result, so earlier rows are replaced.
                    if (CollectionUtils.isEmpty(item)) {
                        binding.emptyView.setText("暂无数据");
                    }
                    adapter.updateItems(item);
                    // Both the success and the error branch end the refresh, so the pull-down
                    // header stops in either case.
                    binding.refreshLayout.finishRefresh();
                }, throwable -> {
                    dismissProgress();
                    showError(throwable, "加载数据失败");
                    binding.refreshLayout.finishRefresh();
                }));
    }

    private void initViews() {
        adapter = new MyAdapter(new ArrayList<>(0));
        binding.listView.setAdapter(adapter);
        // The ListView shows emptyView in place of the list whenever the adapter has no rows.
        binding.listView.setEmptyView(binding.emptyView);
        // This is a static setter, so the header creator applies process-wide and not only to this
        // layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader header = new ClassicsHeader(context);
                header.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
                return header;
            }
        });
        ViewUtils.applyMargin(binding.listView, R.dimen.margin_near_0);
        // 添加下拉刷新事件
        binding.refreshLayout.setOnRefreshListener(layout -> loadOrders());
        // Runs the refresh listener, and so loadOrders, with the header animation; this is the
        // first load.
        binding.refreshLayout.autoRefresh();
        // Taps on a row's detail area lead here with that row's order, which is passed to the scan
        // screen.
        adapter.setOnItemChildClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                TurnNextOrder order = (TurnNextOrder) item;
                TurnNextOrderScanActivity.start(TurnNextOrderListActivity.this, order);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the scan screen for the order at the tapped position.
        TurnNextOrderScanActivity.start(TurnNextOrderListActivity.this, adapter.getItem(position));
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen comes back to the foreground; on first start this follows
        // right after the autoRefresh from initViews.
        super.onResume();
        SmartRefreshLayout refreshLayout = binding.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    public static class MyAdapter extends BaseListAdapter<TurnNextOrder> {

        /**
         * Set by setOnItemChildClickListener. It may stay null, and then detail taps do nothing.
         */
        private ItemClickListener itemChildListener;

        public MyAdapter(List<TurnNextOrder> data) {
            super(data);
        }

        /**
         * Caches one row's views and is stored as the row view's tag, so recycled rows skip the id
         * lookups.
         */
        static class ViewHolder {
            @BindView(R.id.planNextCenterNameTv)
            @SuppressLint("NonConstantResourceId")
            TextView planNextCenterNameTv;
            @BindView(R.id.alterNextCenterNameTv)
            @SuppressLint("NonConstantResourceId")
            TextView alterNextCenterNameTv;
            @BindView(R.id.destCenterNameTv)
            @SuppressLint("NonConstantResourceId")
            TextView destCenterNameTv;
            @BindView(R.id.planVolumeTv)
            @SuppressLint("NonConstantResourceId")
            TextView planVolumeTv;
            @BindView(R.id.doTimeTv)
            @SuppressLint("NonConstantResourceId")
            TextView doTimeTv;
            @BindView(R.id.doneTimeTv)
            @SuppressLint("NonConstantResourceId")
            TextView doneTimeTv;
            @BindView(R.id.statusTv)
            TextView statusTv;
            @BindView(R.id.llDetail)
            LinearLayout linearLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ViewHolder viewHolder;
            // A row is inflated and given a new holder only when there is no recycled view to
            // reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_forward_work_ordre, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TurnNextOrder order = getItem(position);
            // A null item leaves the row view unchanged.
            if (order == null) {
                return convertView;
            }
            viewHolder.planNextCenterNameTv.setText(AreaValidator.nonNull(order.getPlanNextCenterCargoAreaCode()) + AreaValidator.nonNull(order.getPlanNextCenterName()));
            viewHolder.alterNextCenterNameTv.setText(AreaValidator.nonNull(order.getAlterNextCenterCargoAreaCode()) + AreaValidator.nonNull(order.getAlterNextCenterName()) + "(" + AreaValidator.nonNull(order.getScanCode()) + ")");
            viewHolder.destCenterNameTv.setText("目的分拨：" + AreaValidator.nonNull(order.getDestCenterName()));

            // Unexecuted orders show only the planned volume; every other status shows scanned
            // over planned volume.
            if (OrderStatus.UNEXECUTED.equals(order.getStatus())) {
                viewHolder.planVolumeTv.setText("计划前转：" + order.getVolume() + "吨");
            } else {
                // The text before the scanned volume is nine characters long, so the coloured span
                // starts at index 9. It ends at 10 plus the length of the scanned volume's text;
                // for example, 2.5 gives 9 to 13, one character past the number onto 吨. Both cases
                // use the same span, and only the colour differs.
                String str = "已前转/计划前转：" + order.getScanVolume() + "吨/" + order.getVolume() + "吨";
                double d1 = order.getScanVolume();
                double d2 = order.getVolume();
                // highlights the scanned volume, red when it exceeds the planned volume
                viewHolder.planVolumeTv.setText(AreaValidator.colorText(str, 9, d1 > d2 ? 10 + (order.getScanVolume() + "").length() : 10 + (order.getScanVolume() + "").length(), d1 > d2 ? "#F93f25" : "#00C000"));

            }
            viewHolder.doTimeTv.setText("计划发车时间：" + DateUtils.formatDate(order.getPlanDepartureTime(), "yyyy-MM-dd HH:mm"));
            // The start-time line is visible only while the order is executing and is set to GONE
            // otherwise, so a recycled row never keeps another order's time.
            if (OrderStatus.EXECUTING.equals(order.getStatus())) {
                viewHolder.doneTimeTv.setVisibility(View.VISIBLE);
                viewHolder.doneTimeTv.setText("开始执行时间：" + DateUtils.formatDate(order.getStartTime(), "yyyy-MM-dd HH:mm"));
            } else {
                viewHolder.doneTimeTv.setVisibility(View.GONE);
            }
            viewHolder.statusTv.setText(order.getStatus().getValue());
            // A new listener is attached on every bind so it captures this row's current order,
            // not the order the recycled view showed before.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemChildListener != null){
                        itemChildListener.onItemClick(view,order);
                    }

                }
            });
            return convertView;
        }

        /**
         * The field is read at click time, so the new listener also applies to rows already on
         * screen.
         */
        public void setOnItemChildClickListener(ItemClickListener listener) {
            this.itemChildListener = listener;
        }
    }
}

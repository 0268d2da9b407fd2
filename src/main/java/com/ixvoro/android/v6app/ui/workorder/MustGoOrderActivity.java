/*
 * Shows the must-go orders of one work order in an expandable list. Each group is a transport
 * order with amount, weight and pack, and its children are sub-order codes whose cargo states load
 * lazily. onCreate fetches a MustGoSummary off the UI thread, fills mustGoOrders in place and
 * posts the total count on EventBus. When a child row without a stored state is drawn, up to 20
 * codes of that group are sent to WorkOrderService. callStatusChanged then stores the returned
 * states in the matching order's map and redraws the list.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.model.UpdateMustGoOrderAmount;
import com.ixvoro.android.v6app.goto_.constant.PositionType;
import com.ixvoro.android.v6app.entity.MustGoVO;
import com.ixvoro.android.v6app.entity.MustGoSummary;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.ScanStatus;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkOrderService;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public class MustGoOrderActivity extends TopBarActivity implements StatusCallback {
    @BindView(R.id.expandable_list_view)
    ExpandableListView mExpandableListView;

    /**
     * Stays null when the activity starts without an intent, and loadMustGoOrders dereferences it.
     */
    WorkOrder workOrder;
    private MyExpandableListAdapter expandableAdapter;
    /**
     * Refilled in place, never replaced, so the adapter always reads the same list object.
     */
    private List<MustGoVO> mustGoOrders = new ArrayList<>();
    private WorkOrderService cargoStateLoader;
    /**
     * Keyed by transport order code. A missing key means nothing has been requested yet, FALSE
     * means a batch is in flight, and TRUE means the last batch arrived.
     */
    private HashMap<String, Boolean> loadingFlags;

    private void initViews() {
        setTitle("必走件数据详情");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("刷新");
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears flags and cached states before reloading, so the refreshed rows request
                // their states again from the first code.
                loadingFlags.clear();
                resetCargoStates();
                loadMustGoOrders();
            }
        });

        expandableAdapter = new MyExpandableListAdapter();
        mExpandableListView.setAdapter(expandableAdapter);
        loadingFlags = new HashMap<>();
    }

    /**
     * 打开页面
     *
     * @param workOrder
     */
    public static void launch(Activity activity, WorkOrder workOrder) {
        Intent intent = new Intent(activity, MustGoOrderActivity.class);
        intent.putExtra("workOrder", workOrder);
        activity.startActivity(intent);
    }

    private void loadMustGoOrders() {
        showProgress("加载必走件数据详情...");
        String loginSiteCode = UserPrefs.getUserSiteCode();
        String nextSiteCode = workOrder.getPreOrNextSiteCode();
        Date planDepTime = workOrder.getEstimateCompleteTime();
        // Queries by the user's site, the work order's next site and its estimated completion
        // time. Results are delivered on the UI scheduler, and the disposable is kept in the base
        // class's container.
        getDisposable().add(getApiClient().queryMustGoSummary(loginSiteCode, nextSiteCode, planDepTime, true)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<MustGoSummary>() {
                    @Override
                    public void accept(MustGoSummary mgs) {
                        // Results that arrive after the activity stops being alive are dropped.
                        if (!isAlive()) {
                            return;
                        }
                        Timber.d("getMustGoOrderAmount, success");
                        EventBus.getDefault().post(new UpdateMustGoOrderAmount(mgs.getAllCount()));
                        // clear followed by addAll keeps the adapter's list reference. The new
                        // orders come with their own state maps and offsets.
                        mustGoOrders.clear();
                        mustGoOrders.addAll(mgs.getMustGoVOList());
                        expandableAdapter.notifyDataSetChanged();
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable data) {
                        if (!isAlive()) {
                            return;
                        }
                        // On failure the previous list stays on screen and only the progress
                        // dialog and an error are handled.
                        dismissProgress();
                        Timber.d("getMustGoOrderAmount, fail");
                        showError(data, "获取必走件数据详情失败");
                    }
                }));
    }

    /**
     * Each order with a state map gets its map emptied and its offset set back to 0. An order
     * whose map is null keeps its offset.
     */
    private void resetCargoStates() {
        if (mustGoOrders == null) {
            return;
        }
        for (MustGoVO order : mustGoOrders) {
            if (order.getCargoStateMap() != null) {
                order.getCargoStateMap().clear();
                order.setOffset(0);
            }
        }
    }

    // 加载包件状态
    private void loadCargoStates(int position, String transOrderCode) {
        // Only an in-flight batch (FALSE) blocks a new request; a missing flag or TRUE lets the
        // next batch go.
        Boolean loading = loadingFlags.get(transOrderCode);
        if (loading != null && !loading) {
            return;
        }

        MustGoVO order = mustGoOrders.get(position);
        List<String> subCodeList = order.getSubCodeList();
        List<String> partialList;
        // Batches advance by 20. For 45 codes, successive calls send 0–20, then 20–40, then 40–45,
        // leaving the offset at 20, 40 and 45.
        int size = subCodeList.size();
        int offset = order.getOffset();
        int end = offset + 20;
        if (end < size) {
            // subList is a view backed by the order's own code list, and that view is what
            // requestCargoState receives.
            partialList = subCodeList.subList(offset, end);
            order.setOffset(end);
        } else {
            partialList = subCodeList.subList(offset, size);
            order.setOffset(size);
        }
        if (partialList.size() > 0) {
            String userSiteCode = UserPrefs.getUserSiteCode();
            cargoStateLoader.requestCargoState(getCurrentActivity(), this, "CARGO_STATE", partialList, userSiteCode);
        }

        // Marks the group as in flight, so other child rows drawn meanwhile do not send duplicate
        // requests.
        loadingFlags.put(transOrderCode, Boolean.FALSE); // 加载中
    }

    @Override
    public void callStatusChanged(Boolean success, String msg, Object response, String tag) {
        if (!isAlive()) {
            return;
        }
        if (!CodeMatcher.isBlank(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }

        if (!success) {
            // A failed cargo-state call rewinds every in-flight group to offset 0 and clears all
            // flags, so those groups reload from their first code.
            if ("CARGO_STATE".equals(tag)) {
                for (MustGoVO order : mustGoOrders) {
                    if (Boolean.FALSE.equals(loadingFlags.get(order.getTransOrderCode()))) {
                        order.setOffset(0);
                    }
                }
                loadingFlags.clear();
            }
            return;
        }

        if ("CARGO_STATE".equals(tag)) {
            List<ScanStatus> statusList = ((ApiResponse) response).getResponseDataList();
            if (statusList != null && statusList.size() > 0) {
                String subCode = statusList.get(0).getSubCode();
                // Only a 14-character sub code is matched: its first 11 characters are compared
                // with each group's transport order code. Every status in the batch goes into that
                // group's map, keyed by its full sub code.
                if (14 == subCode.length()) {
                    String transOrderCode = subCode.substring(0, 11);
                    for (MustGoVO order : mustGoOrders) {
                        if (transOrderCode.equals(order.getTransOrderCode())) {
                            Map<String, ScanStatus> states = order.getCargoStateMap();
                            for (ScanStatus status : statusList) {
                                states.put(status.getSubCode(), status);
                            }
                        }
                    }
                    // TRUE lets the next drawn child without a state request the following batch
                    // of this group.
                    loadingFlags.put(transOrderCode, Boolean.TRUE);
                }
                expandableAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_must_go_order);
        Intent intent = getIntent();
        if (intent != null) {
            workOrder = (WorkOrder) intent.getSerializableExtra("workOrder");
        }
        // Views must be bound here, before initViews uses mExpandableListView.
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));
        // Created before initViews and the first load, because child rows drawn after loading call
        // loadCargoStates, which uses this loader.
        cargoStateLoader = new WorkOrderService();
        initViews();
        loadMustGoOrders();
    }

    /**
     * Reads mustGoOrders directly. Groups are transport orders and children are the entries of
     * each order's sub-code list.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getGroupCount() {
            return mustGoOrders == null ? 0 : mustGoOrders.size();
        }

        @Override
        public MustGoVO getGroup(int groupPosition) {
            return mustGoOrders.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // With hasStableIds returning true, a group's id comes from the hash of its transport
            // order code, not its position. A null code hashes as "null".
            return String.valueOf(getGroup(groupPosition).getTransOrderCode()).hashCode();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            Context c = parent.getContext();

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.must_go_order_group_item, null);
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            MustGoVO mustGoOrder = getGroup(groupPosition);
            groupViewHolder.mTransOrderCodeTv.setText(mustGoOrder.getTransOrderCode());
            // A null amount or pack shows "--". Weight is prefixed with "/" and shows "/--" when
            // null.
            groupViewHolder.mAmountTv.setText(mustGoOrder.getAmount() == null ? "--" : String.valueOf(mustGoOrder.getAmount()));
            groupViewHolder.mWeightTv.setText(mustGoOrder.getWeight() == null ? "/--" : "/" + HttpHelper.formatAmount(mustGoOrder.getWeight()));
            groupViewHolder.mPackTv.setText(mustGoOrder.getPack() == null ? "--" : String.valueOf(mustGoOrder.getPack()));

            // Both branches set all four colors because a recycled row may still carry the other
            // color.
            if ("橙必达".equals(mustGoOrder.getProductType())) {
                groupViewHolder.mTransOrderCodeTv.setTextColor(c.getResources().getColor(R.color.orange));
                groupViewHolder.mAmountTv.setTextColor(c.getResources().getColor(R.color.orange));
                groupViewHolder.mWeightTv.setTextColor(c.getResources().getColor(R.color.orange));
                groupViewHolder.mPackTv.setTextColor(c.getResources().getColor(R.color.orange));
            } else {
                groupViewHolder.mTransOrderCodeTv.setTextColor(c.getResources().getColor(R.color.text_primary));
                groupViewHolder.mAmountTv.setTextColor(c.getResources().getColor(R.color.text_primary));
                groupViewHolder.mWeightTv.setTextColor(c.getResources().getColor(R.color.text_primary));
                groupViewHolder.mPackTv.setTextColor(c.getResources().getColor(R.color.text_primary));
            }

            return convertView;
        }

        @Override
        public String getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).getSubCodeList().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<String> subCodeList = getGroup(groupPosition).getSubCodeList();
            return subCodeList == null ? 0 : subCodeList.size();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            Context c = parent.getContext();

            if (convertView == null) {
                convertView = LayoutInflater.from(c).inflate(R.layout.item_sub_order_expandable_listview, null);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // Resets the background on every bind so a recycled row does not keep the highlight
            // for unloaded states.
            convertView.setBackgroundColor(Color.rgb(255, 255, 255));

            String subCode = getChild(groupPosition, childPosition);
            // Shows the last three characters, so a sub code shorter than three characters would
            // throw.
            childViewHolder.mSubOrderCodeTv.setText(subCode.substring(subCode.length() - 3));
            childViewHolder.mCargoStateTv.setText("");

            MustGoVO order = getGroup(groupPosition);
            HashMap<String, ScanStatus> stateMap = order.getCargoStateMap();
            // When a stored state exists, the row shows its description and detail, and the
            // UNLOADED and WAIT_UNLOAD states turn the background red. A missing state makes
            // drawing the row call loadCargoStates, so scrolling drives batch loading.
            if (stateMap.size() > 0) {
                ScanStatus st = stateMap.get(subCode);
                if (st != null) {
                    String req = st.getDetail() != null ? st.getDetail() : "";
                    String desc = st.getCurrentState().getDescription() + " " + req;
                    childViewHolder.mCargoStateTv.setText(desc);

                    PositionType type = st.getCurrentState();
                    if (PositionType.UNLOADED.equals(type) || PositionType.WAIT_UNLOAD.equals(type)) {
                        convertView.setBackgroundColor(Color.rgb(240, 128, 128));
                    }
                    return convertView;
                } else {
                    // 没加载此包件状态，去加载
                    loadCargoStates(groupPosition, order.getTransOrderCode());
                }
            } else {
                // 没加载此包件状态，去加载
                loadCargoStates(groupPosition, order.getTransOrderCode());
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows can't be selected.
            return false;
        }


        /**
         * Its fields are filled by ButterKnife.bind through the matching binding class, which
         * throws if either id is missing from the row layout.
         */
        class ChildViewHolder {
            @BindView(R.id.sub_order_code_tv)
            TextView mSubOrderCodeTv;
            @BindView(R.id.cargo_state_tv)
            TextView mCargoStateTv;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        class GroupViewHolder {
            @BindView(R.id.trans_order_code_tv)
            TextView mTransOrderCodeTv;
            @BindView(R.id.amount_tv)
            TextView mAmountTv;
            @BindView(R.id.weight_tv)
            TextView mWeightTv;
            @BindView(R.id.pack_tv)
            TextView mPackTv;

            GroupViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

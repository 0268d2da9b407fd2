/*
 * Shows every sub-order of one transport order in a roll container, with whether each was scanned
 * and a scanned/total count. The container id, order code and sub-order amount arrive as intent
 * extras from start. loadSubOrders passes them to the server query on the io scheduler and handles
 * the result on the UI scheduler. Both callbacks return early when the page is no longer alive,
 * and the subscription goes into the base activity's disposable set.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.model2.SuborderScan;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 票扫描详情：笼车中一票运单的各子单是否已扫描
 */
public class TransorderScanDetailActivity extends TopBarActivity {

    /**
     * The three keys are shared by start and onCreate.
     */
    private static final String EXTRA_RC_ID = "rcId";
    private static final String EXTRA_TRANS_ORDER_CODE = "transOrderCode";
    private static final String EXTRA_SUB_ORDER_AMOUNT = "subOrderAmount";

    private TextView scannedAmountView;
    private SubOrderAdapter adapter;

    public static void start(Activity activity, Long rcId, String transOrderCode, int subOrderAmount) {
        Intent intent = new Intent(activity, TransorderScanDetailActivity.class);
        intent.putExtra(EXTRA_RC_ID, rcId);
        intent.putExtra(EXTRA_TRANS_ORDER_CODE, transOrderCode);
        intent.putExtra(EXTRA_SUB_ORDER_AMOUNT, subOrderAmount);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_transorder_scan_detail);
        getLifecycleHelper().inject(this);
        setTitle("票扫描详情");

        // -1 is used when the id extra is absent.
        long rcId = getIntent().getLongExtra(EXTRA_RC_ID, -1L);
        String transOrderCode = getIntent().getStringExtra(EXTRA_TRANS_ORDER_CODE);
        // The amount is only passed on to the query; the total shown comes from the list the
        // server returns.
        int subOrderAmount = getIntent().getIntExtra(EXTRA_SUB_ORDER_AMOUNT, 0);

        ((TextView) findViewById(R.id.trans_order_code_tv)).setText(transOrderCode);
        scannedAmountView = (TextView) findViewById(R.id.scanned_amount_tv);
        adapter = new SubOrderAdapter(new ArrayList<SuborderScan>());
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        loadSubOrders(rcId, transOrderCode, subOrderAmount);
    }

    private void loadSubOrders(long rcId, String transOrderCode, int subOrderAmount) {
        // The progress dialog is dismissed in both callbacks, unless the page has already gone.
        showProgress("加载中...");
        getDisposable().add(getApiClient().queryContainerCargos(rcId, transOrderCode, subOrderAmount)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<SuborderScan>>() {
                    @Override
                    public void accept(List<SuborderScan> subOrders) {
                        // Results that arrive after the page is gone are dropped, without touching
                        // the views or the progress dialog.
                        if (!isAlive()) {
                            return;
                        }
                        dismissProgress();
                        // Counts the scanned rows for the label: if 5 sub-orders come back and 3
                        // are scanned, the label reads 3/5.
                        int scanned = 0;
                        for (SuborderScan subOrder : subOrders) {
                            if (subOrder.isScanned()) {
                                scanned++;
                            }
                        }
                        scannedAmountView.setText(String.format("已扫描：%d/%d", scanned, subOrders.size()));
                        adapter.updateItems(subOrders);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (!isAlive()) {
                            return;
                        }
                        dismissProgress();
                        // A failed query leaves the list empty and shows the error with a fixed
                        // message.
                        showError(e, "查询子单扫描情况失败");
                    }
                }));
    }

    /**
     * Each row shows the sub-order code and a scanned or not-scanned label, reusing a recycled
     * view when one is given.
     */
    static class SubOrderAdapter extends BaseListAdapter<SuborderScan> {

        SubOrderAdapter(List<SuborderScan> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_order_scan, parent, false);
            SuborderScan subOrder = getItem(position);
            ((TextView) view.findViewById(R.id.sub_order_code_tv)).setText(subOrder.getSuborderCode());
            ((TextView) view.findViewById(R.id.scan_status_tv)).setText(subOrder.isScanned() ? "已扫描" : "未扫描");
            return view;
        }
    }
}

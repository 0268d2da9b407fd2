/*
 * Accepts scanned codes that WorkOrderHelper identifies as SUB_ORDER_22 and records each new one
 * as a change-destination order. The listener passes each scan to handleScannedCode, which filters
 * out special codes, other code types, repeats within this screen and version "0". Each code that
 * passes is saved through ChangeOrderDbSource.saveIfAbsent and added to an in-memory list and a
 * set of full codes. The inner adapter renders that list as cargo id and version. onCreate must
 * create the list and the set before initViews, because initViews and the adapter read the list.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.goto_.constant.ModifyType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.entity.ScannedChangeOrder;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChangeOrderScanActivity extends TopBarActivity {
    private Context context;
    private LayoutInflater inflater;
    private ChangeOrderDbSource changeOrderStore;
    private EditTextScanner scanner;
    private ListView listView;
    private TextView scannedCountView;
    /**
     * Accepted orders in scan order; the count view and the adapter both read this list.
     */
    private List<ScannedChangeOrder> scannedOrders;
    /**
     * Full scanned codes, not 14-character prefixes, so the duplicate check tells versions apart;
     * it grows in step with scannedOrders.
     */
    private Set<String> scannedCodes;
    private ScannedOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so context is already non-null when the base class's onCreate
        // runs.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_scan);
        changeOrderStore = new ChangeOrderDbSource(context);
        scannedOrders = new ArrayList<>();
        scannedCodes = new HashSet<>();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stays paused while the activity is in the background and is restarted in
        // onResume.
        scanner.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.resumeScan();
        // Clearing focus and then requesting it makes the scanner field gain focus again even if
        // it already had it.
        scanner.clearFocus();
        scanner.requestFocus();
        // The same focus reset runs again one second later, but is skipped once the activity is
        // finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Log.e("scanner", "onRestart-postDelayed");
                scanner.clearFocus();
                scanner.requestFocus();
            }
        }, 1000);
        focusView = scanner;
        keepFocus = true;
    }

    private EditTextScanner.OnScanListener scanListener = new EditTextScanner.OnScanListener() {
        @Override
        public void onScan(EditTextScanner editTextScanner, String code, boolean validate) {
            handleScannedCode(code);
        }
    };

    /**
     * The code is split at fixed positions: characters 0–13 become the cargo id and character 14
     * the version. For example, a code starting "ABCDEFGHIJKLMN3" gives cargo id "ABCDEFGHIJKLMN"
     * and version 3.
     */
    private void handleScannedCode(String waybillNo) {
        // Special codes return silently, with no toast and no focus reset.
        if (CodeMatcher.isSpecialCode(waybillNo)) {
            return;
        }
        OrderType type = WorkOrderHelper.identifyCodeType(waybillNo);
        if (!OrderType.SUB_ORDER_22.equals(type)) {
            Toast.makeText(context, "非22位子单无法使用本功能！", Toast.LENGTH_SHORT).show();
            activityHelper.resetFocus();
            return;
        }
        // Requires the code to be at least 15 characters long. The field shows the 14-character
        // prefix even when a later check rejects the scan.
        String subOrderCode = waybillNo.substring(0, 14);
        scanner.setText(subOrderCode);
        // A code with the same prefix but a different version digit is not a repeat here, and it
        // adds a second row.
        if (scannedCodes.contains(waybillNo)) {
            Toast.makeText(context, "该单号已扫过！", Toast.LENGTH_SHORT).show();
            activityHelper.resetFocus();
            return;
        }
        // A version digit of "0" is rejected with a toast.
        String version = waybillNo.substring(14, 15);
        if ("0".equals(version)) {
            Toast.makeText(context, "请贴新子单后再进行确认！", Toast.LENGTH_SHORT).show();
            activityHelper.resetFocus();
            return;
        }
        // save to database
        ScannedChangeOrder order = new ScannedChangeOrder();
        order.setCargoId(subOrderCode);
        // parseInt on the single version character; a non-digit would throw NumberFormatException.
        order.setVersion(Integer.parseInt(version));
        order.setChangeOrderType(ModifyType.CHANGE_DESTINATION);
        order.setNewest(1);
        order.setOwnerSiteCode(UserPrefs.getUserSiteCode());
        order.setOwnerSiteName(UserPrefs.getUserSiteName());
        order.setWorkTeamName(UserPrefs.getUserWorkTeamName());
        order.setWorkTeamCode(UserPrefs.getUserWorkTeamCode());
        // The result of saveIfAbsent is ignored, so the list and set are updated whether or not
        // the store already held this order.
        changeOrderStore.saveIfAbsent(order);
        // show in the list view
        scannedOrders.add(order);
        scannedCodes.add(waybillNo);
        scannedCountView.setText(String.valueOf(scannedOrders.size()));
        activityHelper.resetFocus();
        // The list was changed in place, so the adapter must be told to redraw the ListView.
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs after scannedOrders exists, because it shows the list's size and attaches the adapter
     * that reads it.
     */
    private void initViews() {
        setTitle(R.string.title_activity_change_order_scan);
        scannedCountView = (TextView) findViewById(R.id.activity_change_order_scan_text_view_scanned_count);
        scanner = (EditTextScanner) findViewById(R.id.activity_change_order_scan_edit_text_scanner_scan_code); //扫描
        listView = (ListView) findViewById(R.id.activity_change_order_scan_list_view);
        scannedCountView.setText(String.valueOf(scannedOrders.size()));
        scanner.setOnScanListener(scanListener);
        inflater = LayoutInflater.from(context);
        adapter = new ScannedOrderAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Positions are indexes into scannedOrders and item ids are those same positions.
     */
    private class ScannedOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return scannedOrders != null ? scannedOrders.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return scannedOrders != null ? scannedOrders.get(i): null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row and inflates a new one only when none is given.
            if (view == null) {
                view = inflater.inflate(R.layout.listview_change_order_scan_list, null);
            }

            ScannedChangeOrder order = scannedOrders.get(i);
            if (order == null) {
                return view;
            }

            TextView textViewSubOrder = (TextView) view.findViewById(R.id.list_view_change_order_sub_order_text_view);
            TextView textViewVersion = (TextView) view.findViewById(R.id.list_view_change_order_version_text_view);

            textViewSubOrder.setText(order.getCargoId());
            textViewVersion.setText(String.valueOf(order.getVersion()));
            return view;
        }
    }
}

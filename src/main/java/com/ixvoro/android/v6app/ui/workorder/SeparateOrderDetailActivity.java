/*
 * Shows a work order's transfer orders as an expandable list, where each group is one transfer
 * order with its planned, scanned and pending counts and each child is one unscanned sub-order
 * code with its cargo state. onCreate builds a ScanTask from the WorkOrder extra and loads local
 * scan items on a background task. When online, it then asks the server for device-count info; an
 * explicit false answer fetches server scan counts and merges them with local data on a second
 * background task. Cargo states are fetched lazily, in batches of up to 20, as child rows are
 * drawn. Every server reply returns through callStatusChanged and is routed by its callfrom tag.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.ScanStateInfo;
import com.ixvoro.android.v6app.model2.ScanStatus;
import com.ixvoro.android.v6app.model2.ScanTask;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkOrderService;
import com.ixvoro.android.v6app.goto_.constant.PositionType;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixvoro.android.v6app.ui.base.LoadingDialog;

public class SeparateOrderDetailActivity extends TopBarActivity implements StatusCallback{

    /**
     * 上下文
     */
    private Context context;

    /**
     * 层级布局填充器
     */
    private LayoutInflater inflater;

    /**
     * 一级展示数据列表（中转包裹数据）
     */
    private List<ScanStateInfo> transOrders = new ArrayList<>();

    /**
     * 适配器（可展开列表）
     */
    private TransOrderAdapter adapter;

    /**
     * 可展开列表控件
     */
    private ExpandableListView listView;

    /**
     * 完成按钮
     */
    private Button completeButton;

    /**
     * 取消按钮
     */
    private Button cancelButton;

    /**
     * 区分是否完成流程
     */
    Boolean completeProcedure;

    /**
     * Comes from the Serializable extra set by start; onCreate reads its fields straight away, so
     * the extra must be present.
     */
    WorkOrder workOrder;

    /**
     * Built once in onCreate from workOrder and sent with both the DEVICE_COUNT_INFO and
     * TRANSORDER_SCAN_INFO requests.
     */
    private ScanTask scanRequest;

    private WorkOrderService service;

    /*
            是否线上
    */
    private Boolean online;

    /**
     * Starts true in initData and is set false only by a DEVICE_COUNT_INFO reply of false. Nothing
     * shown here sets it back to true, so after that every refresh goes through syncScanInfo.
     */
    private Boolean localDataConsistent;

    /**
     * Keyed by transfer-order code. false means a cargo-state batch was requested or the list was
     * used up, and loadCargoStates skips that order. TRUE means the last batch was answered. A
     * missing key means the order has not been requested yet.
     */
    private HashMap<String,Boolean> cargoLoadFlags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_separate_order_detail);
        // Must run before the workOrder fields are read below.
        readIntent();
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        scanRequest=new ScanTask();
        scanRequest.setOwnSiteCode(workOrder.getOperateUserSiteCode());
        scanRequest.setScanCode(workOrder.getRoutineCarAttendanceCode());
        scanRequest.setSiteCode(workOrder.getPreOrNextSiteCode());
        scanRequest.setTaskType(workOrder.getWorkOrderType().getCnName());
        scanRequest.setWorkOrderId(workOrder.getServerWorkOrderId());

        context = this;
        service=new WorkOrderService();
        inflater = LayoutInflater.from(context);
        // initViews must run before initData, because initData hides completeButton and the load
        // task's onPostExecute notifies the adapter.
        initViews();
        initData();
    }

    /**
     * One callback serves all three requests, told apart by callfrom. The loading dialog is
     * dismissed and any message is toasted before success is checked.
     */
    @Override
    public void callStatusChanged(Boolean success, String mesg, Object resultObject, String callfrom) {
        // 会话已过期，退出此次界面响应
        if (!isAlive()){
            return;
        }

        LoadingDialog.dismiss();
        if (!CodeMatcher.isBlank(mesg)){
            Toast.makeText(this,mesg,Toast.LENGTH_LONG).show();
        }

        // When a cargo-state request fails, each order whose flag is false restarts at offset 0
        // and all flags are cleared. The next child-row draw then requests that order again from
        // its first unscanned code.
        if(!success){
            if("CARGO_STATE".equals(callfrom)){
                for(ScanStateInfo info:transOrders){
                    if(Boolean.FALSE.equals(cargoLoadFlags.get(info.getCode()))){
                        info.setOffset(0);
                    }
                }
                cargoLoadFlags.clear();
            }
            return;
        }

        // Only an explicit Boolean false starts a sync; a null or true response leaves the local
        // data as it is.
        if("DEVICE_COUNT_INFO".equals(callfrom)){
            ApiResponse response=(ApiResponse)resultObject;
            Boolean result=(Boolean)response.getResponseData();
            if(result!=null && !result){
                localDataConsistent=result;
                //当前工单有多把枪操作，需同步服务器数据
                syncScanInfo();
            }
        }else if("TRANSORDER_SCAN_INFO".equals(callfrom)){
            // The server list is merged with transOrders off the UI thread; MergeScanInfoTask
            // dismisses the dialog shown here.
            ApiResponse response=(ApiResponse)resultObject;
            List list=response.getResponseDataList();
            LoadingDialog.show(context,"正在综合本地及服务器数据...");

            new MergeScanInfoTask().execute(list);
        }

        else if("CARGO_STATE".equals(callfrom)) {
            // All statuses in one batch are taken to belong to one transfer order, which is
            // identified from the first status's sub code.
            ApiResponse cargoResponse = (ApiResponse) resultObject;
            List cargoList = cargoResponse.getResponseDataList();
            if(cargoList!=null && cargoList.size()>0){
                ScanStatus firstCargo = (ScanStatus) cargoList.get(0);
                String subOrderCode=firstCargo.getSubCode();

                // 14位细单号的前11位为中转单号
                if(14==subOrderCode.length()){
                    String targetCode = subOrderCode.substring(0,11);
                    for(ScanStateInfo scanInfo:transOrders){
                        if(targetCode.equals(scanInfo.getCode())){
                            //在中转号记录中查找到细单号
                            Map<String,ScanStatus> map = scanInfo.getCargoStateMap();
                            for(ScanStatus status:(List<ScanStatus>)cargoList){
                                map.put(status.getSubCode(),status);
                            }
                        }
                    }
                    // Marking the order TRUE lets the next child draw request its following batch.
                    // If the first sub code is not 14 characters long, the flag stays false and
                    // that order gets no further batches until the flags are cleared.
                    this.cargoLoadFlags.put(targetCode, Boolean.TRUE);
                }

                // The redraw shows the new states. Child rows that still lack a state call
                // loadCargoStates again, which is how the next batch of 20 gets requested.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the scan items from local data in the background, then replaces the list contents on
     * the UI thread.
     */
    class LoadTransOrdersTask extends AsyncTask<Void,String,List<ScanStateInfo>> {
        @Override
        protected List<ScanStateInfo>  doInBackground(Void... params) {
            return service.buildScanItems(context,workOrder);
        }

        @Override
        protected void onPostExecute(List<ScanStateInfo> items) {
            super.onPostExecute(items);
            LoadingDialog.dismiss();
            transOrders.clear();
            transOrders.addAll(items);
            adapter.notifyDataSetChanged();
            // Offline sessions stop at local data; online ones go on to check whether other
            // devices have scanned this work order.
            if(online){
                service.requestDeviceCountInfo(context,SeparateOrderDetailActivity.this,
                        "DEVICE_COUNT_INFO",SeparateOrderDetailActivity.this.scanRequest);
            }
        }
    }

    /**
     * Merges the server scan list in params[0] with the current transOrders in the background.
     */
    class MergeScanInfoTask extends AsyncTask<List<ScanStateInfo>,String,List<ScanStateInfo>>{

        @Override
        protected List<ScanStateInfo> doInBackground(List<ScanStateInfo>... params) {
            return service.mergeScanResults(context,transOrders,params[0], workOrder);
        }

        @Override
        protected void onPostExecute(List<ScanStateInfo> items) {
            super.onPostExecute(items);
            LoadingDialog.dismiss();

            // Fills in display site names before the list is replaced, since getGroupView shows
            // getDispSiteName.
            service.fillDispSiteNames(context,items);

            transOrders.clear();
            transOrders.addAll(items);

            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        setTitle(R.string.title_activity_trans_order_scan_detail);
        listView = findViewById(R.id.expandable_list_view);
        completeButton = findViewById(R.id.complete_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        adapter = new TransOrderAdapter();
        listView.setAdapter(adapter);

        // The inherited top-bar right button becomes the refresh button; its clicks arrive in
        // clickListener as common_top_bar_btn_r1.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("刷新");
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setOnClickListener(clickListener);

        completeButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private void initData(){
        // INVISIBLE hides the complete button but keeps its layout space.
        if(!completeProcedure){
            completeButton.setVisibility(View.INVISIBLE);
        }

        // Decided once per screen; it gates both the device-count check and cargo-state loading.
        this.online=!UserPrefs.isOfflineLogin();

        this.localDataConsistent=true;

        cargoLoadFlags = new HashMap<>();
        //加载初始化细单扫描数据
        loadTransOrders();
    }

    /**
     * The dialog shown here is dismissed in LoadTransOrdersTask.onPostExecute.
     */
    private void loadTransOrders(){
        LoadingDialog.show(context,"统计货未齐数据...");
        new LoadTransOrdersTask().execute();
    }

    /**
     * Only orders with a non-null cargo-state map have their offset reset to 0.
     */
    private void clearCargoStates(){
        for(ScanStateInfo info:transOrders){
            if(info.getCargoStateMap()!=null) {
                info.getCargoStateMap().clear();
                info.setOffset(0);
            }
        }
    }

    /**
     * 分批（每次最多20条）加载中转单下未扫细单的货物状态
     * @param info 中转单扫描信息
     */
    private void loadCargoStates(ScanStateInfo info){
        // Example with 45 unscanned codes: the first call sends [0,20) and sets offset to 20, the
        // next sends [20,40) and sets it to 40. On the third call newOffset is 60, which is at
        // least 45, so it sends [40,45) and sets offset to 45. A fourth call gets an empty sublist
        // and sends nothing.
        if(!this.online){
            return;
        }

        String transOrderCode=info.getCode();
        Boolean flag=cargoLoadFlags.get(transOrderCode);
        // A false flag means this order already has a batch pending, or has none left, so nothing
        // more is requested.
        if(flag!=null && !flag){
            return;
        }

        List<String> unscannedCodes=info.getUnScannedSubCodeList();
        int length = unscannedCodes.size();
        List<String> loadingCodes;
        int offset=info.getOffset();
        int newOffset=offset+20;
        if(newOffset < length){
            loadingCodes = unscannedCodes.subList(offset,newOffset);
            info.setOffset(newOffset);
        }else{
            loadingCodes = unscannedCodes.subList(offset,length);
            info.setOffset(length);
        }

        if(loadingCodes.size()>0){

            String siteCode= UserPrefs.getUserSiteCode();

            service.requestCargoState(context,this,"CARGO_STATE",
                    loadingCodes,siteCode);
        }
        // The flag is set to false even when no request was sent, so an exhausted order stays
        // quiet until a refresh or a failure clears the flags.
        cargoLoadFlags.put(transOrderCode,false);
    }

    private void syncScanInfo(){
        LoadingDialog.show(context,"当前工单有多把枪操作，正在同步服务器数据...");
        service.requestTransOrderScanCount(context,this,"TRANSORDER_SCAN_INFO",
                this.scanRequest);
    }

    /**
     * 打开细单详情界面
     * @param admin 是否完成流程
     */
    public static void start(Activity activity,WorkOrder order, boolean admin, int requestCode) {
        // admin becomes the completeProcedure extra, which decides whether the complete button is
        // shown. The caller gets RESULT_OK or RESULT_CANCELED back through requestCode.
        Intent intent = new Intent(activity, SeparateOrderDetailActivity.class);
        intent.putExtra("completeProcedure", admin);
        intent.putExtra("workOrder",order);
        activity.startActivityForResult(intent, requestCode);
    }

    private void readIntent(){
        Intent intent = getIntent();
        if (intent != null) {
            this.completeProcedure = intent.getBooleanExtra("completeProcedure", false);
            this.workOrder=((WorkOrder)intent.getSerializableExtra("workOrder"));
        }
    }

    /**
     * Groups read transOrders directly and children are each group's unscanned sub-order codes, so
     * any change to transOrders must be followed by notifyDataSetChanged.
     */
    class TransOrderAdapter extends BaseExpandableListAdapter {

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getGroupCount() {
            return transOrders.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<String> unScannedSubCodeList = transOrders.get(groupPosition).getUnScannedSubCodeList();
            if(unScannedSubCodeList == null){
                return 0;
            }else{
                return unScannedSubCodeList.size();
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return transOrders.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            ScanStateInfo tmp = (ScanStateInfo)getGroup(groupPosition);
            List<String> unScannedSubCodeList = tmp.getUnScannedSubCodeList();
            if(unScannedSubCodeList == null || unScannedSubCodeList.size() <= childPosition){
                return null;
            }
            return unScannedSubCodeList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // String.valueOf turns a null code into "null", so hashing does not throw. Ids stay
            // stable across reloads as long as the codes stay the same.
            return String.valueOf(transOrders.get(groupPosition).getCode()).hashCode();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // A child id is its position and is unique only within its group.
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.expandable_listview_trans_order_item, null);
            }

            TextView transOrderCode = convertView.findViewById(R.id.trans_order_code_tv);
            TextView planScanAmount = convertView.findViewById(R.id.plan_scan_amount_tv);
            TextView scannedAmount = convertView.findViewById(R.id.scanned_amount_tv);
            TextView pendingScanAmount = convertView.findViewById(R.id.pending_scan_amount_tv);
            TextView dstSiteName = convertView.findViewById(R.id.dst_site_name_tv);

            ScanStateInfo tmp = (ScanStateInfo) getGroup(groupPosition);
            transOrderCode.setText(tmp.getCode());
            dstSiteName.setText(tmp.getDispSiteName());
            planScanAmount.setText(tmp.getAmount());
            scannedAmount.setText(tmp.getScannedCount());
            pendingScanAmount.setText(String.valueOf(tmp.getUnScannedSubCodeList().size()));

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_sub_order_expandable_listview, null);
            }
            // Recycled row views may still carry the red highlight, so the background is reset to
            // white on every bind.
            convertView.setBackgroundColor(Color.rgb(255, 255, 255));
            String subOrderCode = (String) getChild(groupPosition, childPosition);
            if(subOrderCode == null){
              return convertView;
            }

            TextView subOrderCodeTv = convertView.findViewById(R.id.sub_order_code_tv);
            TextView cargoState = convertView.findViewById(R.id.cargo_state_tv);
            // 只显示细单号后三位
            subOrderCodeTv.setText(subOrderCode.substring(subOrderCode.length() - 3));

            ScanStateInfo transOrder = (ScanStateInfo)getGroup(groupPosition);
            HashMap<String, ScanStatus> cargoStateMap = transOrder.getCargoStateMap();

            // A missing or empty map, or no entry for this code, triggers loadCargoStates. The
            // cargoLoadFlags check limits this to one pending batch per order, however many rows
            // are drawn.
            if(cargoStateMap!=null && cargoStateMap.size()>0) {
                ScanStatus status = cargoStateMap.get(subOrderCode);
                if (status != null) {
                    String detail = (status.getDetail() == null) ? "" : status.getDetail();
                    cargoState.setText(status.getCurrentState().getDescription() + " " + detail);
                    PositionType positionType=status.getCurrentState();
                    // Cargo that is unloaded or waiting to be unloaded is highlighted in red.
                    if(PositionType.UNLOADED.equals(positionType) || PositionType.WAIT_UNLOAD.equals(positionType)){
                        convertView.setBackgroundColor(Color.rgb(240, 128, 128));
                    }
                }else{
                    loadCargoStates(transOrder);
                }
            }else{
                loadCargoStates(transOrder);
            }

            return convertView;
        }
    }


    ////////////////////////////// to handle events //////////////////////////////////
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_top_bar_btn_r1:
                    // Flags and states are cleared first, so the rows redrawn after the reload
                    // request cargo states again from offset 0.
                    cargoLoadFlags.clear();
                    clearCargoStates();
                    // Local data is reloaded when it was consistent or when offline; otherwise
                    // server data is synced and merged again.
                    if(localDataConsistent || !online){
                        loadTransOrders();
                    }else{
                        //存在数据不一致的情况
                        syncScanInfo();
                    }
                    break;
                case R.id.cancel_btn:
                    SeparateOrderDetailActivity.this.setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                case R.id.complete_btn:
                    SeparateOrderDetailActivity.this.setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    };
}

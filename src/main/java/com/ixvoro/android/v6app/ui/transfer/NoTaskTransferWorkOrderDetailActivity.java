/*
 * Lets the user start a transfer work order that has no task behind it, either an arrival (unload)
 * or a dispatch (load). onCreate binds the views, then initViews puts empty adapters on the
 * spinners, and loadData fills them from the local DAO and reads whether the site has the
 * parking-lot function. A tap on either scan button runs checkInput, then submitWorkOrder builds
 * the order, saves it and opens TransferScanActivity. The hasParkingLot flag set in loadData
 * decides how much checkInput validates, and the upper-cased code that checkInput leaves in
 * parkingLotCode is what submitWorkOrder stores.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.view.ToastUtil;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.InputValidator;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.TransferWorkOrderDao;
import com.ixvoro.android.v6app.entity.Storehouse;
import com.ixvoro.android.v6app.entity.TransferVehicle;
import com.ixvoro.android.v6app.entity.TransferWorkOrder;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 无任务下 空工单/抵达工单的详情页面
 */
public class NoTaskTransferWorkOrderDetailActivity extends TopBarActivity {
    @BindView(R.id.current_warehouse_spinner)
    Spinner mCurrentWarehouseSpinner;
    @BindView(R.id.prev_or_next_station_spinner)
    Spinner mPrevOrNextStationSpinner;
    @BindView(R.id.transfer_vehicle_spinner)
    Spinner mTransferVehicleSpinner;
    @BindView(R.id.vehicle_code)
    EditText mVehicleCodeInputView;
    @BindView(R.id.parking_lot_edit_text)
    EditText mParkingLotEditText;
    @BindView(R.id.parking_lot_layout)
    LinearLayout mParkingLotLayout;

    /**
     * Backing lists for the spinner adapters; loadData replaces their contents through
     * updateItems.
     */
    List<Storehouse> warehouseList;
    StorehouseSpinnerAdapter warehouseAdapter;
    List<TransferVehicle> vehicleList;
    VehicleSpinnerAdapter vehicleAdapter;

    /**
     * Built at field initialisation with this activity as its context, so it is ready before
     * onCreate calls loadData.
     */
    TransferWorkOrderDao workOrderStore = new TransferWorkOrderDao(this);

    /**
     * Stays null unless checkInput ran with the parking-lot function on, so orders made without
     * that function store a null parking-lot code.
     */
    String parkingLotCode;
    //赋值，展示控件
    boolean hasParkingLot;

    /**
     * Starts the screen with no extras; everything it shows is read from the local store in
     * loadData.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NoTaskTransferWorkOrderDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_task_transfer_work_order_detail);
        ButterKnife.bind(this);

        initViews();
        loadData();
    }

    /**
     * Both storehouse spinners share one adapter, so they always list the same storehouses and
     * both refresh on a single updateItems call. The adapters must exist before loadData runs,
     * because loadData calls updateItems on them.
     */
    private void initViews() {
        setTitle(R.string.work_order_detail);
        warehouseList=new ArrayList<>(0);
        warehouseAdapter = new StorehouseSpinnerAdapter(
               warehouseList
        );
        mCurrentWarehouseSpinner.setAdapter(warehouseAdapter);
        mPrevOrNextStationSpinner.setAdapter(warehouseAdapter);
        vehicleList=new ArrayList<>(0);
        vehicleAdapter = new VehicleSpinnerAdapter(
                vehicleList
        );
        mTransferVehicleSpinner.setAdapter(vehicleAdapter);
    }


    /**
     * Checks the fields in order and stops at the first failure, showing its message and returning
     * false. The order matters: the two storehouse selections are tested for null before their ids
     * are compared, and the ids are compared with equals, so a storehouse with a null id would
     * throw here.
     */
    private boolean checkInput() {
        if (mCurrentWarehouseSpinner.getSelectedItem() == null) {
            ToastUtil.show(this, "请选择当前库");
            return false;
        }
        if (mPrevOrNextStationSpinner.getSelectedItem() == null) {
            ToastUtil.show(this, "请选择上/下一站");
            return false;
        }
        Storehouse currentStorehouse = (Storehouse) mCurrentWarehouseSpinner.getSelectedItem();
        Storehouse perOrNextStorehouse = (Storehouse) mPrevOrNextStationSpinner.getSelectedItem();
        if (currentStorehouse.getId().equals(perOrNextStorehouse.getId())) {
            ToastUtil.show(this, "当前库和上/下一站不能相同");
            return false;
        }
        if (mTransferVehicleSpinner.getSelectedItem() == null) {
            ToastUtil.show(this, "请选择车辆");
            return false;
        }
        if (CodeMatcher.isBlank(mVehicleCodeInputView.getText().toString().trim())) {
            ToastUtil.show(this, "班车序号不能为空");
            return false;
        }
        // With the parking-lot function off, the form is complete at this point and the
        // parking-lot field is never read.
        if (!hasParkingLot) {
            return true;
        }
        parkingLotCode = mParkingLotEditText.getText().toString().trim();
        if ("".equals(parkingLotCode)) {
            Toast.makeText(getCurrentActivity(), R.string.carport_should_not_be_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The check is delegated to InputValidator.isLetterThenDigits; only a code that passes
        // reaches the upper-casing below.
        if (!InputValidator.isLetterThenDigits(parkingLotCode)) {
            Toast.makeText(getCurrentActivity(), R.string.carport_format_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The code is upper-cased, for example "a12" becomes "A12", and written back to the field
        // so the user sees the stored value.
        parkingLotCode = parkingLotCode.toUpperCase();
        mParkingLotEditText.setText(parkingLotCode);
        return true;
    }

    /**
     * Builds "LG", then the truck code, then the local time as 14 digits from year to second.
     * Truck "T01" gives "LGT01" followed by those 14 digits, so two orders for the same truck
     * within the same second get the same code.
     */
    private String buildTransferTaskCode(String truckCode) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = df.format(new Date());
        return String.format("LG%s%s", truckCode, date);
    }

    /**
     * A null result from the DAO leaves that adapter empty, so checkInput later reports the
     * missing selection.
     */
    private void loadData() {
        List<Storehouse> storehouses = workOrderStore.findAllStorehouses();
        if (storehouses != null) {
            warehouseAdapter.updateItems(storehouses);
        }
        List<TransferVehicle> vehicles = workOrderStore.findAllCenterTrucks();
        if (vehicles != null) {
            vehicleAdapter.updateItems(vehicles);
        }
        hasParkingLot = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PARKING_LOT);
        if (!hasParkingLot) {
            // INVISIBLE hides the parking-lot row but keeps its space in the layout.
            mParkingLotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called only after checkInput returned true, so all three selections are non-null and the
     * sequence text is non-blank when they are read again here.
     */
    private void submitWorkOrder(LoadType workOrderType) {
        final Storehouse curStorehouse = (Storehouse) mCurrentWarehouseSpinner.getSelectedItem();
        final Storehouse prevOrNextStorehouse = (Storehouse) mPrevOrNextStationSpinner.getSelectedItem();
        final TransferVehicle vehicle = (TransferVehicle) mTransferVehicleSpinner.getSelectedItem();
        // The trimmed sequence text is parsed as a long.
        final Long truckSeq = Long.parseLong(mVehicleCodeInputView.getText().toString().trim());

        TransferWorkOrder workOrder = new TransferWorkOrder();
        // The DAO supplies a temporary work-order id. The site code, site name and work team come
        // from UserPrefs rather than from this form.
        workOrder.setWorkOrderId(workOrderStore.nextTempWorkOrderId());
        workOrder.setWorkOrderType(workOrderType);
        workOrder.setCenterCode(UserPrefs.getUserSiteCode());
        workOrder.setCenterName(UserPrefs.getUserSiteName());
        workOrder.setCurStorehouseId(curStorehouse.getId());
        workOrder.setCurStorehouseCode(curStorehouse.getCode());
        workOrder.setCurStorehouseName(curStorehouse.getName());
        workOrder.setPerOrNextStorehouseId(prevOrNextStorehouse.getId());
        workOrder.setPerOrNextStorehouseCode(prevOrNextStorehouse.getCode());
        workOrder.setPerOrNextStorehouseName(prevOrNextStorehouse.getName());
        workOrder.setTruckCode(vehicle.getCode());
        workOrder.setTruckSeq(truckSeq);
        workOrder.setLicensePlate(vehicle.getLicensePlate());
        workOrder.setWorkGroupId(UserPrefs.getUserWorkTeamId());
        workOrder.setStartTime(new Date());
        // Marks the order as created without a task.
        workOrder.setNoOrder(Boolean.TRUE);
        workOrder.setTransferTaskCode(buildTransferTaskCode(vehicle.getCode()));
        workOrder.setParkingLotCode(parkingLotCode);

        // The order is saved before the scan screen is opened with the same object.
        workOrderStore.saveWorkOrder(workOrder);
        TransferScanActivity.start(this, workOrder);
    }


    /**
     * Both buttons share this handler. The work-order type is set only when checkInput passes:
     * arrival gives TRANSFER_UNLOAD and dispatch gives TRANSFER_LOAD. Otherwise it stays null and
     * nothing is submitted.
     */
    @OnClick({R.id.shipment_arrival_scan, R.id.shipment_dispatch_scan})
    public void onViewClicked(View view) {
        LoadType workOrderType = null;
        switch (view.getId()) {
            case R.id.shipment_arrival_scan: //抵达
                if (checkInput()) {
                    workOrderType = LoadType.TRANSFER_UNLOAD;
                }
                break;
            case R.id.shipment_dispatch_scan: //发出
                if (checkInput()) {
                    workOrderType = LoadType.TRANSFER_LOAD;
                }
                break;
        }
        if (workOrderType == null) {
            return;
        }
        submitWorkOrder(workOrderType);
    }

    /**
     * Shows each storehouse by its name in a spinner_dropdown_item TextView.
     */
    static class StorehouseSpinnerAdapter extends BaseListAdapter<Storehouse> {

        public StorehouseSpinnerAdapter(List<Storehouse> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context ctx = parent.getContext();
            TextView contentView;
            View view;

            // A new row is inflated only when there is no convertView to reuse, and a reused view
            // is assumed to be that same TextView.
            if (convertView == null) {
                contentView = (TextView) LayoutInflater.from(ctx).inflate(
                        R.layout.spinner_dropdown_item, null);
                view = contentView;
            } else {
                contentView = (TextView) convertView;
                view = convertView;
            }

            final Storehouse item = this.getItem(position);
            // A null item returns the row unchanged, so a reused row keeps whatever text it last
            // showed.
            if (item == null) {
                return view;
            }

            contentView.setText(item.getName());

            return view;
        }
    }

    /**
     * Same row handling as the storehouse adapter, but each vehicle is shown by its licence plate.
     */
    static class VehicleSpinnerAdapter extends BaseListAdapter<TransferVehicle> {

        public VehicleSpinnerAdapter(List<TransferVehicle> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context ctx = parent.getContext();
            TextView contentView;
            View view;

            if (convertView == null) {
                contentView = (TextView) LayoutInflater.from(ctx).inflate(
                        R.layout.spinner_dropdown_item, null);
                view = contentView;
            } else {
                contentView = (TextView) convertView;
                view = convertView;
            }

            final TransferVehicle item = this.getItem(position);
            if (item == null) {
                return view;
            }

            contentView.setText(item.getLicensePlate());

            return view;
        }
    }
}

/*
 * Shows one transfer work order and lets the user execute it on the server. The order arrives as a
 * serializable intent extra and fills the labels. A parking lot code saved locally for the same id
 * is shown in the input field. When the user taps execute, the parking lot code is checked, stored
 * on the order and sent through TransferWorkOrderClient. A successful reply saves a local
 * TransferWorkOrder record and opens TransferScanActivity with request code 100. When that screen
 * returns RESULT_OK, this one closes. parkingLotEnabled is set during display and read during
 * validation, so showWorkOrder must run before any execute click.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.view.MessageDialog;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.InputValidator;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.TransferWorkOrderDao;
import com.ixvoro.android.v6app.entity.TransferWorkOrder;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.const_.sync.TransferWorkOrderClient;
import com.ixvoro.android.v6app.model2.TransferTask;
import com.ixvoro.android.v6app.ui.base.LoadingDialog;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.util.Date;

/**
 * Receives the server's reply through callStatusChanged, because it passes itself as the callback
 * to TransferWorkOrderClient.
 */
public class TransferWorkOrderDetailActivity extends TopBarActivity implements StatusCallback{
    @BindView(R.id.plate_number)
    TextView mPlateNumberView;

    @BindView(R.id.operation_type)
    TextView mOperationTypeView;

    @BindView(R.id.status)
    TextView mStatusView;

    @BindView(R.id.vehicle_type)
    TextView mVehicleTypeView;
    @BindView(R.id.parking_lot_edit_text)
    TextView mParkingLotEditText;
    @BindView(R.id.parking_lot_layout)
    LinearLayout mParkingLotLayout;

    /**
     * Holds the code loaded from the local record, or null if there is none, until a validation
     * replaces it with the trimmed, uppercased input. When parking lots are disabled, validation
     * never runs, so buildWorkOrder saves whatever was loaded.
     */
    private  String parkingLotCode;
    /**
     * Stays false until showWorkOrder reads the center's config, so validation is skipped for any
     * click before that.
     */
    boolean parkingLotEnabled;

    private TransferTask workOrderItem;
    private TransferWorkOrderDao workOrderStore;

    /**
     * Returns true without reading the field when the function is disabled. Otherwise, empty input
     * gives a "should not be null" toast and input the format check rejects gives a format toast,
     * both returning false. For example, input " b12 " is trimmed to "b12"; if the check accepts
     * it, it becomes "B12".
     */
    private boolean validateParkingLot(){
        // A parking lot is only required when the center enables that function
        if (!parkingLotEnabled){return true;}
        parkingLotCode = mParkingLotEditText.getText().toString().trim();
        int message;
        if("".equals(parkingLotCode)){
            message = R.string.carport_should_not_be_null;
        }else if(!InputValidator.isLetterThenDigits(parkingLotCode)){
            message = R.string.carport_format_error;
        }else{
            // Uppercasing happens after the format check, so the check sees the input as typed.
            // The uppercase form is written back so the field shows exactly the value that will be
            // sent and saved.
            parkingLotCode = parkingLotCode.toUpperCase();
            mParkingLotEditText.setText(parkingLotCode);
            return true;
        }
        Toast.makeText(getCurrentActivity(),message,Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Labels come only from the intent item. The parking lot field is prefilled from the local
     * store, and only when the stored code passes CodeMatcher.isValid.
     */
    private void showWorkOrder() {
        setTitle(R.string.work_order_detail);
        mPlateNumberView.setText(workOrderItem.getLicensePlate());
        mOperationTypeView.setText(getString(R.string.operation_type, workOrderItem.getOrderType().getCnName()));
        mStatusView.setText(getString(R.string.status, workOrderItem.getStatus().getName()));
        mVehicleTypeView.setText(getString(R.string.vehicle_type, workOrderItem.getTruckType()));

        TransferWorkOrder workOrder = workOrderStore.findWorkOrderById(workOrderItem.getId());
        if(workOrder != null){
            parkingLotCode = workOrder.getParkingLotCode();
            if(CodeMatcher.isValidCode(parkingLotCode)){
                mParkingLotEditText.setText(parkingLotCode);
            }
        }
        // When the function is disabled, the layout becomes INVISIBLE, so it keeps its space
        // rather than collapsing.
        parkingLotEnabled = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PARKING_LOT);
        if (!parkingLotEnabled) {
            mParkingLotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null order is ignored and no screen opens. The extra key must match the one read back in
     * onCreate.
     */
    public static void start(Activity activity, TransferTask workOrder) {
        if (workOrder == null) {
            return ;
        }

        Intent intent = new Intent(activity, TransferWorkOrderDetailActivity.class);
        intent.putExtra("EXTRA_TRANSFER_WORK_ORDER_ITEM", workOrder);
        activity.startActivity(intent);
    }

    /**
     * Does nothing once the activity is inactive. Otherwise it closes the loading dialog and shows
     * any message. It continues only when the call succeeded and the key is the execute request.
     * The response's own isSuccess flag must then be true; null or false shows a failure dialog
     * instead of opening the scan screen.
     */
    @Override
    public void callStatusChanged(final Boolean isSuccess, String msg, Object data, String key) {
        if (!isAlive()) {return;}
        LoadingDialog.dismiss();

        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }

        if (!isSuccess) {return;}

        if (key == "executeTransferWorkOrder") {
            ApiResponse<Object> response = (ApiResponse<Object>)data;
            Boolean success = response.getIsSuccess();
            if (success != null && success) {
                // Request code 100 is the value onActivityResult checks before closing this
                // screen.
                TransferScanActivity.startForResult(this, buildWorkOrder(), 100);
            } else {
                MessageDialog.show(this, "操作失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as the user backing out of the scan screen, keeps this detail
        // screen open so the order can be executed again.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_work_order_detail);
        ButterKnife.bind(this);

        workOrderStore = new TransferWorkOrderDao(this);
        // A missing extra closes the screen at once, because showWorkOrder would fail without an
        // order.
        workOrderItem = (TransferTask)getIntent().getSerializableExtra("EXTRA_TRANSFER_WORK_ORDER_ITEM");
        if (workOrderItem == null) {
            finish();
            return;
        }
        showWorkOrder();
    }

    @OnClick(R.id.execute)
    public void onViewClicked() {
        // Validation runs first because it refreshes parkingLotCode. The order item must carry
        // that value before the request is built, or the server would get a stale code.
        if(!validateParkingLot()){return;}
        LoadingDialog.show(this, "执行中...");
        workOrderItem.setParkingLotCode(parkingLotCode);
        new TransferWorkOrderClient().operateTransferWorkOrder(this, this, "executeTransferWorkOrder", workOrderItem);
    }

    /**
     * Reuses the stored record for this id so that an existing work group and start time are kept.
     * Only a first execution creates a record, stamped with the user's work team and the current
     * time. The parking lot code is always overwritten, and the record is saved before it is
     * returned.
     */
    public TransferWorkOrder buildWorkOrder() {
        TransferWorkOrder workOrder = workOrderStore.findWorkOrderById(workOrderItem.getId());
        if (workOrder == null) {
            workOrder = new TransferWorkOrder(workOrderItem);
            workOrder.setWorkGroupId(UserPrefs.getUserWorkTeamId());
            workOrder.setStartTime(new Date());
        }
        workOrder.setParkingLotCode(parkingLotCode);
        workOrderStore.saveWorkOrder(workOrder);
        return workOrder;
    }
}

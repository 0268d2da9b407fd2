/*
 * Connects the activity's fields and its two scan buttons to views found under a source view, and
 * later undoes that. The constructor looks up each view by id, casts it to the field's type and
 * stores it on the activity. It then attaches debouncing click listeners to the arrival and
 * dispatch buttons, and both listeners call onViewClicked. unbind clears the same fields and
 * listeners, and it can succeed only once.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class NoTaskTransferWorkOrderDetailActivity_ViewBinding implements Unbinder {
  private NoTaskTransferWorkOrderDetailActivity target;

  /**
   * The buttons are kept here so that unbind can detach their listeners.
   */
  private View arrivalScanView;
  private View dispatchScanView;

  public NoTaskTransferWorkOrderDetailActivity_ViewBinding(
      final NoTaskTransferWorkOrderDetailActivity activity, View source) {
    this.target = activity;

    // findRequiredViewAsType fails instead of returning null when a view is missing, and the
    // quoted field name is used in its error message.
    activity.mCurrentWarehouseSpinner = Utils.findRequiredViewAsType(source, R.id.current_warehouse_spinner, "field 'mCurrentWarehouseSpinner'", Spinner.class);
    activity.mPrevOrNextStationSpinner = Utils.findRequiredViewAsType(source, R.id.prev_or_next_station_spinner, "field 'mPrevOrNextStationSpinner'", Spinner.class);
    activity.mTransferVehicleSpinner = Utils.findRequiredViewAsType(source, R.id.transfer_vehicle_spinner, "field 'mTransferVehicleSpinner'", Spinner.class);
    activity.mVehicleCodeInputView = Utils.findRequiredViewAsType(source, R.id.vehicle_code, "field 'mVehicleCodeInputView'", EditText.class);
    activity.mParkingLotEditText = Utils.findRequiredViewAsType(source, R.id.parking_lot_edit_text, "field 'mParkingLotEditText'", EditText.class);
    activity.mParkingLotLayout = Utils.findRequiredViewAsType(source, R.id.parking_lot_layout, "field 'mParkingLotLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.shipment_arrival_scan, "method 'onViewClicked'");
    arrivalScanView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one quick double tap does
    // not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shipment_dispatch_scan, "method 'onViewClicked'");
    dispatchScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoTaskTransferWorkOrderDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentWarehouseSpinner = null;
    target.mPrevOrNextStationSpinner = null;
    target.mTransferVehicleSpinner = null;
    target.mVehicleCodeInputView = null;
    target.mParkingLotEditText = null;
    target.mParkingLotLayout = null;

    // Listeners are removed before the button references are dropped, so the views no longer point
    // back to the activity.
    arrivalScanView.setOnClickListener(null);
    arrivalScanView = null;
    dispatchScanView.setOnClickListener(null);
    dispatchScanView = null;
  }
}

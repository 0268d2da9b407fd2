/*
 * Connects the detail activity's view fields to the layout views with matching ids and routes
 * clicks on the execute view to onViewClicked. Each lookup requires the view to exist with the
 * stated type, failing otherwise, and the quoted field name identifies the field in that error.
 * unbind clears the fields, detaches the click listener and may be called only once.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class TransferWorkOrderDetailActivity_ViewBinding implements Unbinder {
  private TransferWorkOrderDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View executeView;

  public TransferWorkOrderDetailActivity_ViewBinding(final TransferWorkOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPlateNumberView = Utils.findRequiredViewAsType(source, R.id.plate_number, "field 'mPlateNumberView'", TextView.class);
    target.mOperationTypeView = Utils.findRequiredViewAsType(source, R.id.operation_type, "field 'mOperationTypeView'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusView'", TextView.class);
    target.mVehicleTypeView = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'mVehicleTypeView'", TextView.class);
    target.mParkingLotEditText = Utils.findRequiredViewAsType(source, R.id.parking_lot_edit_text, "field 'mParkingLotEditText'", TextView.class);
    target.mParkingLotLayout = Utils.findRequiredViewAsType(source, R.id.parking_lot_layout,"field 'mParkingLotLayout'",LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.execute, "method 'onViewClicked'");
    executeView = view;
    // The debouncing listener drops repeated clicks in the same frame, so a double tap does not
    // send the execute request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TransferWorkOrderDetailActivity target = this.target;
    // A second unbind finds target already cleared and throws, rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlateNumberView = null;
    target.mOperationTypeView = null;
    target.mStatusView = null;
    target.mVehicleTypeView = null;
    target.mParkingLotEditText = null;
    target.mParkingLotLayout = null;

    executeView.setOnClickListener(null);
    executeView = null;
  }
}

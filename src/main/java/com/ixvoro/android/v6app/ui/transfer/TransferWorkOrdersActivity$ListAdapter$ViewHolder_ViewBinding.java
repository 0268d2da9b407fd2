/*
 * Fills a list row holder's five view fields from the row's layout by id. Each lookup requires the
 * view to exist with the stated type, failing otherwise with the quoted field name. unbind sets
 * all five fields to null. unbind may be called only once, because the holder reference is cleared
 * the first time and a second call throws IllegalStateException.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

/**
 * Binds only views and has no click listener, so unbind just nulls the fields.
 */
public class TransferWorkOrdersActivity$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransferWorkOrdersActivity.ListAdapter.ViewHolder target;

  public TransferWorkOrdersActivity$ListAdapter$ViewHolder_ViewBinding(
      TransferWorkOrdersActivity.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mPlateNumberView = Utils.findRequiredViewAsType(source, R.id.plate_number, "field 'mPlateNumberView'", TextView.class);
    target.mCreateTimeView = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTimeView'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCodeView'", TextView.class);
    target.mNextOrPrevStationView = Utils.findRequiredViewAsType(source, R.id.next_or_prev_station, "field 'mNextOrPrevStationView'", TextView.class);
    target.mWorkOrderTypeIcon = Utils.findRequiredViewAsType(source, R.id.work_order_type_icon, "field 'mWorkOrderTypeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TransferWorkOrdersActivity.ListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlateNumberView = null;
    target.mCreateTimeView = null;
    target.mCodeView = null;
    target.mNextOrPrevStationView = null;
    target.mWorkOrderTypeIcon = null;
  }
}

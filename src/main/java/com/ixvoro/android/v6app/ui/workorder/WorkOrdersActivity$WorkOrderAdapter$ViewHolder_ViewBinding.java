/*
 * Binds the six views of a work-order list row into the adapter's ViewHolder fields, and clears
 * them again on unbind. The ViewHolder constructor triggers this class through ButterKnife.bind,
 * so the fields are filled before getView writes any text or icon.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class WorkOrdersActivity$WorkOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkOrdersActivity.WorkOrderAdapter.ViewHolder target;

  public WorkOrdersActivity$WorkOrderAdapter$ViewHolder_ViewBinding(WorkOrdersActivity.WorkOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the row layout lacks that id or holds another view type
    // there. The quoted field name goes into that error message.
    target.mLicencePlateTv = Utils.findRequiredViewAsType(source, R.id.car_info_tv, "field 'mLicencePlateTv'", TextView.class);
    target.mOperateDateTv = Utils.findRequiredViewAsType(source, R.id.operate_date_tv, "field 'mOperateDateTv'", TextView.class);
    target.mWorkOrderStatusIcon = Utils.findRequiredViewAsType(source, R.id.work_order_status_icon, "field 'mWorkOrderStatusIcon'", ImageView.class);
    target.mPreOrNextSiteNameTv = Utils.findRequiredViewAsType(source, R.id.pre_or_next_site_name_tv, "field 'mPreOrNextSiteNameTv'", TextView.class);
    target.mEstimateCompleteTime = Utils.findRequiredViewAsType(source, R.id.estimate_complete_time_tv, "field 'mEstimateCompleteTime'", TextView.class);
    target.mWorkOrderTypeIcon = Utils.findRequiredViewAsType(source, R.id.work_order_type_icon, "field 'mWorkOrderTypeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkOrdersActivity.WorkOrderAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind call reaches this throw instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLicencePlateTv = null;
    target.mOperateDateTv = null;
    target.mWorkOrderStatusIcon = null;
    target.mPreOrNextSiteNameTv = null;
    target.mEstimateCompleteTime = null;
    target.mWorkOrderTypeIcon = null;
  }
}

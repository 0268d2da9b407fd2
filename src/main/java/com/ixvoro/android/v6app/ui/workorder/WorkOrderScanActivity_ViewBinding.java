/*
 * Binds ten views of the scan screen's layout onto fields of the activity and later releases them.
 * The constructor looks up each id under the given root view and assigns it, typed as TextView or
 * LinearLayout, to the matching field. unbind clears the stored target first and then sets every
 * one of those fields back to null, so the activity no longer holds the views.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class WorkOrderScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the already-unbound flag.
   */
  private WorkOrderScanActivity target;

  public WorkOrderScanActivity_ViewBinding(WorkOrderScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the layout or the
    // view has another class; the quoted field name goes into that error message.
    target.mUnloadPlanAmountTv = Utils.findRequiredViewAsType(source, R.id.unload_plan_amount_tv, "field 'mUnloadPlanAmountTv'", TextView.class);
    target.mUnloadPlanAmountPanel = Utils.findRequiredViewAsType(source, R.id.unload_plan_amount_panel, "field 'mUnloadPlanAmountPanel'", LinearLayout.class);
    target.llLoadTransportCapacity = Utils.findRequiredViewAsType(source, R.id.ll_load_transport_capacity, "field 'llLoadTransportCapacity'", LinearLayout.class);
    target.tvLoadTransportCapacity = Utils.findRequiredViewAsType(source, R.id.tv_load_transport_capacity, "field 'tvLoadTransportCapacity'", TextView.class);
    target.tvTurnNextWeight = Utils.findRequiredViewAsType(source, R.id.tv_turn_next_weight, "field 'tvTurnNextWeight'", TextView.class);
    target.tvTurnNextWeightInfo = Utils.findRequiredViewAsType(source, R.id.tv_turn_next_weight_info, "field 'tvTurnNextWeightInfo'", TextView.class);
    target.tvOutOfOrder = Utils.findRequiredViewAsType(source, R.id.tv_out_of_order, "field 'tvOutOfOrder'", TextView.class);
    target.llOutOfOrder = Utils.findRequiredViewAsType(source, R.id.ll_out_of_order, "field 'llOutOfOrder'", LinearLayout.class);
    target.mMustGoOrderAmountTv = Utils.findRequiredViewAsType(source, R.id.mo_order_amount_tv, "field 'mMustGoOrderAmountTv'", TextView.class);
    target.mMustGoOrderPanel = Utils.findRequiredViewAsType(source, R.id.mo_order_panel, "field 'mMustGoOrderPanel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkOrderScanActivity target = this.target;
    // A second unbind finds the target already null and throws, so unbind must run exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnloadPlanAmountTv = null;
    target.mUnloadPlanAmountPanel = null;
    target.llLoadTransportCapacity = null;
    target.tvLoadTransportCapacity = null;
    target.tvTurnNextWeight = null;
    target.tvTurnNextWeightInfo = null;
    target.tvOutOfOrder = null;
    target.llOutOfOrder = null;
    target.mMustGoOrderAmountTv = null;
    target.mMustGoOrderPanel = null;
  }
}

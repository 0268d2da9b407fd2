/*
 * Finds the five text views of one transport order group row and stores them in the holder. They
 * hold the order code, planned count, scanned count, pending count and destination site. unbind
 * clears the same five fields, and a second unbind throws.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class UnloadDifferenceReportActivity$TansOrderExpandableListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private UnloadDifferenceReportActivity.TansOrderExpandableListAdapter.GroupViewHolder target;

  public UnloadDifferenceReportActivity$TansOrderExpandableListAdapter$GroupViewHolder_ViewBinding(UnloadDifferenceReportActivity.TansOrderExpandableListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is absent or not a TextView, naming the field in the message.
    // A row layout missing any of the five ids fails at bind time, not when text is set.
    target.mTransOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.trans_order_code_tv, "field 'mTransOrderCodeTv'", TextView.class);
    target.mPlanScanAmountTv = Utils.findRequiredViewAsType(source, R.id.plan_scan_amount_tv, "field 'mPlanScanAmountTv'", TextView.class);
    target.mScannedAmountTv = Utils.findRequiredViewAsType(source, R.id.scanned_amount_tv, "field 'mScannedAmountTv'", TextView.class);
    target.mPendingScanAmountTv = Utils.findRequiredViewAsType(source, R.id.pending_scan_amount_tv, "field 'mPendingScanAmountTv'", TextView.class);
    target.mDstSiteNameTv = Utils.findRequiredViewAsType(source, R.id.dst_site_name_tv, "field 'mDstSiteNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UnloadDifferenceReportActivity.TansOrderExpandableListAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    // Clearing the holder's fields drops its references to the row's views once the binding is
    // released.
    target.mTransOrderCodeTv = null;
    target.mPlanScanAmountTv = null;
    target.mScannedAmountTv = null;
    target.mPendingScanAmountTv = null;
    target.mDstSiteNameTv = null;
  }
}

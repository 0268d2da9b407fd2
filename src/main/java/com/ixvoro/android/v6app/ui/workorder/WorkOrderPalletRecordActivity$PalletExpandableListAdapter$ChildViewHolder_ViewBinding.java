/*
 * Connects a ChildViewHolder to the cargo code text view of one child row. The constructor looks
 * up sub_order_code_tv in the source view and stores it in mSubOrderCodeTv, and unbind clears it.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class WorkOrderPalletRecordActivity$PalletExpandableListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private WorkOrderPalletRecordActivity.PalletExpandableListAdapter.ChildViewHolder target;

  public WorkOrderPalletRecordActivity$PalletExpandableListAdapter$ChildViewHolder_ViewBinding(
      WorkOrderPalletRecordActivity.PalletExpandableListAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Throws if the child layout has no view with this id or that view is not a TextView.
    target.mSubOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.sub_order_code_tv, "field 'mSubOrderCodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkOrderPalletRecordActivity.PalletExpandableListAdapter.ChildViewHolder target = this.target;
    // A second unbind throws, since the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubOrderCodeTv = null;
  }
}

/*
 * Connects a GroupViewHolder to the three text views of one group row. The constructor looks up
 * tvCode, tvTime and tvPerson in the source view and stores them in the holder, and unbind clears
 * them.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class WorkOrderPalletRecordActivity$PalletExpandableListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private WorkOrderPalletRecordActivity.PalletExpandableListAdapter.GroupViewHolder target;

  public WorkOrderPalletRecordActivity$PalletExpandableListAdapter$GroupViewHolder_ViewBinding(
      WorkOrderPalletRecordActivity.PalletExpandableListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the group layout or the view is not a TextView,
    // naming the field in the message.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkOrderPalletRecordActivity.PalletExpandableListAdapter.GroupViewHolder target = this.target;
    // Calling unbind again throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvTime = null;
    target.tvPerson = null;
  }
}

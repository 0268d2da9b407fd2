/*
 * Looks up the four group-row TextViews and assigns them to a GroupViewHolder's fields: transport
 * order code, amount, weight and pack. unbind clears all four fields.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class MustGoOrderActivity$MyExpandableListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private MustGoOrderActivity.MyExpandableListAdapter.GroupViewHolder target;

  public MustGoOrderActivity$MyExpandableListAdapter$GroupViewHolder_ViewBinding(MustGoOrderActivity.MyExpandableListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the group layout lacks the id or holds a view of a different type, so
    // the layout and these four ids must stay in step.
    target.mTransOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.trans_order_code_tv, "field 'mTransOrderCodeTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'mWeightTv'", TextView.class);
    target.mPackTv = Utils.findRequiredViewAsType(source, R.id.pack_tv, "field 'mPackTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MustGoOrderActivity.MyExpandableListAdapter.GroupViewHolder target = this.target;
    // target is cleared on the first unbind, so a second unbind throws IllegalStateException
    // instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransOrderCodeTv = null;
    target.mAmountTv = null;
    target.mWeightTv = null;
    target.mPackTv = null;
  }
}

/*
 * Looks up sub_order_code_tv and cargo_state_tv inside a child row and assigns them to a
 * ChildViewHolder's two TextView fields. unbind sets those fields to null again.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class MustGoOrderActivity$MyExpandableListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private MustGoOrderActivity.MyExpandableListAdapter.ChildViewHolder target;

  public MustGoOrderActivity$MyExpandableListAdapter$ChildViewHolder_ViewBinding(MustGoOrderActivity.MyExpandableListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row has no view with this id or the view is not a
    // TextView.
    target.mSubOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.sub_order_code_tv, "field 'mSubOrderCodeTv'", TextView.class);
    target.mCargoStateTv = Utils.findRequiredViewAsType(source, R.id.cargo_state_tv, "field 'mCargoStateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MustGoOrderActivity.MyExpandableListAdapter.ChildViewHolder target = this.target;
    // Each binding can be unbound only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubOrderCodeTv = null;
    target.mCargoStateTv = null;
  }
}

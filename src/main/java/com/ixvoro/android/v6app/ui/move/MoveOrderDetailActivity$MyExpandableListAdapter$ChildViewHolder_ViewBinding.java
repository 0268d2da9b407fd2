/*
 * Fills the four text view fields of the detail screen's child row holder from a row view, and
 * clears them on unbind. Each lookup needs a TextView with the matching id and fails, naming the
 * field, otherwise. Unbind can run only once; a second call throws IllegalStateException.
 */
package com.ixvoro.android.v6app.ui.move;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class MoveOrderDetailActivity$MyExpandableListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private MoveOrderDetailActivity.MyExpandableListAdapter.ChildViewHolder target;

  public MoveOrderDetailActivity$MyExpandableListAdapter$ChildViewHolder_ViewBinding(
      MoveOrderDetailActivity.MyExpandableListAdapter.ChildViewHolder target, View source) {
    this.target = target;

    target.tvSubCode = Utils.findRequiredViewAsType(source, R.id.tvSubCode, "field 'tvSubCode'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
    target.tvPack = Utils.findRequiredViewAsType(source, R.id.tvPack, "field 'tvPack'", TextView.class);
    target.tvVIP = Utils.findRequiredViewAsType(source, R.id.tvVIP, "field 'tvVIP'", TextView.class);
  }

  @Override
  public void unbind() {
    MoveOrderDetailActivity.MyExpandableListAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a later unbind hits the check above.
    this.target = null;

    target.tvSubCode = null;
    target.tvChange = null;
    target.tvPack = null;
    target.tvVIP = null;
  }
}

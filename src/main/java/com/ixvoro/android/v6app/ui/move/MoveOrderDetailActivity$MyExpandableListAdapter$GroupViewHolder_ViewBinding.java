/*
 * Fills the five text view fields of the detail screen's group row holder from a row view, and
 * clears them on unbind. Each lookup needs a TextView with the matching id and fails, naming the
 * field, otherwise. Unbind can run only once; a second call throws IllegalStateException.
 */
package com.ixvoro.android.v6app.ui.move;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class MoveOrderDetailActivity$MyExpandableListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private MoveOrderDetailActivity.MyExpandableListAdapter.GroupViewHolder target;

  public MoveOrderDetailActivity$MyExpandableListAdapter$GroupViewHolder_ViewBinding(
      MoveOrderDetailActivity.MyExpandableListAdapter.GroupViewHolder target, View source) {
    this.target = target;

    // Fails, naming the field, if the row layout has no view with this id or that view is not a
    // TextView.
    target.tvCargoArea = Utils.findRequiredViewAsType(source, R.id.tvCargoArea, "field 'tvCargoArea'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
    target.tvTransCount = Utils.findRequiredViewAsType(source, R.id.tvTransCount, "field 'tvTransCount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvVIP = Utils.findRequiredViewAsType(source, R.id.tvVIP, "field 'tvVIP'", TextView.class);
  }

  @Override
  public void unbind() {
    MoveOrderDetailActivity.MyExpandableListAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a later unbind hits the check above.
    this.target = null;

    target.tvCargoArea = null;
    target.tvChange = null;
    target.tvTransCount = null;
    target.tvCount = null;
    target.tvVIP = null;
  }
}

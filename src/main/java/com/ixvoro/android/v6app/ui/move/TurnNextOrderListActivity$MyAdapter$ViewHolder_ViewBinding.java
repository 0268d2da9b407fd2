/*
 * Connects a list row's view holder to the views of one row: the constructor looks up eight child
 * views by id in the row view and stores them in the holder's fields, and unbind clears those
 * fields again. The two calls are paired, and unbind can run only once per binding.
 */
package com.ixvoro.android.v6app.ui.move;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class TurnNextOrderListActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private TurnNextOrderListActivity.MyAdapter.ViewHolder target;

  public TurnNextOrderListActivity$MyAdapter$ViewHolder_ViewBinding(
      TurnNextOrderListActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view has another type, so a broken layout fails when the row is first created.
    target.planNextCenterNameTv = Utils.findRequiredViewAsType(source, R.id.planNextCenterNameTv, "field 'planNextCenterNameTv'", TextView.class);
    target.alterNextCenterNameTv = Utils.findRequiredViewAsType(source, R.id.alterNextCenterNameTv, "field 'alterNextCenterNameTv'", TextView.class);
    target.destCenterNameTv = Utils.findRequiredViewAsType(source, R.id.destCenterNameTv, "field 'destCenterNameTv'", TextView.class);
    target.planVolumeTv = Utils.findRequiredViewAsType(source, R.id.planVolumeTv, "field 'planVolumeTv'", TextView.class);
    target.doTimeTv = Utils.findRequiredViewAsType(source, R.id.doTimeTv, "field 'doTimeTv'", TextView.class);
    target.doneTimeTv = Utils.findRequiredViewAsType(source, R.id.doneTimeTv, "field 'doneTimeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TurnNextOrderListActivity.MyAdapter.ViewHolder target = this.target;
    // A repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planNextCenterNameTv = null;
    target.alterNextCenterNameTv = null;
    target.destCenterNameTv = null;
    target.planVolumeTv = null;
    target.doTimeTv = null;
    target.doneTimeTv = null;
    target.statusTv = null;
    target.linearLayout = null;
  }
}

/*
 * Connects a ListAdapter.ViewHolder to the text views of one inflated row. The constructor looks
 * up each of the seven ids in the source view and stores it in the matching holder field, and
 * unbind clears those fields again. The ViewHolder constructor reaches it through
 * ButterKnife.bind.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class TurnNextDetailActivity$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TurnNextDetailActivity.ListAdapter.ViewHolder target;

  public TurnNextDetailActivity$ListAdapter$ViewHolder_ViewBinding(
      TurnNextDetailActivity.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the row layout or is not a TextView,
    // and the quoted field name goes into that error message.
    target.submitTimeTv = Utils.findRequiredViewAsType(source, R.id.submitTimeTv, "field 'submitTimeTv'", TextView.class);
    target.turnNextVolumeTv = Utils.findRequiredViewAsType(source, R.id.turnNextVolumeTv, "field 'turnNextVolumeTv'", TextView.class);
    target.planHubNameTv = Utils.findRequiredViewAsType(source, R.id.planHubNameTv, "field 'planHubNameTv'", TextView.class);
    target.destHubNameTv = Utils.findRequiredViewAsType(source, R.id.destHubNameTv, "field 'destHubNameTv'", TextView.class);
    target.adjustHubNameTv = Utils.findRequiredViewAsType(source, R.id.adjustHubNameTv, "field 'adjustHubNameTv'", TextView.class);
    target.scanCodeTv = Utils.findRequiredViewAsType(source, R.id.scanCodeTv, "field 'scanCodeTv'", TextView.class);
    target.alreadyTurnNextVolumeTv = Utils.findRequiredViewAsType(source, R.id.alreadyTurnNextVolumeTv, "field 'alreadyTurnNextVolumeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TurnNextDetailActivity.ListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitTimeTv = null;
    target.turnNextVolumeTv = null;
    target.planHubNameTv = null;
    target.destHubNameTv = null;
    target.adjustHubNameTv = null;
    target.scanCodeTv = null;
    target.alreadyTurnNextVolumeTv = null;
  }
}

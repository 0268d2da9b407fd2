/*
 * Butter Knife binder that looks up three TextViews in a row view and stores them in the view
 * holder's fields, then clears those fields in unbind.
 */
package com.ixvoro.android.v6app.ui.noorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class NoOrderInfoInputActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoOrderInfoInputActivity.MyAdapter.ViewHolder target;

  public NoOrderInfoInputActivity$MyAdapter$ViewHolder_ViewBinding(NoOrderInfoInputActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mCreatorTv = Utils.findRequiredViewAsType(source, R.id.creator_tv, "field 'mCreatorTv'", TextView.class);
    target.mPlanDepartTimeTv = Utils.findRequiredViewAsType(source, R.id.plan_depart_time_tv, "field 'mPlanDepartTimeTv'", TextView.class);
    target.mPathTv = Utils.findRequiredViewAsType(source, R.id.path_tv, "field 'mPathTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NoOrderInfoInputActivity.MyAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreatorTv = null;
    target.mPlanDepartTimeTv = null;
    target.mPathTv = null;
  }
}

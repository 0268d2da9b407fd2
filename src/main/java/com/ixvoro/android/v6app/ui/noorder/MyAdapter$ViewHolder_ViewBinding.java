/*
 * Wires and clears the view fields of MyAdapter.ViewHolder: the constructor looks up each view by
 * id under the given root view and stores it in the holder, and unbind later sets every one of
 * those fields back to null. The holder is kept in a field so that unbind can clear it exactly
 * once.
 */
package com.ixvoro.android.v6app.ui.noorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAdapter.ViewHolder target;

  public MyAdapter$ViewHolder_ViewBinding(MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // requested class, and the quoted field name appears in that error message.
    target.mPathTv = Utils.findRequiredViewAsType(source, R.id.path_tv, "field 'mPathTv'", TextView.class);
    target.mPlanDepartTimeTv = Utils.findRequiredViewAsType(source, R.id.plan_depart_time_tv, "field 'mPlanDepartTimeTv'", TextView.class);
    target.mCreatorTv = Utils.findRequiredViewAsType(source, R.id.creator_tv, "field 'mCreatorTv'", TextView.class);
    target.creatorTimeTv = Utils.findRequiredViewAsType(source, R.id.creator_timeTv, "field 'creatorTimeTv'", TextView.class);
    target.createTimeLl = Utils.findRequiredViewAsType(source, R.id.createTimeLl, "field 'createTimeLl'", LinearLayout.class);
    target.lodeCodeLl = Utils.findRequiredViewAsType(source, R.id.lodeCodeLl, "field 'lodeCodeLl'", LinearLayout.class);
    target.lodeCodeTv = Utils.findRequiredViewAsType(source, R.id.lodeCodeTv, "field 'lodeCodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind fail here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPathTv = null;
    target.mPlanDepartTimeTv = null;
    target.mCreatorTv = null;
    target.creatorTimeTv = null;
    target.createTimeLl = null;
    target.lodeCodeLl = null;
    target.lodeCodeTv = null;
  }
}

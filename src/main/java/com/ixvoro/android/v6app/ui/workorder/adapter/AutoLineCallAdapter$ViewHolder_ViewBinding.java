/*
 * Binds the five TextView fields of an AutoLineCallAdapter.ViewHolder to views found in one row
 * view, and clears them again on unbind. The constructor fills the fields, and unbind may run only
 * once after it.
 */
package com.ixvoro.android.v6app.ui.workorder.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class AutoLineCallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AutoLineCallAdapter.ViewHolder target;

  public AutoLineCallAdapter$ViewHolder_ViewBinding(AutoLineCallAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not a TextView, so a
    // layout without these ids fails at bind time rather than later.
    target.tvCarPort = Utils.findRequiredViewAsType(source, R.id.tvCarPort, "field 'tvCarPort'", TextView.class);
    target.statusWorkTv = Utils.findRequiredViewAsType(source, R.id.statusWorkTv, "field 'statusWorkTv'", TextView.class);
    target.btnWork = Utils.findRequiredViewAsType(source, R.id.btnWork, "field 'btnWork'", TextView.class);
    target.carAndSiteTv = Utils.findRequiredViewAsType(source, R.id.carAndSiteTv, "field 'carAndSiteTv'", TextView.class);
    target.remainTimeTv = Utils.findRequiredViewAsType(source, R.id.remainTimeTv, "field 'remainTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AutoLineCallAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarPort = null;
    target.statusWorkTv = null;
    target.btnWork = null;
    target.carAndSiteTv = null;
    target.remainTimeTv = null;
  }
}

/*
 * Connects the two text views of a single error-list row holder to their views by id, and clears
 * them again when unbind is called.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class LoadErrorPromptActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoadErrorPromptActivity.MyAdapter.ViewHolder target;

  public LoadErrorPromptActivity$MyAdapter$ViewHolder_ViewBinding(
      LoadErrorPromptActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mSubOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.sub_order_code_tv, "field 'mSubOrderCodeTv'", TextView.class);
    target.mDstDistributionTv = Utils.findRequiredViewAsType(source, R.id.dst_distribution_tv, "field 'mDstDistributionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadErrorPromptActivity.MyAdapter.ViewHolder target = this.target;
    // Unbinding may happen only once; a second call throws, because the target was set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubOrderCodeTv = null;
    target.mDstDistributionTv = null;
  }
}

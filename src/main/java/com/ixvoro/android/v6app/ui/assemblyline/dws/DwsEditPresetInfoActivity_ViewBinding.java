/*
 * Binds DwsEditPresetInfoActivity's operator name label and sends clicks on submit_btn to the
 * activity's no-argument onViewClicked, which starts the team check. unbind clears the label field
 * and the button's listener, and it throws if called a second time.
 */
package com.ixvoro.android.v6app.ui.assemblyline.dws;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class DwsEditPresetInfoActivity_ViewBinding implements Unbinder {
  private DwsEditPresetInfoActivity target;

  private View submitBtnView;

  public DwsEditPresetInfoActivity_ViewBinding(final DwsEditPresetInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mOperateUserNameTv = Utils.findRequiredViewAsType(source, R.id.operate_user_name_tv, "field 'mOperateUserNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnView = view;
    // The clicked view is not passed on because the handler takes no arguments. The debouncing
    // listener drops quick repeat taps, so a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DwsEditPresetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOperateUserNameTv = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}

/*
 * Binds DwsPresetInfoActivity's operator name label and sends clicks on modify_btn to its
 * onViewClicked, which chooses between the confirmation dialog and the edit screen. The button
 * reference is kept only so unbind can remove its listener. unbind throws IllegalStateException if
 * target has already been cleared.
 */
package com.ixvoro.android.v6app.ui.assemblyline.dws;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class DwsPresetInfoActivity_ViewBinding implements Unbinder {
  private DwsPresetInfoActivity target;

  private View modifyBtnView;

  public DwsPresetInfoActivity_ViewBinding(final DwsPresetInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mOperateUserNameTv = Utils.findRequiredViewAsType(source, R.id.operate_user_name_tv, "field 'mOperateUserNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_btn, "method 'onViewClicked'");
    modifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DwsPresetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a second unbind fail at once instead of touching
    // the views again.
    this.target = null;

    target.mOperateUserNameTv = null;

    modifyBtnView.setOnClickListener(null);
    modifyBtnView = null;
  }
}

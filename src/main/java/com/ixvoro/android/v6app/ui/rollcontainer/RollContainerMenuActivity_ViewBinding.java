/*
 * Sends clicks on the load and unload buttons of the roll-container menu to its onViewClicked. It
 * binds no fields and keeps the two button views only so that unbind can remove their listeners.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class RollContainerMenuActivity_ViewBinding implements Unbinder {
  private RollContainerMenuActivity target;

  private View loadBtnView;

  private View unloadBtnView;

  public RollContainerMenuActivity_ViewBinding(final RollContainerMenuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.load_roll_container_btn, "method 'onViewClicked'");
    loadBtnView = view;
    // The debouncing listener drops clicks that come in too quickly one after another, so a quick
    // double tap does not open two task screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unload_roll_container_btn, "method 'onViewClicked'");
    unloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RollContainerMenuActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    loadBtnView.setOnClickListener(null);
    loadBtnView = null;
    unloadBtnView.setOnClickListener(null);
    unloadBtnView = null;
  }
}

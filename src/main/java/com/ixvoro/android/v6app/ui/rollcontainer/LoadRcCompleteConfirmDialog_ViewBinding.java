/*
 * Connects the seal-code scanner of the confirm dialog by id, and sends clicks on its cancel and
 * confirm buttons to onViewClicked. It keeps both button views so that unbind can remove their
 * listeners.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public class LoadRcCompleteConfirmDialog_ViewBinding implements Unbinder {
  private LoadRcCompleteConfirmDialog target;

  private View cancelBtnView;

  private View confirmBtnView;

  public LoadRcCompleteConfirmDialog_ViewBinding(final LoadRcCompleteConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.mSealCodeScanner = Utils.findRequiredViewAsType(source, R.id.seal_code_scanner, "field 'mSealCodeScanner'", EditTextScanner.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    // The debouncing listener drops clicks that come in too quickly one after another, so a double
    // tap on confirm runs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoadRcCompleteConfirmDialog target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSealCodeScanner = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}

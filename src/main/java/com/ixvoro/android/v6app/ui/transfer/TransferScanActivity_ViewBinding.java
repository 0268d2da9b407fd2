/*
 * Connects TransferScanActivity to its layout. The constructor finds five views and two buttons by
 * id and assigns them to the activity's fields. It also routes clicks on the complete, bunch and
 * top-bar right buttons to onViewClicked through debouncing listeners. unbind undoes this once: it
 * nulls the fields and detaches the listeners, and a second call throws IllegalStateException.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public class TransferScanActivity_ViewBinding implements Unbinder {
  private TransferScanActivity target;

  /**
   * The click-wired views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View completeBtnView;

  private View bunchBtnView;

  private View topBarRightBtnView;

  public TransferScanActivity_ViewBinding(final TransferScanActivity target, View source) {
    this.target = target;

    View view;
    target.mPreOrNextSiteNameTv = Utils.findRequiredViewAsType(source, R.id.next_station, "field 'mPreOrNextSiteNameTv'", TextView.class);
    target.mPlateNumberView = Utils.findRequiredViewAsType(source, R.id.plate_number, "field 'mPlateNumberView'", TextView.class);
    target.mScanner = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'mScanner'", EditTextScanner.class);
    target.mLastScanCodeView = Utils.findRequiredViewAsType(source, R.id.last_scan_code, "field 'mLastScanCodeView'", TextView.class);
    target.mVehicleScannedAmountView = Utils.findRequiredViewAsType(source, R.id.vehicle_scanned_amount, "field 'mVehicleScannedAmountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.complete_btn, "field 'btnComplete'", Button.class);
    completeBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // confirmComplete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bunch_btn, "field 'btnBunching' and method 'onViewClicked'");
    target.btnBunching = Utils.castView(view, R.id.bunch_btn, "field 'btnBunching'", Button.class);
    bunchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top-bar right button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.common_top_bar_btn_r1, "method 'onViewClicked'");
    topBarRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a later unbind call throw.
    this.target = null;

    target.mPreOrNextSiteNameTv = null;
    target.mPlateNumberView = null;
    target.mScanner = null;
    target.mLastScanCodeView = null;
    target.mVehicleScannedAmountView = null;
    target.btnComplete = null;
    target.btnBunching = null;

    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    bunchBtnView.setOnClickListener(null);
    bunchBtnView = null;
    topBarRightBtnView.setOnClickListener(null);
    topBarRightBtnView = null;
  }
}

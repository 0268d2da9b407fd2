/*
 * Butter Knife binder for the roll container scan screen. The constructor finds the bunch/undo
 * button and nine display views and stores them in the activity's fields. It attaches debounced
 * listeners to five views, all forwarding to onViewClicked. Each clickable view is kept in this
 * binder so unbind can detach its listener. unbind then nulls the activity's fields and can run
 * only once.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public class RollContainerScanActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on the first unbind; null means the bindings are gone.
   */
  private RollContainerScanActivity target;

  /**
   * The five View fields exist only so unbind can detach listeners. Apart from the bunch button,
   * these views have no activity field.
   */
  private View bunchOrUndoBtnView;

  private View scannedBtnView;

  private View completeBtnView;

  private View topBarRightBtnView;

  private View transorderScanStaticsLayoutView;

  public RollContainerScanActivity_ViewBinding(final RollContainerScanActivity target, View source) {
    this.target = target;

    View view;
    // The bunch/undo button is the only view that is both a field and a click target; castView
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.bunch_or_undo_btn, "field 'btnBunching' and method 'onViewClicked'");
    target.btnBunching = Utils.castView(view, R.id.bunch_or_undo_btn, "field 'btnBunching'", Button.class);
    bunchOrUndoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if the ID is absent or the view has a different type, so the layout must
    // contain all of these views.
    target.mScanner = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'mScanner'", EditTextScanner.class);
    target.mDstDistributionTv = Utils.findRequiredViewAsType(source, R.id.dst_distribution_tv, "field 'mDstDistributionTv'", TextView.class);
    target.mSealCodeView = Utils.findRequiredViewAsType(source, R.id.seal_code_tv, "field 'mSealCodeView'", TextView.class);
    target.mNextStationView = Utils.findRequiredViewAsType(source, R.id.next_station_tv, "field 'mNextStationView'", TextView.class);
    target.mLastScanCodeView = Utils.findRequiredViewAsType(source, R.id.last_scan_sub_order_code_tv, "field 'mLastScanCodeView'", TextView.class);
    target.mLoadWeight = Utils.findRequiredViewAsType(source, R.id.load_weight_tv, "field 'mLoadWeight'", TextView.class);
    target.mTsoScannedAmountTv = Utils.findRequiredViewAsType(source, R.id.tso_scanned_amount_tv, "field 'mTsoScannedAmountTv'", TextView.class);
    target.mTsoSuborderAmountTv = Utils.findRequiredViewAsType(source, R.id.tso_suborder_amount_tv, "field 'mTsoSuborderAmountTv'", TextView.class);
    target.mSubOrderWeight = Utils.findRequiredViewAsType(source, R.id.sub_order_weight_tv, "field 'mSubOrderWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanned_btn, "method 'onViewClicked'");
    scannedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onViewClicked'");
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top bar's right button is looked up in the same source view, so it must be inside that
    // view hierarchy.
    view = Utils.findRequiredView(source, R.id.common_top_bar_btn_r1, "method 'onViewClicked'");
    topBarRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The statistics container is itself clickable; taps anywhere on it reach the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.transorder_scan_statics_layout, "method 'onViewClicked'");
    transorderScanStaticsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RollContainerScanActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBunching = null;
    target.mScanner = null;
    target.mDstDistributionTv = null;
    target.mSealCodeView = null;
    target.mNextStationView = null;
    target.mLastScanCodeView = null;
    target.mLoadWeight = null;
    target.mTsoScannedAmountTv = null;
    target.mTsoSuborderAmountTv = null;
    target.mSubOrderWeight = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    bunchOrUndoBtnView.setOnClickListener(null);
    bunchOrUndoBtnView = null;
    scannedBtnView.setOnClickListener(null);
    scannedBtnView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    topBarRightBtnView.setOnClickListener(null);
    topBarRightBtnView = null;
    transorderScanStaticsLayoutView.setOnClickListener(null);
    transorderScanStaticsLayoutView = null;
  }
}

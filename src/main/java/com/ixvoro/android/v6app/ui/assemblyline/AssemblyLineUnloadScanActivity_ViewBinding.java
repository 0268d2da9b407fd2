/*
 * Binds the unload-scan screen's views to fields of AssemblyLineUnloadScanActivity and sends
 * clicks on three views to its onViewClicked(View), then undoes both in unbind. The constructor
 * looks up each view by id in source and fails if any id is missing. It keeps private references
 * to the three clickable views so unbind can detach their listeners. unbind may run only once,
 * because it clears target first and a second call throws.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public class AssemblyLineUnloadScanActivity_ViewBinding implements Unbinder {
  private AssemblyLineUnloadScanActivity target;

  /**
   * Held apart from target.llScanned so unbind can still reach the view after the activity's field
   * has been nulled.
   */
  private View llScannedView;

  private View problemCargoBtnView;

  private View completeBtnView;

  public AssemblyLineUnloadScanActivity_ViewBinding(final AssemblyLineUnloadScanActivity target,
      View source) {
    this.target = target;

    View view;
    target.mScannedAmountTv = Utils.findRequiredViewAsType(source, R.id.scanned_amount_tv, "field 'mScannedAmountTv'", TextView.class);
    target.mUnloadPlanAmountTv = Utils.findRequiredViewAsType(source, R.id.unload_plan_amount_tv, "field 'mUnloadPlanAmountTv'", TextView.class);
    target.mPreOrNextSiteNameTv = Utils.findRequiredViewAsType(source, R.id.pre_or_next_site_name_tv, "field 'mPreOrNextSiteNameTv'", TextView.class);
    target.mSortNumberTv = Utils.findRequiredViewAsType(source, R.id.sort_number_tv, "field 'mSortNumberTv'", TextView.class);
    target.mScanner = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'mScanner'", EditTextScanner.class);
    target.mLastScanCodeTv = Utils.findRequiredViewAsType(source, R.id.last_scan_sub_order_code_tv, "field 'mLastScanCodeTv'", TextView.class);
    target.mTsoWeightTv = Utils.findRequiredViewAsType(source, R.id.tso_weight_tv, "field 'mTsoWeightTv'", TextView.class);
    // llScanned is both a bound field and a click source, so it is looked up once as a plain View
    // and then cast, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.llScanned, "field 'llScanned' and method 'onViewClicked'");
    target.llScanned = Utils.castView(view, R.id.llScanned, "field 'llScanned'", LinearLayout.class);
    llScannedView = view;
    // The debouncing listener drops quick repeat taps, so one tap reaches onViewClicked once;
    // passing v lets the activity tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The problem-cargo and complete buttons have no field in the activity; only this listener
    // ties them to it.
    view = Utils.findRequiredView(source, R.id.problem_cargo_btn, "method 'onViewClicked'");
    problemCargoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onViewClicked'");
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AssemblyLineUnloadScanActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannedAmountTv = null;
    target.mUnloadPlanAmountTv = null;
    target.mPreOrNextSiteNameTv = null;
    target.mSortNumberTv = null;
    target.mScanner = null;
    target.mLastScanCodeTv = null;
    target.mTsoWeightTv = null;
    target.llScanned = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    llScannedView.setOnClickListener(null);
    llScannedView = null;
    problemCargoBtnView.setOnClickListener(null);
    problemCargoBtnView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
  }
}

/*
 * Connects AssemblyLineSortingOperationActivity to its layout. The constructor fills the scanner
 * and the three label fields. It wires the bunch button and both top bar buttons to the shared
 * onViewClicked handler, which switches on the view id. unbind clears the fields and listeners and
 * may be called once.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public class AssemblyLineSortingOperationActivity_ViewBinding implements Unbinder {
  private AssemblyLineSortingOperationActivity target;

  /**
   * Each view reference is kept only so unbind can detach its listener.
   */
  private View viewBunch;

  private View viewTopBarRight;

  private View viewTopBarBack;

  public AssemblyLineSortingOperationActivity_ViewBinding(
      final AssemblyLineSortingOperationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so layout
    // mismatches surface at bind time.
    target.mScanner = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'mScanner'", EditTextScanner.class);
    target.mNextSiteTv = Utils.findRequiredViewAsType(source, R.id.next_site_tv, "field 'mNextSiteTv'", TextView.class);
    target.mScannedAmountTv = Utils.findRequiredViewAsType(source, R.id.scanned_amount_tv, "field 'mScannedAmountTv'", TextView.class);
    target.mLastScanCodeTv = Utils.findRequiredViewAsType(source, R.id.last_scan_sub_order_code_tv, "field 'mLastScanCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bunch_btn, "method 'onViewClicked'");
    viewBunch = view;
    // Debouncing drops a repeat click that comes before the first one is handled, so one quick
    // double tap cannot run groupBunch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_top_bar_btn_r1, "method 'onViewClicked'");
    viewTopBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This back button is the screen's only way out, since onKeyDown swallows the hardware back
    // key.
    view = Utils.findRequiredView(source, R.id.common_top_bar_btn_back, "method 'onViewClicked'");
    viewTopBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssemblyLineSortingOperationActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the view references the activity holds.
    target.mScanner = null;
    target.mNextSiteTv = null;
    target.mScannedAmountTv = null;
    target.mLastScanCodeTv = null;

    viewBunch.setOnClickListener(null);
    viewBunch = null;
    viewTopBarRight.setOnClickListener(null);
    viewTopBarRight = null;
    viewTopBarBack.setOnClickListener(null);
    viewTopBarBack = null;
  }
}

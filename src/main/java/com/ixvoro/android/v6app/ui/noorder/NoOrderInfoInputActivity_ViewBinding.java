/*
 * Butter Knife binder for the no-order input screen. It finds the activity's views in the source
 * view, assigns them to the activity's fields, and routes clicks on the plate number button and
 * the scan button to onViewClicked. It keeps its own references to those two clickable views, so
 * unbind can remove their listeners. unbind can run only once, and afterwards all the activity's
 * bound fields are null.
 */
package com.ixvoro.android.v6app.ui.noorder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v5.v5comm.Views.AutoCompleteTextViewScanner;
import com.ixvoro.android.v6app.R;

public class NoOrderInfoInputActivity_ViewBinding implements Unbinder {
  private NoOrderInfoInputActivity target;

  /**
   * This field and the next hold the clickable views so unbind can detach their listeners; the
   * scan button has no field of its own in the activity.
   */
  private View viewPlateNumberBtn;

  private View viewDoScanBtn;

  public NoOrderInfoInputActivity_ViewBinding(final NoOrderInfoInputActivity target, View source) {
    this.target = target;

    View view;
    target.mTopInputTv = Utils.findRequiredViewAsType(source, R.id.top_input_tv, "field 'mTopInputTv'", EditTextScanner.class);
    target.mPrevOrNextSiteActv = Utils.findRequiredViewAsType(source, R.id.prev_or_next_site_actv, "field 'mPrevOrNextSiteActv'", AutoCompleteTextViewScanner.class);
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    // Found first as a plain View, so the same reference serves both as the field, after a checked
    // cast to ImageView, and as the owner of the listener.
    view = Utils.findRequiredView(source, R.id.plate_number_btn, "field 'mPlateNumberBtn' and method 'onViewClicked'");
    target.mPlateNumberBtn = Utils.castView(view, R.id.plate_number_btn, "field 'mPlateNumberBtn'", ImageView.class);
    viewPlateNumberBtn = view;
    // The debouncing listener ignores a click that arrives right after another, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPrevOrNextSiteTitleTv = Utils.findRequiredViewAsType(source, R.id.prev_or_next_site_title_tv, "field 'mPrevOrNextSiteTitleTv'", TextView.class);
    target.mRoutineCarNumberTv = Utils.findRequiredViewAsType(source, R.id.routine_car_number_tv, "field 'mRoutineCarNumberTv'", EditText.class);
    target.mParkingLotLayout = Utils.findRequiredViewAsType(source, R.id.act_noworder_parking_lot_layout, "field 'mParkingLotLayout'", LinearLayout.class);
    target.mParkingLotEt = Utils.findRequiredViewAsType(source, R.id.act_noworder_parkinglot_et, "field 'mParkingLotEt'", EditText.class);
    // Both buttons call the same onViewClicked, with the clicked view as the argument.
    view = Utils.findRequiredView(source, R.id.do_scan_btn, "method 'onViewClicked'");
    viewDoScanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoOrderInfoInputActivity target = this.target;
    // Prevents a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopInputTv = null;
    target.mPrevOrNextSiteActv = null;
    target.mTopTitleTv = null;
    target.mPlateNumberBtn = null;
    target.mPrevOrNextSiteTitleTv = null;
    target.mRoutineCarNumberTv = null;
    target.mParkingLotLayout = null;
    target.mParkingLotEt = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners, which capture target.
    viewPlateNumberBtn.setOnClickListener(null);
    viewPlateNumberBtn = null;
    viewDoScanBtn.setOnClickListener(null);
    viewDoScanBtn = null;
  }
}

/*
 * Looks up the activity's expandable list and complete button and stores them in its fields. It
 * also wires the complete and cancel buttons to onViewClicked through debouncing click listeners.
 * unbind nulls the fields, removes both listeners and throws if called twice.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class UnloadDifferenceReportActivity_ViewBinding implements Unbinder {
  private UnloadDifferenceReportActivity target;

  private View completeBtnView;

  private View cancelBtnView;

  public UnloadDifferenceReportActivity_ViewBinding(final UnloadDifferenceReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
    // The complete button is found once as a View, then serves both as the field, after castView
    // checks it is a Button, and as the click target kept for unbind.
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'mCompleteBtn' and method 'onViewClicked'");
    target.mCompleteBtn = Utils.castView(view, R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
    completeBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap doesn't call
    // onViewClicked, and thus finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cancel_btn has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnloadDifferenceReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mCompleteBtn = null;

    // Removing the listeners stops the buttons from calling into the activity after the binding is
    // released.
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}

/*
 * Connects the toolbar, list and empty view of the error-prompt activity by id, and sends clicks
 * on the complete and cancel buttons to its onViewClicked. It keeps both button views so that
 * unbind can remove their listeners.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class LoadErrorPromptActivity_ViewBinding implements Unbinder {
  private LoadErrorPromptActivity target;

  private View completeBtnView;

  private View cancelBtnView;

  public LoadErrorPromptActivity_ViewBinding(final LoadErrorPromptActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // Both buttons call the same method, which tells them apart by view id. The debouncing
    // listener drops clicks that come in too quickly one after another.
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onViewClicked'");
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoadErrorPromptActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mListView = null;
    target.mEmptyView = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}

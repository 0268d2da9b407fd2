/*
 * Assigns the expandable_list_view found in the given view to a MustGoOrderActivity's
 * mExpandableListView and sets it back to null on unbind. The lookup throws if the id is missing,
 * and a second unbind throws IllegalStateException.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class MustGoOrderActivity_ViewBinding implements Unbinder {
  private MustGoOrderActivity target;

  public MustGoOrderActivity_ViewBinding(MustGoOrderActivity target, View source) {
    this.target = target;

    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MustGoOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
  }
}

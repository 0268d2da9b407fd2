/*
 * Fills the list activity's group, sum, processing and list view fields from its layout by id.
 * Each view is required to exist with the stated type. unbind nulls these four fields. A second
 * unbind throws because the target has already been cleared.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class TransferWorkOrdersActivity_ViewBinding implements Unbinder {
  private TransferWorkOrdersActivity target;

  public TransferWorkOrdersActivity_ViewBinding(TransferWorkOrdersActivity target, View source) {
    this.target = target;
    target.mGroupView = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroupView'",
        TextView.class);
    target.mSumView = Utils.findRequiredViewAsType(source, R.id.sum, "field 'mSumView'",
        TextView.class);
    target.mProcessingAmountView = Utils.findRequiredViewAsType(source, R.id.processing_amount, "field 'mProcessingAmountView'",
        TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'",
        ListView.class);
  }

  @Override
  public void unbind() {
    TransferWorkOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupView = null;
    target.mSumView = null;
    target.mProcessingAmountView = null;
    target.mListView = null;
  }
}

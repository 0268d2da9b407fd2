/*
 * Binds the work_order_pallet_record layout to typed fields. The inflate overloads build the view
 * tree and pass its root to bind. bind finds the toolbar and the expandable list by id and wraps
 * them together with the root. The root is cast to LinearLayout without a check, so bind only
 * accepts a view whose root is that type. If a view is missing, bind fails at once with the
 * resource name of the first id it could not find.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

/**
 * 工单成组记录页 work_order_pallet_record 的视图绑定
 */
public final class WorkOrderPalletRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ExpandableListView listView;

  private WorkOrderPalletRecordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ExpandableListView listView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkOrderPalletRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so layout attributes that depend on a parent
    // are not resolved for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkOrderPalletRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand, so the returned root is the layout
    // itself and never the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.work_order_pallet_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkOrderPalletRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.listView;
      ExpandableListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new WorkOrderPalletRecordBinding((LinearLayout) rootView, toolbar, listView);
    }
    // id still holds the last id tried when the block breaks. For example, a root that has a
    // toolbar but no listView yields the listView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

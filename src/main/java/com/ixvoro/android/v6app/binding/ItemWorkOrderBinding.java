/*
 * Binds one row of the item_work_order layout, which shows text for car info, estimated completion
 * time, operation date and previous or next site name, plus two ImageViews for order status and
 * type. inflate creates the row and forwards its root to bind. bind fetches all six children in a
 * fixed order and stores each one with the root. The first lookup that returns null stops the
 * sequence and throws a NullPointerException carrying that view's resource name, so a returned
 * binding has no null fields.
 */
package com.ixvoro.android.v6app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

public final class ItemWorkOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carInfoTv;

  @NonNull
  public final TextView estimateCompleteTimeTv;

  @NonNull
  public final TextView operateDateTv;

  @NonNull
  public final TextView preOrNextSiteNameTv;

  @NonNull
  public final ImageView workOrderStatusIcon;

  @NonNull
  public final ImageView workOrderTypeIcon;

  /**
   * All six views are stored here, so every view that bind requires is also reachable from the
   * binding.
   */
  private ItemWorkOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView carInfoTv,
      @NonNull TextView estimateCompleteTimeTv, @NonNull TextView operateDateTv,
      @NonNull TextView preOrNextSiteNameTv, @NonNull ImageView workOrderStatusIcon,
      @NonNull ImageView workOrderTypeIcon) {
    this.rootView = rootView;
    this.carInfoTv = carInfoTv;
    this.estimateCompleteTimeTv = estimateCompleteTimeTv;
    this.operateDateTv = operateDateTv;
    this.preOrNextSiteNameTv = preOrNextSiteNameTv;
    this.workOrderStatusIcon = workOrderStatusIcon;
    this.workOrderTypeIcon = workOrderTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root; parent, if given, supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_work_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // These ids use underscores in the resource names while the fields use camel case; R.id
      // constants must match the layout's ids exactly.
      id = R.id.car_info_tv;
      TextView carInfoTv = rootView.findViewById(id);
      if (carInfoTv == null) {
        break missingId;
      }

      id = R.id.estimate_complete_time_tv;
      TextView estimateCompleteTimeTv = rootView.findViewById(id);
      if (estimateCompleteTimeTv == null) {
        break missingId;
      }

      id = R.id.operate_date_tv;
      TextView operateDateTv = rootView.findViewById(id);
      if (operateDateTv == null) {
        break missingId;
      }

      id = R.id.pre_or_next_site_name_tv;
      TextView preOrNextSiteNameTv = rootView.findViewById(id);
      if (preOrNextSiteNameTv == null) {
        break missingId;
      }

      id = R.id.work_order_status_icon;
      // The two icons are ImageView, so only views of that class or its subclasses may carry these
      // ids, or the assignment throws ClassCastException.
      ImageView workOrderStatusIcon = rootView.findViewById(id);
      if (workOrderStatusIcon == null) {
        break missingId;
      }

      id = R.id.work_order_type_icon;
      ImageView workOrderTypeIcon = rootView.findViewById(id);
      if (workOrderTypeIcon == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout for this cast.
      return new ItemWorkOrderBinding((LinearLayout) rootView, carInfoTv, estimateCompleteTimeTv,
          operateDateTv, preOrNextSiteNameTv, workOrderStatusIcon, workOrderTypeIcon);
    }
    // Resolves the int id of the failed lookup to a full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

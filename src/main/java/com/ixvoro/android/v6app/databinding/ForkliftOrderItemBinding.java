/*
 * Binds one forklift_order_item layout, a LinearLayout with three text labels, to final fields.
 * There is no toolbar. Whether the caller uses inflate or calls bind on an existing root, the
 * three ids are checked in order and the first missing one is named in the exception.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixvoro.android.v6app.R;

public final class ForkliftOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvParkingLotCode;

  @NonNull
  public final TextView tvWorkUserName;

  @NonNull
  public final TextView tvStatus;

  private ForkliftOrderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvParkingLotCode, @NonNull TextView tvWorkUserName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvParkingLotCode = tvParkingLotCode;
    this.tvWorkUserName = tvWorkUserName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForkliftOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false resolves the root's layout parameters against that
   * parent while leaving attachment to the caller. Passing true requires a non-null parent.
   */
  @NonNull
  public static ForkliftOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forklift_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the item's root view; the final cast throws a ClassCastException if that root is not a
   * LinearLayout.
   */
  @NonNull
  public static ForkliftOrderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checking starts at tvParkingLotCode. For example, an item missing only tvStatus fails after
    // two successful lookups, with id set to R.id.tvStatus.
    missingId: {
      id = R.id.tvParkingLotCode;
      TextView tvParkingLotCode = rootView.findViewById(id);
      if (tvParkingLotCode == null) {
        break missingId;
      }

      id = R.id.tvWorkUserName;
      TextView tvWorkUserName = rootView.findViewById(id);
      if (tvWorkUserName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ForkliftOrderItemBinding((LinearLayout) rootView, tvParkingLotCode, tvWorkUserName, tvStatus);
    }
    // Resolves the name so the thrown message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

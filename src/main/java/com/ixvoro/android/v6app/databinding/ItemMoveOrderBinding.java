/*
 * Gives typed access to the seven child views of the item_move_order layout: five TextViews and
 * two ImageViews under a LinearLayout root. The inflate overloads create the tree and pass it to
 * bind, which looks the views up in a fixed order. The binding is built only when every one is
 * present. The first view not found stops the search, and its resource name goes into a
 * NullPointerException.
 */
package com.ixvoro.android.v6app.databinding;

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

public final class ItemMoveOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimeout;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTruckPort;

  @NonNull
  public final TextView tvCargoArea;

  @NonNull
  public final ImageView ivUrgent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivVip;

  /**
   * Private, so instances come only from bind, which passes in every view after checking it for
   * null.
   */
  private ItemMoveOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimeout, @NonNull TextView tvCount, @NonNull TextView tvTruckPort, @NonNull TextView tvCargoArea, @NonNull ImageView ivUrgent, @NonNull TextView tvTime, @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.tvTimeout = tvTimeout;
    this.tvCount = tvCount;
    this.tvTruckPort = tvTruckPort;
    this.tvCargoArea = tvCargoArea;
    this.ivUrgent = ivUrgent;
    this.tvTime = tvTime;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoveOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_move_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvTimeout;
      TextView tvTimeout = rootView.findViewById(id);
      if (tvTimeout == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTruckPort;
      TextView tvTruckPort = rootView.findViewById(id);
      if (tvTruckPort == null) {
        break missingId;
      }

      id = R.id.tvCargoArea;
      TextView tvCargoArea = rootView.findViewById(id);
      if (tvCargoArea == null) {
        break missingId;
      }

      // findViewById is generic, so the assignment type sets the expected view class. A view of
      // another class under this id fails with a ClassCastException rather than the missing-view
      // exception.
      id = R.id.ivUrgent;
      ImageView ivUrgent = rootView.findViewById(id);
      if (ivUrgent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters. For example, swapping tvTime and
      // tvTimeout would compile, since both are TextViews, but would leave each field pointing at
      // the other view.
      return new ItemMoveOrderBinding((LinearLayout) rootView, tvTimeout, tvCount, tvTruckPort, tvCargoArea, ivUrgent, tvTime, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

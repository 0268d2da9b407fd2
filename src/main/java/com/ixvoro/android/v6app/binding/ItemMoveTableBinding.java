/*
 * Binds one row of the item_move_table layout, holding three TextViews for count, next center name
 * and sort code. inflate creates the row, optionally adds it to parent, and forwards its root to
 * bind. bind looks up the three views in order and throws a NullPointerException naming the first
 * one that returns null. There is only the three-argument inflate, so the caller chooses the
 * parent and whether to attach.
 */
package com.ixvoro.android.v6app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

public final class ItemMoveTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNextCenterName;

  @NonNull
  public final TextView tvSortCode;

  private ItemMoveTableBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvNextCenterName, @NonNull TextView tvSortCode) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvNextCenterName = tvNextCenterName;
    this.tvSortCode = tvSortCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated row rather than parent; parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.item_move_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveTableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This row has no tvOrderCode, unlike the bunch row, so its lookup list is one view shorter.
      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvNextCenterName;
      TextView tvNextCenterName = rootView.findViewById(id);
      if (tvNextCenterName == null) {
        break missingId;
      }

      id = R.id.tvSortCode;
      TextView tvSortCode = rootView.findViewById(id);
      if (tvSortCode == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new ItemMoveTableBinding((LinearLayout) rootView, tvCount, tvNextCenterName,
          tvSortCode);
    }
    // Executed only after a break; id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_dk_move layout so callers reach its tvCount and tvTransCode TextViews as fields.
 * Either inflate overload ends in bind, which looks up tvCount and then tvTransCode. bind throws
 * on the first of them that is absent.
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

public final class ItemDkMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTransCode;

  private ItemDkMoveBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount, @NonNull TextView tvTransCode) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvTransCode = tvTransCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDkMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to generate layout params from. Passing
    // attachToParent false keeps the null parent from ever being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDkMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dk_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDkMoveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findViewById also matches the root itself, so an id placed on the root view would satisfy
      // this lookup too.
      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTransCode;
      TextView tvTransCode = rootView.findViewById(id);
      if (tvTransCode == null) {
        break missingId;
      }

      return new ItemDkMoveBinding((LinearLayout) rootView, tvCount, tvTransCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

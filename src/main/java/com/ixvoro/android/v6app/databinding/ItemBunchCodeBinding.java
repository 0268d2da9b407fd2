/*
 * Gives typed access to the tvCode and tvCargoArea TextViews of the item_bunch_code layout.
 * inflate creates the views and bind resolves them, checking tvCode first. Any view not found ends
 * in a NullPointerException carrying that view's resource name.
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

public final class ItemBunchCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCargoArea;

  private ItemBunchCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCode, @NonNull TextView tvCargoArea) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.tvCargoArea = tvCargoArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBunchCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached separately below, so the method
    // still returns a binding on the inflated row and not on parent.
    View root = inflater.inflate(R.layout.item_bunch_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBunchCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvCargoArea;
      TextView tvCargoArea = rootView.findViewById(id);
      if (tvCargoArea == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with a
      // ClassCastException even when both TextViews were found.
      return new ItemBunchCodeBinding((LinearLayout) rootView, tvCode, tvCargoArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

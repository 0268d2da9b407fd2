/*
 * Binds the item_wrong_direction layout, whose LinearLayout root holds the cargoIdText,
 * lotCodeText and submitPersonText TextViews. Both inflate overloads route through bind, which
 * resolves the three views in that order. It either returns a binding holding all of them or
 * throws a NullPointerException with the resource name of the first id not found.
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

public final class ItemWrongDirectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cargoIdText;

  @NonNull
  public final TextView lotCodeText;

  @NonNull
  public final TextView submitPersonText;

  private ItemWrongDirectionBinding(@NonNull LinearLayout rootView, @NonNull TextView cargoIdText, @NonNull TextView lotCodeText, @NonNull TextView submitPersonText) {
    this.rootView = rootView;
    this.cargoIdText = cargoIdText;
    this.lotCodeText = lotCodeText;
    this.submitPersonText = submitPersonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWrongDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWrongDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true the root is added by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_wrong_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongDirectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cargoIdText;
      TextView cargoIdText = rootView.findViewById(id);
      // A null here exits the labeled block with id still set to R.id.cargoIdText, so the lookups
      // for the other two views never run.
      if (cargoIdText == null) {
        break missingId;
      }

      id = R.id.lotCodeText;
      TextView lotCodeText = rootView.findViewById(id);
      if (lotCodeText == null) {
        break missingId;
      }

      id = R.id.submitPersonText;
      TextView submitPersonText = rootView.findViewById(id);
      if (submitPersonText == null) {
        break missingId;
      }

      return new ItemWrongDirectionBinding((LinearLayout) rootView, cargoIdText, lotCodeText, submitPersonText);
    }
    // The message uses the resource name rather than the raw integer id. getResourceName itself
    // throws a Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

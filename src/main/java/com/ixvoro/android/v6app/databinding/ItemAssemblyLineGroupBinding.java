/*
 * Gives typed access to the two TextViews of the item_assembly_line_group layout. inflate builds
 * the view tree and hands it to bind, which looks for tvArea and then tvCount under the given
 * root. The binding is built only when both exist; otherwise a NullPointerException names the one
 * not found.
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

public final class ItemAssemblyLineGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCount;

  private ItemAssemblyLineGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvArea, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.tvArea = tvArea;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssemblyLineGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_assembly_line_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssemblyLineGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvArea;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      // Reached only after tvArea was found. If tvCount is absent, id now holds R.id.tvCount, so
      // the exception reports tvCount rather than tvArea.
      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      return new ItemAssemblyLineGroupBinding((LinearLayout) rootView, tvArea, tvCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_text row layout, exposing four TextViews as fields. inflate creates the row, and
 * bind checks textView, tvCargoId, tvCargoArea and tvPack in that order. A row layout must
 * therefore contain all four ids, even if a screen fills only some of them; otherwise bind throws,
 * naming the first absent id.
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

/**
 * 一行文字 item_text 的视图绑定：测试页只用textView，托盘加货用子单、货区、包装三列
 */
public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCargoId;

  @NonNull
  public final TextView tvCargoArea;

  @NonNull
  public final TextView tvPack;

  private ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull TextView tvCargoId, @NonNull TextView tvCargoArea, @NonNull TextView tvPack) {
    this.rootView = rootView;
    this.textView = textView;
    this.tvCargoId = tvCargoId;
    this.tvCargoArea = tvCargoArea;
    this.tvPack = tvPack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row parent-based layout params, while
    // the call still returns the row itself. A true attachToParent then adds the row, which throws
    // if parent is null.
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvCargoId;
      TextView tvCargoId = rootView.findViewById(id);
      if (tvCargoId == null) {
        break missingId;
      }

      id = R.id.tvCargoArea;
      TextView tvCargoArea = rootView.findViewById(id);
      if (tvCargoArea == null) {
        break missingId;
      }

      id = R.id.tvPack;
      TextView tvPack = rootView.findViewById(id);
      if (tvPack == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded. For example, a layout lacking tvPack
      // passes the first three checks and exits with id equal to R.id.tvPack.
      return new ItemTextBinding((LinearLayout) rootView, textView, tvCargoId, tvCargoArea, tvPack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

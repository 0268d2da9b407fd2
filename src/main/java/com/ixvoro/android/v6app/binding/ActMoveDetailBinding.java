/*
 * Binds the act_move_detail layout: inflate builds the view tree and hands its root to bind, which
 * looks up each required child by id. bind requires llTableTop, recyclerView and topBar, and binds
 * topBar through CommonTopBarBinding, but the binding keeps only the root and recyclerView. A null
 * lookup stops the checks and throws a NullPointerException naming that id, so a caller gets
 * either a complete binding or an exception.
 */
package com.ixvoro.android.v6app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

public final class ActMoveDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * llTableTop and topBar are accepted so that bind can require them, but the constructor stores
   * neither.
   */
  private ActMoveDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTableTop,
      @NonNull RecyclerView recyclerView, @NonNull CommonTopBarBinding topBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMoveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMoveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs. parent still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.act_move_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMoveDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llTableTop;
      LinearLayout llTableTop = rootView.findViewById(id);
      if (llTableTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_topBar = CommonTopBarBinding.bind(topBar);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActMoveDetailBinding((LinearLayout) rootView, llTableTop, recyclerView,
          binding_topBar);
    }
    // Reached only when a lookup above returned null; getResourceName turns the int id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the dk_order_detail layout into fields for a toolbar, a save button, a title label, a
 * LinearLayout container and a total label. inflate always goes through bind, which checks the
 * five child ids in order. bind throws naming the first absent id, and otherwise returns a binding
 * whose fields are all non-null.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

/**
 * 配载单DK详情页 dk_order_detail 的视图绑定
 */
public final class DkOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView tvWorkOrderTitle;

  /**
   * Only the container itself is bound; views placed inside it get no fields here.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvTotal;

  private DkOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button btnSave, @NonNull TextView tvWorkOrderTitle, @NonNull LinearLayout container, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnSave = btnSave;
    this.tvWorkOrderTitle = tvWorkOrderTitle;
    this.container = container;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DkOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DkOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. addView then attaches it only on
    // request and requires a non-null parent.
    View root = inflater.inflate(R.layout.dk_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DkOrderDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order matches the field order, and the first failure ends the search, so later
    // ids are not checked.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.tvWorkOrderTitle;
      TextView tvWorkOrderTitle = rootView.findViewById(id);
      if (tvWorkOrderTitle == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout rooted in another view type throws a
      // ClassCastException here.
      return new DkOrderDetailBinding((LinearLayout) rootView, toolbar, btnSave, tvWorkOrderTitle, container, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

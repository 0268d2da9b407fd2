/*
 * Exposes the views of the need_forklift_detail screen as typed fields: a toolbar, two
 * RecyclerViews, two buttons, a SwipeRefreshLayout, an ImageView, a LinearLayout and five
 * TextViews. inflate builds the tree from the layout and passes its root to bind, which finds the
 * thirteen views in a fixed order. The binding exists only once all of them are found. Otherwise
 * bind throws a NullPointerException naming the first id it could not resolve.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.ixvoro.android.v6app.R;

public final class NeedForkliftDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the root view given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The binding holds the two RecyclerViews but sets no adapter or layout manager on them; that is
   * left to the code that uses it.
   */
  @NonNull
  public final RecyclerView rvConfirmed;

  @NonNull
  public final RecyclerView rvUnconfirmed;

  @NonNull
  public final Button btnPublish;

  @NonNull
  public final Button btnCancel;

  /**
   * refreshLayout is the androidx SwipeRefreshLayout; bind only finds it and attaches no refresh
   * listener.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final LinearLayout layoutAssistInfo;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvForkliftUserName;

  @NonNull
  public final TextView tvUnconfirmedCount;

  @NonNull
  public final TextView tvConfirmedCount;

  /**
   * Private, so every instance comes from bind, with all thirteen views already checked for null.
   */
  private NeedForkliftDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView rvConfirmed, @NonNull RecyclerView rvUnconfirmed, @NonNull Button btnPublish, @NonNull Button btnCancel, @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageView ivBarcode, @NonNull LinearLayout layoutAssistInfo, @NonNull TextView tvCode, @NonNull TextView tvStatus, @NonNull TextView tvForkliftUserName, @NonNull TextView tvUnconfirmedCount, @NonNull TextView tvConfirmedCount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvConfirmed = rvConfirmed;
    this.rvUnconfirmed = rvUnconfirmed;
    this.btnPublish = btnPublish;
    this.btnCancel = btnCancel;
    this.refreshLayout = refreshLayout;
    this.ivBarcode = ivBarcode;
    this.layoutAssistInfo = layoutAssistInfo;
    this.tvCode = tvCode;
    this.tvStatus = tvStatus;
    this.tvForkliftUserName = tvForkliftUserName;
    this.tvUnconfirmedCount = tvUnconfirmedCount;
    this.tvConfirmedCount = tvConfirmedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeedForkliftDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, returning the root with no parent-generated
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeedForkliftDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent reaches parent.addView and throws a
    // NullPointerException, so callers who attach must pass a parent.
    View root = inflater.inflate(R.layout.need_forklift_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeedForkliftDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Views are checked in declaration order. For example, if rvUnconfirmed is absent but
      // rvConfirmed is present, id holds R.id.rvUnconfirmed when the block breaks, and the message
      // names rvUnconfirmed.
      id = R.id.rvConfirmed;
      RecyclerView rvConfirmed = rootView.findViewById(id);
      if (rvConfirmed == null) {
        break missingId;
      }

      id = R.id.rvUnconfirmed;
      RecyclerView rvUnconfirmed = rootView.findViewById(id);
      if (rvUnconfirmed == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      Button btnPublish = rootView.findViewById(id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      ImageView ivBarcode = rootView.findViewById(id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.layoutAssistInfo;
      LinearLayout layoutAssistInfo = rootView.findViewById(id);
      if (layoutAssistInfo == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvForkliftUserName;
      TextView tvForkliftUserName = rootView.findViewById(id);
      if (tvForkliftUserName == null) {
        break missingId;
      }

      id = R.id.tvUnconfirmedCount;
      TextView tvUnconfirmedCount = rootView.findViewById(id);
      if (tvUnconfirmedCount == null) {
        break missingId;
      }

      id = R.id.tvConfirmedCount;
      TextView tvConfirmedCount = rootView.findViewById(id);
      if (tvConfirmedCount == null) {
        break missingId;
      }

      // The arguments follow the constructor order. Several share a type (two RecyclerViews, two
      // Buttons, five TextViews), so a misordering would compile and silently cross the fields.
      return new NeedForkliftDetailBinding((LinearLayout) rootView, toolbar, rvConfirmed, rvUnconfirmed, btnPublish, btnCancel, refreshLayout, ivBarcode, layoutAssistInfo, tvCode, tvStatus, tvForkliftUserName, tvUnconfirmedCount, tvConfirmedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

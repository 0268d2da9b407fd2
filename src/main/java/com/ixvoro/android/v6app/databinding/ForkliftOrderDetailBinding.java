/*
 * Binds the forklift_order_detail layout, which has a toolbar, six text labels and a finish
 * button. Both inflate overloads end in bind. bind checks the eight child ids in order before
 * calling the private constructor, and throws a NullPointerException naming the first id not
 * found. A returned binding therefore has all of its public fields present.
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

public final class ForkliftOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCode;

  /**
   * tvParkingLotCode, tvWorkUserName and tvStatus reuse the ids bound in ForkliftOrderItemBinding.
   * findViewById searches only below the given root, so the two layouts do not clash.
   */
  @NonNull
  public final TextView tvParkingLotCode;

  @NonNull
  public final TextView tvWorkUserName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Both counts are plain TextViews, so callers must turn numbers into strings first; an int
   * passed to setText is read as a string resource id.
   */
  @NonNull
  public final TextView tvUnconfirmedCount;

  @NonNull
  public final TextView tvConfirmedCount;

  @NonNull
  public final Button btnFinish;

  /**
   * Nine parameters, six of them TextView, so the argument order in bind must stay aligned with
   * this list. Otherwise text lands in the wrong label without a compile error.
   */
  private ForkliftOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvCode, @NonNull TextView tvParkingLotCode, @NonNull TextView tvWorkUserName, @NonNull TextView tvStatus, @NonNull TextView tvUnconfirmedCount, @NonNull TextView tvConfirmedCount, @NonNull Button btnFinish) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvParkingLotCode = tvParkingLotCode;
    this.tvWorkUserName = tvWorkUserName;
    this.tvStatus = tvStatus;
    this.tvUnconfirmedCount = tvUnconfirmedCount;
    this.tvConfirmedCount = tvConfirmedCount;
    this.btnFinish = btnFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForkliftOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForkliftOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the explicit addView. That call runs only when
    // attachToParent is true and requires parent to be non-null.
    View root = inflater.inflate(R.layout.forklift_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForkliftOrderDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is set before its lookup, so after a break id names the view that failed. For
    // example, a missing btnFinish leaves id as R.id.btnFinish after seven successful lookups.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvParkingLotCode;
      TextView tvParkingLotCode = rootView.findViewById(id);
      if (tvParkingLotCode == null) {
        break missingId;
      }

      id = R.id.tvWorkUserName;
      TextView tvWorkUserName = rootView.findViewById(id);
      if (tvWorkUserName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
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

      id = R.id.btnFinish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws a ClassCastException.
      return new ForkliftOrderDetailBinding((LinearLayout) rootView, toolbar, tvCode, tvParkingLotCode, tvWorkUserName, tvStatus, tvUnconfirmedCount, tvConfirmedCount, btnFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_move_orders layout, whose root is a LinearLayout, to typed final fields so
 * callers reach its views without their own lookups. Callers either inflate the layout through one
 * of the two inflate overloads, which both end in bind, or pass an already inflated root straight
 * to bind. bind looks up eleven child views in a fixed order and builds the object only when every
 * one is found, so each public field is non-null once construction succeeds.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityMoveOrdersBinding implements ViewBinding {
  /**
   * The inflated layout's root; it is reached from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSiteName;

  /**
   * mainList is a SwipeRecyclerView from the yanzhenjie library, while foldedList below is a
   * standard RecyclerView. The layout elements with these ids must match these field types, or the
   * assignment from findViewById throws a ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView mainList;

  @NonNull
  public final RecyclerView foldedList;

  @NonNull
  public final LinearLayout foldHeader;

  @NonNull
  public final ImageView ivFoldArrow;

  @NonNull
  public final TextView tvFoldToggle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final EditTextScanner scanInput;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvTimeoutCount;

  /**
   * Private, so instances come only from bind, and bind calls it only after every argument has
   * been found.
   */
  private ActivityMoveOrdersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvSiteName, @NonNull SwipeRecyclerView mainList, @NonNull RecyclerView foldedList, @NonNull LinearLayout foldHeader, @NonNull ImageView ivFoldArrow, @NonNull TextView tvFoldToggle, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull EditTextScanner scanInput, @NonNull TextView tvTotalCount, @NonNull TextView tvTimeoutCount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvSiteName = tvSiteName;
    this.mainList = mainList;
    this.foldedList = foldedList;
    this.foldHeader = foldHeader;
    this.ivFoldArrow = ivFoldArrow;
    this.tvFoldToggle = tvFoldToggle;
    this.swipeRefresh = swipeRefresh;
    this.scanInput = scanInput;
    this.tvTotalCount = tvTotalCount;
    this.tvTimeoutCount = tvTimeoutCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are not resolved against any container.
   */
  @NonNull
  public static ActivityMoveOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate so that the returned view is the layout root itself, not the parent.
    // When attachToParent is true, the addView call below attaches it, and parent must then be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_move_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root that contains all eleven ids; any other root type fails the cast
   * at the final return with a ClassCastException.
   */
  @NonNull
  public static ActivityMoveOrdersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the id that was not
    // found. For example, if toolbar and tvSiteName exist but mainList is absent, the break at the
    // mainList check leaves id as R.id.mainList.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = rootView.findViewById(id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.mainList;
      SwipeRecyclerView mainList = rootView.findViewById(id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.foldedList;
      RecyclerView foldedList = rootView.findViewById(id);
      if (foldedList == null) {
        break missingId;
      }

      id = R.id.foldHeader;
      LinearLayout foldHeader = rootView.findViewById(id);
      if (foldHeader == null) {
        break missingId;
      }

      id = R.id.ivFoldArrow;
      ImageView ivFoldArrow = rootView.findViewById(id);
      if (ivFoldArrow == null) {
        break missingId;
      }

      id = R.id.tvFoldToggle;
      TextView tvFoldToggle = rootView.findViewById(id);
      if (tvFoldToggle == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.scanInput;
      EditTextScanner scanInput = rootView.findViewById(id);
      if (scanInput == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      TextView tvTotalCount = rootView.findViewById(id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.tvTimeoutCount;
      TextView tvTimeoutCount = rootView.findViewById(id);
      if (tvTimeoutCount == null) {
        break missingId;
      }

      return new ActivityMoveOrdersBinding((LinearLayout) rootView, toolbar, tvSiteName, mainList, foldedList, foldHeader, ivFoldArrow, tvFoldToggle, swipeRefresh, scanInput, tvTotalCount, tvTimeoutCount);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an unchecked NullPointerException, so a layout missing any required view
    // fails when it is bound, not when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_move_wrong_direction_detail layout, which has a toolbar, eight text labels
 * and two buttons, into final public fields. Construction always goes through bind: inflate loads
 * the layout and passes the root on, and bind resolves the eleven children in declaration order.
 * bind throws with the resource name of the first missing child. Since every field is checked
 * before the private constructor runs, callers can set texts and button listeners without null
 * checks.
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

public final class ActivityMoveWrongDirectionDetailBinding implements ViewBinding {
  /**
   * The single root that getRoot returns for the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView cargoIdText;

  @NonNull
  public final TextView loadCodeText;

  @NonNull
  public final TextView routeText;

  @NonNull
  public final TextView putAreaText;

  @NonNull
  public final TextView submitPersonText;

  @NonNull
  public final TextView postCenterNameText;

  /**
   * A plain TextView; any number shown here is formatted by the caller, not by this binding.
   */
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView cargoAreaCodeText;

  /**
   * Both buttons are typed as Button, so the layout elements with these ids must be a Button or a
   * subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button closeButton;

  /**
   * The argument order must match the call in bind exactly. With eight TextView parameters in a
   * row, swapping two still compiles and shows data in the wrong label.
   */
  private ActivityMoveWrongDirectionDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView cargoIdText, @NonNull TextView loadCodeText, @NonNull TextView routeText, @NonNull TextView putAreaText, @NonNull TextView submitPersonText, @NonNull TextView postCenterNameText, @NonNull TextView amountText, @NonNull TextView cargoAreaCodeText, @NonNull Button confirmButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cargoIdText = cargoIdText;
    this.loadCodeText = loadCodeText;
    this.routeText = routeText;
    this.putAreaText = putAreaText;
    this.submitPersonText = submitPersonText;
    this.postCenterNameText = postCenterNameText;
    this.amountText = amountText;
    this.cargoAreaCodeText = cargoAreaCodeText;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoveWrongDirectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveWrongDirectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the layout root itself. Attachment happens in the
    // next step only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_move_wrong_direction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoveWrongDirectionDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block gives every lookup one shared failure path below it, instead of a chain of
    // nested ifs.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cargoIdText;
      TextView cargoIdText = rootView.findViewById(id);
      if (cargoIdText == null) {
        break missingId;
      }

      id = R.id.loadCodeText;
      TextView loadCodeText = rootView.findViewById(id);
      if (loadCodeText == null) {
        break missingId;
      }

      id = R.id.routeText;
      TextView routeText = rootView.findViewById(id);
      if (routeText == null) {
        break missingId;
      }

      id = R.id.putAreaText;
      TextView putAreaText = rootView.findViewById(id);
      if (putAreaText == null) {
        break missingId;
      }

      id = R.id.submitPersonText;
      TextView submitPersonText = rootView.findViewById(id);
      if (submitPersonText == null) {
        break missingId;
      }

      id = R.id.postCenterNameText;
      TextView postCenterNameText = rootView.findViewById(id);
      if (postCenterNameText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.cargoAreaCodeText;
      TextView cargoAreaCodeText = rootView.findViewById(id);
      if (cargoAreaCodeText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast assumes the layout's top element
      // is a LinearLayout.
      return new ActivityMoveWrongDirectionDetailBinding((LinearLayout) rootView, toolbar, cargoIdText, loadCodeText, routeText, putAreaText, submitPersonText, postCenterNameText, amountText, cargoAreaCodeText, confirmButton, closeButton);
    }
    // Names the id left by the break. For example, when only the last button is absent, it
    // resolves R.id.closeButton after ten successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

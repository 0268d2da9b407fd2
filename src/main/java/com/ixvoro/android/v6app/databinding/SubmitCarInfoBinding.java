/*
 * Gives the submit_car_info screen typed access to its toolbar, two CheckBoxes, two LinearLayout
 * containers and three Buttons. inflate creates the view tree and passes the root to bind, which
 * resolves the eight views in a fixed order. bind returns a binding only when all are found.
 * Otherwise it throws a NullPointerException with the resource name of the first id not found.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

/**
 * 车辆不符提报页 submit_car_info 的视图绑定
 */
public final class SubmitCarInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The binding does not link plateCheckBox with plateContainer, or truckCheckBox with
   * truckContainer. Any showing or hiding of a container by its checkbox has to be wired by the
   * caller.
   */
  @NonNull
  public final CheckBox plateCheckBox;

  @NonNull
  public final LinearLayout plateContainer;

  @NonNull
  public final Button plateButton;

  @NonNull
  public final Button truckTypeButton;

  @NonNull
  public final CheckBox truckCheckBox;

  @NonNull
  public final LinearLayout truckContainer;

  @NonNull
  public final Button submitButton;

  /**
   * Private, so bind is the only way to get an instance and all eight fields are non-null.
   */
  private SubmitCarInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull CheckBox plateCheckBox, @NonNull LinearLayout plateContainer, @NonNull Button plateButton, @NonNull Button truckTypeButton, @NonNull CheckBox truckCheckBox, @NonNull LinearLayout truckContainer, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.plateCheckBox = plateCheckBox;
    this.plateContainer = plateContainer;
    this.plateButton = plateButton;
    this.truckTypeButton = truckTypeButton;
    this.truckCheckBox = truckCheckBox;
    this.truckContainer = truckContainer;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned standalone, without layout params generated
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The inflater returns the submit_car_info root itself,
    // which addView then attaches when asked.
    View root = inflater.inflate(R.layout.submit_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitCarInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.plateCheckBox;
      CheckBox plateCheckBox = rootView.findViewById(id);
      if (plateCheckBox == null) {
        break missingId;
      }

      id = R.id.plateContainer;
      LinearLayout plateContainer = rootView.findViewById(id);
      if (plateContainer == null) {
        break missingId;
      }

      id = R.id.plateButton;
      Button plateButton = rootView.findViewById(id);
      if (plateButton == null) {
        break missingId;
      }

      id = R.id.truckTypeButton;
      Button truckTypeButton = rootView.findViewById(id);
      if (truckTypeButton == null) {
        break missingId;
      }

      // truckCheckBox is looked up after the two buttons, so a layout lacking both truckTypeButton
      // and truckCheckBox reports only truckTypeButton.
      id = R.id.truckCheckBox;
      CheckBox truckCheckBox = rootView.findViewById(id);
      if (truckCheckBox == null) {
        break missingId;
      }

      id = R.id.truckContainer;
      LinearLayout truckContainer = rootView.findViewById(id);
      if (truckContainer == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. The three Buttons and the two CheckBoxes share types,
      // so swapping same-typed arguments here would compile yet bind the wrong views.
      return new SubmitCarInfoBinding((LinearLayout) rootView, toolbar, plateCheckBox, plateContainer, plateButton, truckTypeButton, truckCheckBox, truckContainer, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

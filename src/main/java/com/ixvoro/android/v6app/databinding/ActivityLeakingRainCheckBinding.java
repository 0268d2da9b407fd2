/*
 * Binds activity_leaking_rain_check to its toolbar and two BGASortableNinePhotoLayout photo grids,
 * vanLicensePhotoLayout and wholeVanPhotoLayout. It also binds two LinearLayout containers,
 * checkItemContainer and resultLayout, and a submit Button, all below a LinearLayout root. inflate
 * produces the view tree and passes it to bind, which tries the six ids in declaration order and
 * builds the binding only when each one is found. If any is absent, the id of the first absent one
 * goes into a NullPointerException message; for example, it names vanLicensePhotoLayout when the
 * toolbar exists but that grid does not.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.ixvoro.android.v6app.R;

/**
 * 车辆漏雨检查页 activity_leaking_rain_check 的视图绑定
 */
public final class ActivityLeakingRainCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A photo grid type from the bingoogolapple photopicker library, and the only view type here
   * that is neither platform nor AndroidX.
   */
  @NonNull
  public final BGASortableNinePhotoLayout vanLicensePhotoLayout;

  @NonNull
  public final BGASortableNinePhotoLayout wholeVanPhotoLayout;

  @NonNull
  public final LinearLayout checkItemContainer;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final Button submitButton;

  /**
   * Private: bind is the only caller, and it passes views it has already null-checked.
   */
  private ActivityLeakingRainCheckBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull BGASortableNinePhotoLayout vanLicensePhotoLayout, @NonNull BGASortableNinePhotoLayout wholeVanPhotoLayout, @NonNull LinearLayout checkItemContainer, @NonNull LinearLayout resultLayout, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vanLicensePhotoLayout = vanLicensePhotoLayout;
    this.wholeVanPhotoLayout = wholeVanPhotoLayout;
    this.checkItemContainer = checkItemContainer;
    this.resultLayout = resultLayout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeakingRainCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root gets no parent LayoutParams and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeakingRainCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams at this point; addView below
    // attaches it.
    View root = inflater.inflate(R.layout.activity_leaking_rain_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeakingRainCheckBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vanLicensePhotoLayout;
      BGASortableNinePhotoLayout vanLicensePhotoLayout = rootView.findViewById(id);
      if (vanLicensePhotoLayout == null) {
        break missingId;
      }

      id = R.id.wholeVanPhotoLayout;
      BGASortableNinePhotoLayout wholeVanPhotoLayout = rootView.findViewById(id);
      if (wholeVanPhotoLayout == null) {
        break missingId;
      }

      id = R.id.checkItemContainer;
      LinearLayout checkItemContainer = rootView.findViewById(id);
      if (checkItemContainer == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      LinearLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // All six views must exist and the root must be a LinearLayout for this cast to succeed;
      // otherwise it throws ClassCastException.
      return new ActivityLeakingRainCheckBinding((LinearLayout) rootView, toolbar, vanLicensePhotoLayout, wholeVanPhotoLayout, checkItemContainer, resultLayout, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

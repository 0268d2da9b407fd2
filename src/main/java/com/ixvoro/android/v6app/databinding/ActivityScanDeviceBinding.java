/*
 * Binds the activity_scan_device layout, a LinearLayout that holds a toolbar and an
 * EditTextScanner input. Both inflate overloads delegate to bind. bind requires both views and
 * throws a NullPointerException naming the first missing id, so the two public fields are never
 * null on a returned binding.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public final class ActivityScanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * EditTextScanner comes from the shared androidlibs package; the layout element with this id
   * must be that class or a subclass.
   */
  @NonNull
  public final EditTextScanner inputScanner;

  private ActivityScanDeviceBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditTextScanner inputScanner) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.inputScanner = inputScanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // There are only two lookups. If toolbar is missing, the scanner is never looked up and the
    // message names toolbar.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.inputScanner;
      EditTextScanner inputScanner = rootView.findViewById(id);
      if (inputScanner == null) {
        break missingId;
      }

      // Casts the view it is given, so bind must receive the layout's top view, not one of its
      // children.
      return new ActivityScanDeviceBinding((LinearLayout) rootView, toolbar, inputScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

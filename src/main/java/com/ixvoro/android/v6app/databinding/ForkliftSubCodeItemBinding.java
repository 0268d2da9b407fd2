/*
 * Binds the forklift_sub_code_item layout, whose root is a LinearLayout holding one TextView, to
 * typed fields. The inflate overloads create the view tree and pass it to bind. bind looks up the
 * TextView by id and either builds the binding or throws a NullPointerException naming the absent
 * id.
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

public final class ForkliftSubCodeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubCode;

  private ForkliftSubCodeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubCode) {
    this.rootView = rootView;
    this.tvSubCode = tvSubCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForkliftSubCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForkliftSubCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater take layout params from parent while still
    // returning the inflated root itself. A true attachToParent needs a non-null parent, since
    // addView is then called on it directly.
    View root = inflater.inflate(R.layout.forklift_sub_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForkliftSubCodeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvSubCode;
      TextView tvSubCode = rootView.findViewById(id);
      if (tvSubCode == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with a
      // ClassCastException even though the TextView was found.
      return new ForkliftSubCodeItemBinding((LinearLayout) rootView, tvSubCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

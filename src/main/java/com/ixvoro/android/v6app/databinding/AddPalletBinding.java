/*
 * Binds the add_pallet layout, which has a toolbar, an EditTextScanner input, a list, a submit
 * button and a tip label. Callers get an instance either through inflate, which inflates the
 * layout and forwards it to bind, or by calling bind on an existing root. bind verifies the five
 * children in order and throws naming the first missing id, so the returned fields are all
 * non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

/**
 * 托盘加货页 add_pallet 的视图绑定
 */
public final class AddPalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the shared EditTextScanner view, so the layout element with this id must be that
   * class.
   */
  @NonNull
  public final EditTextScanner scanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView tvTip;

  /**
   * Private; bind passes the six arguments in the same order as the fields.
   */
  private AddPalletBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditTextScanner scanner, @NonNull RecyclerView recyclerView, @NonNull Button btnSubmit, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scanner = scanner;
    this.recyclerView = recyclerView;
    this.btnSubmit = btnSubmit;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPalletBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root that the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. When attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.add_pallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPalletBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The shared exit after the block handles whichever lookup failed. For example, if only tvTip
    // is missing, the first four lookups pass and id ends as R.id.tvTip.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scanner;
      EditTextScanner scanner = rootView.findViewById(id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new AddPalletBinding((LinearLayout) rootView, toolbar, scanner, recyclerView, btnSubmit, tvTip);
    }
    // Converts the id to its resource name so the exception identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

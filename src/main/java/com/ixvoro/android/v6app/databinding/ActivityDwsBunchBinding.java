/*
 * Binds activity_dws_bunch to a Toolbar, an EditTextScanner, a RecyclerView and a Button named
 * btnBunch beneath a LinearLayout root. The inflate path inflates the layout, attaches it to the
 * parent only when requested, and hands the root to bind. bind searches the ids in field order,
 * from toolbar to btnBunch, so the first one not found is the id reported in the
 * NullPointerException it throws. On success, every public field holds a found, non-null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public final class ActivityDwsBunchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditTextScanner etScan;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnBunch;

  /**
   * Private: only bind constructs it, after each lookup has succeeded.
   */
  private ActivityDwsBunchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditTextScanner etScan, @NonNull RecyclerView recyclerView, @NonNull Button btnBunch) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etScan = etScan;
    this.recyclerView = recyclerView;
    this.btnBunch = btnBunch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDwsBunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDwsBunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build the root's LayoutParams; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_dws_bunch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDwsBunchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.etScan;
      EditTextScanner etScan = rootView.findViewById(id);
      if (etScan == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnBunch;
      Button btnBunch = rootView.findViewById(id);
      if (btnBunch == null) {
        break missingId;
      }

      // The root view itself is cast to LinearLayout and kept as rootView, which getRoot returns.
      return new ActivityDwsBunchBinding((LinearLayout) rootView, toolbar, etScan, recyclerView, btnBunch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

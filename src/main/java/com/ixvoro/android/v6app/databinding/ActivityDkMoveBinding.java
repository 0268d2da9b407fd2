/*
 * Binds activity_dk_move to a Toolbar, an EditTextScanner, a RecyclerView named rvList and a
 * Button, all under a LinearLayout root. Callers either inflate the layout through inflate, which
 * ends in bind, or call bind on a view they already have. bind looks up the four ids in order and
 * returns a binding only when all are present; otherwise it throws a NullPointerException that
 * names the first absent id. getRoot returns the root that was passed to bind.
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

public final class ActivityDkMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditTextScanner etScan;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Button btnSubmit;

  /**
   * Private constructor, reached only from bind once all four views are found.
   */
  private ActivityDkMoveBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditTextScanner etScan, @NonNull RecyclerView rvList, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etScan = etScan;
    this.rvList = rvList;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDkMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDkMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dk_move, parent, false);
    // Callers that pass attachToParent true must also pass a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDkMoveBinding bind(@NonNull View rootView) {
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

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivityDkMoveBinding((LinearLayout) rootView, toolbar, etScan, rvList, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

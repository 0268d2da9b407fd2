/*
 * Binds the act_move_operation screen, with its scanner field, complete button, pallet cargo list
 * and count text, and a RecyclerView table. inflate creates the tree and passes the root to bind,
 * which requires nine children in a fixed order and binds the included top bar through
 * CommonTopBarBinding. Every found view except llTableTop is kept in a public final field, so
 * callers reach widgets directly. The first null lookup ends the checks and throws a
 * NullPointerException that names that view's resource id.
 */
package com.ixvoro.android.v6app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public final class ActMoveOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final ScrollView llTable;

  @NonNull
  public final ListView mPalletCargoListView;

  @NonNull
  public final TextView mPalletCargoNumberTv;

  @NonNull
  public final EditTextScanner mScanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tipUnBunch;

  @NonNull
  public final CommonTopBarBinding topBar;

  /**
   * llTableTop is passed in only so that its presence is checked; it is not stored.
   */
  private ActMoveOperationBinding(@NonNull LinearLayout rootView, @NonNull Button btnComplete,
      @NonNull ScrollView llTable, @NonNull LinearLayout llTableTop,
      @NonNull ListView mPalletCargoListView, @NonNull TextView mPalletCargoNumberTv,
      @NonNull EditTextScanner mScanner, @NonNull RecyclerView recyclerView,
      @NonNull TextView tipUnBunch, @NonNull CommonTopBarBinding topBar) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.llTable = llTable;
    this.mPalletCargoListView = mPalletCargoListView;
    this.mPalletCargoNumberTv = mPalletCargoNumberTv;
    this.mScanner = mScanner;
    this.recyclerView = recyclerView;
    this.tipUnBunch = tipUnBunch;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMoveOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMoveOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the returned view is the layout root, not parent, so bind receives
    // the right view; parent, if given, only provides layout params.
    View root = inflater.inflate(R.layout.act_move_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMoveOperationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order listed, so when several views are absent the exception names the
    // earliest one, for example btnComplete before llTable.
    missingId: {
      id = R.id.btnComplete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.llTable;
      ScrollView llTable = rootView.findViewById(id);
      if (llTable == null) {
        break missingId;
      }

      id = R.id.llTableTop;
      LinearLayout llTableTop = rootView.findViewById(id);
      if (llTableTop == null) {
        break missingId;
      }

      id = R.id.mPalletCargoListView;
      ListView mPalletCargoListView = rootView.findViewById(id);
      if (mPalletCargoListView == null) {
        break missingId;
      }

      id = R.id.mPalletCargoNumberTv;
      TextView mPalletCargoNumberTv = rootView.findViewById(id);
      if (mPalletCargoNumberTv == null) {
        break missingId;
      }

      id = R.id.mScanner;
      // EditTextScanner comes from the shared library package; findViewById's generic return is
      // assigned straight to it, so a view of another class under this id fails with
      // ClassCastException.
      EditTextScanner mScanner = rootView.findViewById(id);
      if (mScanner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tipUnBunch;
      TextView tipUnBunch = rootView.findViewById(id);
      if (tipUnBunch == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // topBar is the root of an included layout, so its own children are checked by
      // CommonTopBarBinding.bind, which throws its own NullPointerException if one of them is
      // absent.
      CommonTopBarBinding binding_topBar = CommonTopBarBinding.bind(topBar);

      // Casting rootView requires the layout's root to be a LinearLayout.
      return new ActMoveOperationBinding((LinearLayout) rootView, btnComplete, llTable,
          llTableTop, mPalletCargoListView, mPalletCargoNumberTv, mScanner, recyclerView,
          tipUnBunch, binding_topBar);
    }
    // Only reached after a break, when id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

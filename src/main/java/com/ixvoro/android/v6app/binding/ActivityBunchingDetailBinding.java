/*
 * Binds the activity_bunching_detail layout, which holds a header row, an ExpandableListView of
 * pallets and a RecyclerView. inflate creates the view tree and forwards its root to bind. bind
 * fetches the three children in order and stores all three together with the root. If any lookup
 * returns null, the remaining checks are skipped and a NullPointerException naming the failed id
 * is thrown, so a returned binding always has every field set.
 */
package com.ixvoro.android.v6app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

public final class ActivityBunchingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTableTop;

  @NonNull
  public final ExpandableListView palletListView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityBunchingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTableTop, @NonNull ExpandableListView palletListView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.llTableTop = llTableTop;
    this.palletListView = palletListView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBunchingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBunchingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's own root; the optional addView
    // below is the only attachment.
    View root = inflater.inflate(R.layout.activity_bunching_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBunchingDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // llTableTop is checked first, so its absence is reported even if the other views are also
      // absent.
      id = R.id.llTableTop;
      LinearLayout llTableTop = rootView.findViewById(id);
      if (llTableTop == null) {
        break missingId;
      }

      id = R.id.palletListView;
      ExpandableListView palletListView = rootView.findViewById(id);
      if (palletListView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires this layout's root to be a LinearLayout.
      return new ActivityBunchingDetailBinding((LinearLayout) rootView, llTableTop, palletListView,
          recyclerView);
    }
    // id still holds the value set just before the failing lookup, which gives the exception the
    // right view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_move_wrong_direction layout, which has a toolbar, a list, a
 * SwipeRefreshLayout, a radio group and a count label. Both inflate overloads inflate the layout
 * and hand the root to bind. bind checks the five child views in order and throws, naming the
 * first one that is absent, so a returned binding never holds a null field.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.ixvoro.android.v6app.R;

public final class ActivityMoveWrongDirectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Only the group container is bound; radio buttons inside it get no fields here and must be
   * reached through the group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView countText;

  private ActivityMoveWrongDirectionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RadioGroup radioGroup, @NonNull TextView countText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.radioGroup = radioGroup;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoveWrongDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so bind receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveWrongDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the value returned by inflate as the layout root rather than the parent.
    // Attachment, when requested, is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_move_wrong_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoveWrongDirectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first null, so the exception reports only one missing id even when
    // several are absent.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ActivityMoveWrongDirectionBinding((LinearLayout) rootView, toolbar, recyclerView, swipeRefresh, radioGroup, countText);
    }
    // The id left by the break is resolved to its name before the throw, so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

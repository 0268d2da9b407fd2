/*
 * Holds the activity_test layout's toolbar and list, built by its single inflate method. Unlike
 * the other bindings here, it has no bind method and no overload that takes a parent; inflate
 * constructs the object from findViewById results.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and casts the result to LinearLayout, which throws a
    // ClassCastException if the layout root is another type.
    View root = inflater.inflate(R.layout.activity_test, null, false);
    // Both children are looked up on the freshly inflated root and passed straight to the private
    // constructor. The generic findViewById infers Toolbar and RecyclerView from the parameter
    // types.
    return new ActivityTestBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
        root.findViewById(R.id.recyclerView));
  }
}

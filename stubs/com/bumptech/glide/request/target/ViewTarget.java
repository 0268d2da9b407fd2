// Stand-in for Glide 4's request.target.ViewTarget (com.bumptech.glide, its AAR's dependencies not served as jars): only what this app calls.
package com.bumptech.glide.request.target;

import android.view.View;

import androidx.annotation.NonNull;

/** The view a request loads into. */
public class ViewTarget<T extends View, Z> {

    protected final T view;

    public ViewTarget(@NonNull T view) {
        this.view = view;
    }

    @NonNull
    public T getView() {
        return view;
    }
}

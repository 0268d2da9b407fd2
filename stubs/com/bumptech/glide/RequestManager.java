// Stand-in for Glide 4's RequestManager (com.bumptech.glide, its AAR's dependencies not served as jars): only what this app calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Starts image requests for one context. */
public class RequestManager {

    private final Context context;

    RequestManager(@NonNull Context context) {
        this.context = context;
    }

    /** A request for an image given as a file path, a file/content/android.resource Uri or an http(s) URL. */
    @NonNull
    public RequestBuilder<Drawable> load(@Nullable String string) {
        return new RequestBuilder<>(context, string);
    }
}

// Stand-in for Glide 4 (com.bumptech.glide, its AAR's dependencies not served as jars): only what this app calls.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/** Entry point: Glide.with(x).load(path).into(imageView). */
public class Glide {

    private Glide() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return new RequestManager(context);
    }

    @NonNull
    public static RequestManager with(@NonNull Activity activity) {
        return new RequestManager(activity);
    }

    @NonNull
    public static RequestManager with(@NonNull View view) {
        return new RequestManager(view.getContext());
    }
}

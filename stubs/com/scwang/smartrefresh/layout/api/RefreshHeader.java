// Stand-in for SmartRefreshLayout 1.x's api.RefreshHeader (com.scwang.smartrefresh.layout, not served): only what this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

/** The view shown above the content while a refresh runs. */
public interface RefreshHeader {

    @NonNull
    View getView();

    /** A refresh has started. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh has ended; returns how long (ms) the header stays to show the outcome. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}

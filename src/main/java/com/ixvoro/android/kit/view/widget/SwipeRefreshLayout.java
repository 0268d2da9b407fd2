/*
 * Subclass of the androidx SwipeRefreshLayout exposing only the Context-plus-AttributeSet
 * constructor used by layout inflation.
 */
package com.ixvoro.android.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

}

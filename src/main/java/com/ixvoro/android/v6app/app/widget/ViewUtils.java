/*
 * Sets all four margins of a view to one dimension resource, converted to pixels.
 */
package com.ixvoro.android.v6app.app.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图工具：按尺寸资源设置外边距
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** 四边外边距都设为尺寸资源 dimenRes 的值 */
    public static void applyMargin(View view, int dimenRes) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params, or with params that have no margins, is left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            int margin = view.getResources().getDimensionPixelSize(dimenRes);
            ((ViewGroup.MarginLayoutParams) params).setMargins(margin, margin, margin, margin);
            // Reassigning the params makes the view request a new layout, so the margins take
            // effect.
            view.setLayoutParams(params);
        }
    }
}

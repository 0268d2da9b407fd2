/*
 * Callback for a click on a view inside a list row, passing that row's data object.
 */
package com.ixvoro.android.v6app.ui.base;

import android.view.View;

/**
 * 列表行内控件的点击，带该行的数据
 */
public interface ItemClickListener {
    void onItemClick(View view, Object item);
}

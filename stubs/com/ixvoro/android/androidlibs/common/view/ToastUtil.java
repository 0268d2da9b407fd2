// Stand-in for the maker's library (com.ixvoro.android.androidlibs.common.view.ToastUtil): a short toast,
// called with its arguments in either order.
package com.ixvoro.android.androidlibs.common.view;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message, Context context) {
        show(context, message);
    }
}

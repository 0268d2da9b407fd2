// Stand-in for the maker's library (com.ixvoro.android.androidlibs.common.view.NoticeHelper): a short notice.
package com.ixvoro.android.androidlibs.common.view;

import android.content.Context;
import android.widget.Toast;

public final class NoticeHelper {

    private NoticeHelper() {
    }

    public static void show(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

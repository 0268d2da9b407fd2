// Stand-in for Blankj AndroidUtilCode (served only as an AAR): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast last;

    private ToastUtils() {
    }

    /** Hides the toast last shown, if it still shows. */
    public static void cancel() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (last != null) {
                    last.cancel();
                    last = null;
                }
            }
        });
    }

    public static void showShort(final CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(final int resId) {
        show(Utils.getApp().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(final CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The previous toast is not cancelled first, unlike the library, which cancels it
                // so that only one toast shows at a time.
                last = Toast.makeText(Utils.getApp(), text, duration);
                last.show();
            }
        });
    }
}

// Stand-in for RxAndroid 2's AndroidSchedulers (io.reactivex.android, served only as an AAR): only what this app calls.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Schedulers that run work on Android Loopers. */
public final class AndroidSchedulers {

    private static final Scheduler MAIN_THREAD =
            Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private AndroidSchedulers() {
        throw new AssertionError("No instances.");
    }

    /** Runs each task as a message posted to the main Looper. */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}

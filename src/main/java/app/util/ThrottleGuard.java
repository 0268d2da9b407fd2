/*
 * A busy flag that start raises and a new background HandlerThread clears two seconds later;
 * callers check isBusy first to drop repeated requests.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThrottleGuard {

    private volatile boolean busy = false;

    public boolean isBusy() {
        return this.busy;
    }

    public void start() {
        this.busy = true;
        HandlerThread handlerThread = new HandlerThread("doTask");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.postDelayed(resetTask, 2 * 1000L);
    }

    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            busy = false;
            // run executes on that HandlerThread, so this quits its looper and ends the thread.
            Looper.myLooper().quit();
        }
    };
}

// Stand-in for ButterKnife's runtime butterknife.internal.DebouncingOnClickListener (served only as an AAR): only what this app calls.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click listener that lets one click through and drops every other click (on any view using
 * this class) until the main Looper has run the posted re-enable. Should that message be gone
 * from the queue without running (a cleared queue), the next click goes through again.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static final Runnable ENABLE_AGAIN = () -> enabled = true;
    private static Handler mainHandler;

    static boolean enabled = true;

    @Override
    public final void onClick(View v) {
        Handler handler = mainHandler();
        if (!enabled && !handler.hasCallbacks(ENABLE_AGAIN)) {
            enabled = true;
        }
        if (enabled) {
            enabled = false;
            handler.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);

    private static Handler mainHandler() {
        Looper looper = Looper.getMainLooper();
        if (mainHandler == null || mainHandler.getLooper() != looper) {
            mainHandler = new Handler(looper);
        }
        return mainHandler;
    }
}

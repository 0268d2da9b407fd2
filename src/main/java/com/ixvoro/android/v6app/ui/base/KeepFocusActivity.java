/*
 * Base activity that checks every 500 ms and gives focusView focus again, through a touch-mode
 * request, when keepFocus is set and the view has lost it. The loop starts in onCreate, where an
 * ActivityHelper is also created; onDestroy removes the callback and releases the helper.
 * Subclasses assign focusView and keepFocus.
 */
package com.ixvoro.android.v6app.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ixvoro.android.v6app.app.helper.ActivityHelper;

/**
 * 定时让focusView保持焦点
 */
public class KeepFocusActivity extends SessionGuardActivity {
    protected View focusView;
    protected boolean keepFocus;

    protected ActivityHelper activityHelper;

    private Handler handler = new Handler();
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            // If keepFocus is false or focusView is null when this runs, nothing is reposted and
            // the loop stops; setting them later does not restart it.
            if (keepFocus && focusView != null) {
                if (!focusView.hasFocus()) {
                    focusView.requestFocusFromTouch();
                }

                // Removing before posting keeps at most one pending copy.
                handler.removeCallbacks(focusRunnable);
                handler.postDelayed(focusRunnable, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper = new ActivityHelper(this);
        handler.postDelayed(focusRunnable, 500);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(focusRunnable);
        activityHelper.release();
        super.onDestroy();
    }
}

/*
 * Runs a background loop that, every five minutes, fetches work order reminder messages and posts
 * one notification per message, and also syncs alternate routes. A Handler message with code 100
 * drives the loop: onStartCommand clears any pending one and fires it at once, each handling
 * schedules the next, and onDestroy removes it. Dependencies are injected in onCreate, which
 * Android runs before onStartCommand, so the first poll finds them set. Polling stops itself once
 * the user is logged out or the profile is incomplete. Repository calls run on the io scheduler
 * and report back on the ui scheduler.
 */
package com.ixvoro.android.v6app.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.di.DaggerServiceComponent;
import com.ixvoro.android.v6app.di.module.ServiceModule;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.ui.workorder.WorkOrdersActivity;

import java.util.List;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public class PollService extends Service {

    /**
     * Source of the io and ui schedulers used to run repository calls and deliver their results.
     */
    ActivityConfig schedulers;
    ModelContract repository;
    NotificationManager notificationManager;
    /**
     * Added to uptime so notifications posted in the same loop get distinct ids; incremented once
     * per message.
     */
    private int notificationCount;

    /**
     * Starting an already running service only reaches onStartCommand again, which restarts the
     * poll immediately.
     */
    public static void start(Activity
                                          activity) {
        Timber.i("startService");

        Intent intent = new Intent(activity, PollService.class);
        activity.startService(intent);
    }

    /**
     * Stopping leads to onDestroy, which removes the pending poll.
     */
    public static void stop(Activity
                                         activity) {
        Timber.i("stopService");

        Intent intent = new Intent(activity, PollService.class);
        activity.stopService(intent);
    }

    // Polls again every five minutes until the messages are removed.
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 100 is handled; even when queryNewWorkOrderMessage calls stopSelf, the
            // next poll is still queued here and is later removed by onDestroy.
            if (msg.what == 100) {
                queryNewWorkOrderMessage();

                updateLocalAlternateRoute();
                // 1000 * 60 * 5 = 300000 ms, so the next poll runs five minutes after this one.
                sendEmptyMessageDelayed(100, 1000 * 60 * 5);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DaggerServiceComponent.Builder daggerServiceComponentBuilder = DaggerServiceComponent.builder();
        daggerServiceComponentBuilder.serviceModule(new ServiceModule(this));
        daggerServiceComponentBuilder.appComponent(((BestApp) getApplication()).getAppComponent());
        daggerServiceComponentBuilder.build().injectPollService(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Timber.i("onDestroy");
        // A null token removes every pending message and callback, so no poll runs after
        // destruction.
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.i("onStartCommand");
        // Dropping the pending poll first keeps repeated start calls from running two loops at
        // once.
        pollHandler.removeMessages(100);
        pollHandler.sendEmptyMessage(100);

        // If the process is killed, Android restarts the service and redelivers the last intent,
        // which starts polling again.
        return Service.START_REDELIVER_INTENT;
    }

    private void updateLocalAlternateRoute() {
        // The result is only logged; a failure does not affect the polling schedule.
        repository.syncAlternateRoutes()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        Timber.d("updateLocalAlternateRoute, success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.d("updateLocalAlternateRoute, fail");
                        Timber.e(throwable);
                    }
                });
    }

    private void showNotifications(List<String> messages) {
        for (String message : messages) {

            Intent intent = new Intent(BestApp.appContext, WorkOrdersActivity.class);
            intent.putExtra("businessOrigin", WorkType.WORK_ORDER_OPERATION);
            // SINGLE_TOP with CLEAR_TOP reuses an existing WorkOrdersActivity instead of stacking
            // a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Uptime cast to int plus the counter, e.g. uptime 50000 with counter 2 gives 50002;
            // the same value is the request code and the notification id, so each message gets its
            // own PendingIntent and does not replace an earlier notification.
            int pendingIntentId = (int) SystemClock.uptimeMillis() + notificationCount++;
            // FLAG_ONE_SHOT lets this PendingIntent be used only once.
            PendingIntent pIntent = PendingIntent.getActivity(BestApp.appContext, pendingIntentId, intent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(BestApp.appContext);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setContentTitle("V6App提醒您");
            mBuilder.setContentText(message);
            mBuilder.setTicker("您有新的工单");
            // Pattern in milliseconds: wait 0, vibrate 2000, pause 1000, vibrate 2000, pause 1000.
            mBuilder.setVibrate(new long[]{0, 2000, 1000, 2000, 1000});
            // Points the sound at the new_work raw resource packaged with this app.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_work);
            mBuilder.setSound(uri);
            mBuilder.setDefaults(4);
            mBuilder.setContentIntent(pIntent);
            mBuilder.setAutoCancel(true);

            notificationManager.notify(pendingIntentId, mBuilder.build());
        }

    }

    private void queryNewWorkOrderMessage() {
        Timber.i("queryNewWorkOrderMessage");

        // Without a logged-in user and a complete profile there is nothing to poll for, so the
        // service stops itself.
        if (UserPrefs.getLoginMode() == LoginType.LOGOUT || !UserPrefs.isProfileComplete()) {
            stopSelf();
            return;
        }

        // Reminders are scoped to the stored site code and work team id.
        repository.queryWorkOrderReminders(UserPrefs.getUserSiteCode(), UserPrefs.getUserWorkTeamId())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> result) {
                        Timber.d("messages= %s", result);
                        // Each string becomes its own notification; an empty list posts none.
                        showNotifications(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable);
                    }
                });
    }
}

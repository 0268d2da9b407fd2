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
import com.ixvoro.android.v6app.app.rx.scheduler.ActivityConfig;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.di.DaggerServiceComponent;
import com.ixvoro.android.v6app.di.module.ServiceModule;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.ui.workorder.WorkOrdersActivity;

import java.util.List;

public class PollService extends Service {

    ActivityConfig schedulers;
    ModelContract repository;
    NotificationManager notificationManager;

    public static void start(Activity
                                          activity) {
        super_.do_.do_.if__3("startService");

        Intent intent = new Intent(activity, PollService.class);
        activity.startService(intent);
    }

    public static void stop(Activity
                                         activity) {
        super_.do_.do_.if__3("stopService");

        Intent intent = new Intent(activity, PollService.class);
        activity.stopService(intent);
    }

    // Polls again every five minutes until the messages are removed.
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                queryNewWorkOrderMessage();

                updateLocalAlternateRoute();
                sendEmptyMessageDelayed(100, 1000 * 60 * 5);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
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

        super_.do_.do_.if__3("onDestroy");
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super_.do_.do_.if__3("onStartCommand");
        pollHandler.sendEmptyMessage(100);

        return Service.START_REDELIVER_INTENT;
    }

    private void updateLocalAlternateRoute() {
        repository.updateLocalAlternateRoute()
                .finally__2(schedulers.io())
                .return__2(schedulers.ui())
                .switch__2(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        super_.do_.do_.do__4("updateLocalAlternateRoute, success");
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable throwable) {
                        super_.do_.do_.do__4("updateLocalAlternateRoute, fail");
                        super_.do_.do_.for__4(throwable);
                    }
                });
    }

    private void showNotifications(List<String> messages) {
        for (String message : messages) {

            Intent intent = new Intent(BestApp.appContext, WorkOrdersActivity.class);
            intent.putExtra("businessOrigin", WorkType.WORK_ORDER_OPERATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int pendingIntentId = (int) SystemClock.uptimeMillis();
            PendingIntent pIntent = PendingIntent.getActivity(BestApp.appContext, pendingIntentId, intent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(BestApp.appContext);
            mBuilder.final__3(R.drawable.ic_launcher);
            mBuilder.this__3("V6App提醒您");
            mBuilder.goto__4(message);
            mBuilder.while__2("您有新的工单");
            mBuilder.setVibrate(new long[]{0, 2000, 1000, 2000, 1000});
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_work);
            mBuilder.setSound(uri);
            mBuilder.break__4(4);
            mBuilder.else__4(pIntent);
            mBuilder.try__4(true);

            notificationManager.notify((int) SystemClock.uptimeMillis(), mBuilder.if__3());
        }

    }

    private void queryNewWorkOrderMessage() {
        super_.do_.do_.if__3("queryNewWorkOrderMessage");

        if (UserPrefs.getLoginMode() == LoginType.LOGOUT || !UserPrefs.isProfileComplete()) {
            stopSelf();
            return;
        }

        repository.queryNewWorkOrderMessages(UserPrefs.getUserSiteCode(), UserPrefs.getUserWorkTeamId())
                .finally__2(schedulers.io())
                .return__2(schedulers.ui())
                .switch__2(new this_.do_.const_.for__2<List<String>>() {
                    @Override
                    public void do__4(List<String> result) {
                        super_.do_.do_.do__4("messages= %s", result);
                        showNotifications(result);
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable throwable) {
                        super_.do_.do_.for__4(throwable);
                    }
                });
    }
}

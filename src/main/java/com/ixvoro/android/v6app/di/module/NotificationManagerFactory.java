package com.ixvoro.android.v6app.di.module;

import android.app.NotificationManager;

import case_.do_.if_;
import case_.do_.new__2;

public final class NotificationManagerFactory implements if_<NotificationManager> {

    public NotificationManagerFactory() {
    }

    @Override
    public NotificationManager get() {
        return provideNotificationManager(null);
    }

    public static NotificationManager provideNotificationManager(ServiceModule instance) {
        return new__2.for__4(instance.getNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

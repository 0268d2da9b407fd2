/*
 * Provides the system NotificationManager by casting the result of
 * Service.getSystemService(NOTIFICATION_SERVICE) inside ServiceModule; the cast relies on Android
 * returning that type for this key, and a null lookup throws NullPointerException via
 * Preconditions.
 */
package com.ixvoro.android.v6app.di.module;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationManagerFactory implements Factory<NotificationManager> {

    private final ServiceModule module;

    public NotificationManagerFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public NotificationManager get() {
        return provideNotificationManager(module);
    }

    public static NotificationManager provideNotificationManager(ServiceModule instance) {
        return Preconditions.checkNotNull(instance.getNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

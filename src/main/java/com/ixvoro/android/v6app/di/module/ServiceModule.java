/*
 * Service-level source of objects: it looks up the NotificationManager through the held Service's
 * getSystemService and builds a new DialogHelper, typed as ActivityConfig, on each newSchedulers
 * call.
 */
package com.ixvoro.android.v6app.di.module;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;
import com.ixvoro.android.v6app.app.ui.dialog.DialogHelper;

public class ServiceModule {
    private final Service service;

    public ServiceModule(Service service) {
        this.service = service;
    }

    NotificationManager getNotificationManager() {
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    ActivityConfig newSchedulers() {
        return new DialogHelper();
    }
}

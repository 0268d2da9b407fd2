/*
 * Assigns dependencies straight into a PollService's fields: each static setter writes one field
 * of target, for which they must be accessible from this package.
 */
package com.ixvoro.android.v6app.service;

import android.app.NotificationManager;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;
import com.ixvoro.android.v6app.model.ModelContract;

public final class PollServiceInjector {
  public static void setAppComponent(PollService target, ModelContract appComponent) {
    target.repository = appComponent;
  }

  public static void setNotificationManager(PollService target, NotificationManager notificationManager) {
    target.notificationManager = notificationManager;
  }

  /**
   * Stores the ActivityConfig argument in the target's schedulers field.
   */
  public static void setCallback(PollService target, ActivityConfig schedulers) {
    target.schedulers = schedulers;
  }
}

/*
 * Assigns the given ModelContract to an UploadService's syncManager field.
 */
package com.ixvoro.android.v6app.service;

import com.ixvoro.android.v6app.model.ModelContract;

public final class UploadServiceInjector {
  public static void setAppComponent(UploadService target, ModelContract appComponent) {
    target.syncManager = appComponent;
  }
}

/*
 * Assigns the given ModelContract to a RollContainerScanService's repository field.
 */
package com.ixvoro.android.v6app.service;

import com.ixvoro.android.v6app.model.ModelContract;

public final class RollContainerScanServiceInjector {
  public static void setAppComponent(RollContainerScanService target,
      ModelContract appComponent) {
    target.repository = appComponent;
  }
}

/*
 * Declares one injection entry point per service class. Each takes an already-created instance,
 * which DaggerServiceComponent fills through static setters.
 */
package com.ixvoro.android.v6app.di;

import com.ixvoro.android.v6app.service.PollService;
import com.ixvoro.android.v6app.service.RollContainerScanService;
import com.ixvoro.android.v6app.service.UploadService;

public interface ServiceInjector {
    void injectPollService(PollService injectable);
    void injectUploadService(UploadService injectable);
    void injectRollContainerScanService(RollContainerScanService injectable);
}

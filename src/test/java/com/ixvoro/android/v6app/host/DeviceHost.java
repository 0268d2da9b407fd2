package com.ixvoro.android.v6app.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: the app under Robolectric (BestApp, then the manifest's launcher activity) with the stand-in
 * server on a free loopback port, driven by commands read from standard input (see {@link DeviceSession}).
 */
public class DeviceHost {

    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

package com.ixvoro.android.v6app.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.nio.file.Paths;

import server.StandInServer;

/**
 * The start command: the stand-in server on a free loopback port, then the app under Robolectric (BestApp, then
 * the manifest's launcher activity), driven by commands read from standard input (see {@link DeviceSession}).
 */
public class DeviceHost {

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

package com.ixvoro.android.v6app.host;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.ixvoro.android.v6app.service.UploadService;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app as its user does: the stand-in server on a free loopback port (reached
 * through the proxy setting), the app under Robolectric, and a {@link Device} to type, click and scan.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;
    protected Device device;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json")));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** ORMLite keeps one open helper per process: each test starts with the database of its own app. */
    @After
    public void dropOpenHelper() throws Exception {
        // an upload run still going on would hold the database the next test opens
        Field uploading = UploadService.class.getDeclaredField("uploading");
        uploading.setAccessible(true);
        long end = System.currentTimeMillis() + 15000;
        while ((Boolean) uploading.get(null) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        OpenHelperManager.setHelper(null);
    }

    /** A new process: no upload run of an earlier test is still marked as going on. */
    @Before
    public void freshProcess() throws Exception {
        Field uploading = UploadService.class.getDeclaredField("uploading");
        uploading.setAccessible(true);
        uploading.set(null, false);
    }

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device = new Device();
    }

    /** Logs in online as a seeded user and waits for the main menu. */
    protected Device loggedIn(String user) {
        device.launch()
                .type("activity_login_etUserName", user)
                .type("activity_login_etPassword", "123456")
                .click("activity_login_btnLogin");
        waitForScreen("MainActivity", 20000);
        return device;
    }

    /** Runs the main looper and background work until the condition holds, for up to ms milliseconds. */
    protected void waitUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            device.waitFor(100);
        }
    }

    /** Runs the main looper and background work until the named screen is on top. */
    protected void waitForScreen(String activity, long ms) {
        waitUntil(() -> activity.equals(device.activity().getClass().getSimpleName()), ms);
        assertTrue(device.screen(), activity.equals(device.activity().getClass().getSimpleName()));
    }

    /**
     * A BlockingDialog question holds the main thread until it is answered, so the user's tap comes from another
     * thread, as on the device: for the next 10 s each question with this message is answered with the button.
     */
    protected void answerBlockingDialogs(String message, String button) {
        new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                Dialog d = device.blockingDialog();
                if (d != null && message.contentEquals(((TextView) d.findViewById(android.R.id.message)).getText())) {
                    device.answer(d, button);
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
    }

    /** Runs the main looper and background work until the screen shows the text. */
    protected String waitForText(String text, long ms) {
        waitUntil(() -> device.screen().contains(text), ms);
        String screen = device.screen();
        assertTrue(screen, screen.contains(text));
        return screen;
    }
}

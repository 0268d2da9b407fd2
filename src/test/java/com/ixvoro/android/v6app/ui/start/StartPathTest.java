/*
 * Runs the login and main-menu paths through the device helper against the fake server: online and
 * offline login, field checks, the back press and idle logout, the update download, each menu
 * entry, and the login screen's side buttons. Tests that change shared server state, such as a
 * down server or the app version, restore it in a finally block so later tests see the usual
 * state. Screens are checked by the current activity's simple class name and by texts in the
 * screen dump.
 */
package com.ixvoro.android.v6app.ui.start;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.host.AppTest;
import com.ixvoro.android.v6app.service.IdleWatcher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: login screen to main menu, as a user goes through it. */
public class StartPathTest extends AppTest {

    @Test
    public void onlineLoginEndsOnTheMenuWithTheTeamAndOnlineMode() {
        loggedIn("TEST01");
        String screen = waitForText("工作班组", 10000);
        // The activity title carries the mode, and an online login gives 在线模式.
        assertTrue(screen, device.activity().getTitle().toString().contains("在线模式"));
    }

    @Test
    public void withTheServerDownTheSavedUserLogsInOffline() {
        loggedIn("TEST01");
        // loggedIn first stores the user through an online login; with the server down, the same
        // credentials must still reach MainActivity within 20 s, in 离线模式.
        server.setDown(true);
        try {
            device.launch()
                    .type("activity_login_etUserName", "TEST01")
                    .type("activity_login_etPassword", "123456")
                    .click("activity_login_btnLogin");
            waitForScreen("MainActivity", 20000);
            assertTrue(device.screen(), device.activity().getTitle().toString().contains("离线模式"));
        } finally {
            server.setDown(false);
        }
    }

    @Test
    public void emptyFieldsAreRefusedAndAnUnknownUserGetsTheServersMessage() {
        // Login records counted beforehand: the empty-field attempts must add none, which shows
        // these checks run before any request.
        int sent = server.state().table("loginRecords").size();
        device.launch().click("activity_login_btnLogin");
        // The user code is checked first and then the password; NOBODY is typed only to reach the
        // password check.
        assertTrue(device.screen(), device.screen().contains("!请填写用户编号"));
        device.type("activity_login_etUserName", "NOBODY").click("activity_login_btnLogin");
        assertTrue(device.screen(), device.screen().contains("!请填写密码"));
        assertEquals(sent, server.state().table("loginRecords").size());

        // With both fields filled the request reaches the server, its refusal text is shown, and
        // the app stays on LoginActivity.
        device.type("activity_login_etPassword", "123456").click("activity_login_btnLogin");
        waitForText("用户名或密码错误", 10000);
        assertEquals("LoginActivity", device.activity().getClass().getSimpleName());
    }

    @Test
    public void backOnceOnTheLoginScreenAsksForASecondPressAndFourIdleHoursLogOut() throws Exception {
        device.launch().key("BACK");
        assertEquals("再按一次退出程序", device.lastToast());

        loggedIn("TEST01");
        // Two minutes of looper time alone do not log the user out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("MainActivity", device.settle().activity().getClass().getSimpleName());
        // the watcher reads the wall clock, which Robolectric doesn't move: the last touch is set four hours back
        Field lastActive = IdleWatcher.class.getDeclaredField("lastActiveTime");
        lastActive.setAccessible(true);
        // Setting it to 4 h plus 1 s before now (4 × 3,600,000 ms = 14,400,000 ms) puts the idle
        // time just over four hours; one more minute of looper time lets the watcher's next check
        // run.
        lastActive.set(IdleWatcher.getInstance(device.activity()), new Date(System.currentTimeMillis() - 4 * 3600000L - 1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("LoginActivity", device.settle().activity().getClass().getSimpleName());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        // The first appVersion row is raised to versionCode 2 so that the launch offers an update;
        // the finally block sets it back to 1.
        JsonObject version = server.state().table("appVersion").get(0);
        version.addProperty("versionCode", 2);
        try {
            device.launch();
            waitForText("您有新版本需要更新", 10000);
            device.click("立即升级");
            // installs from this app are not allowed yet: the user allows them in the settings and comes back
            waitUntil(() -> device.outside() != null, 10000);
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, device.outside().getAction());
            device.back();
            Intent installer = device.outside();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The downloaded file lies in the app's external Download directory and must have
            // content.
            File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "v6app_v1.0.0_2.apk");
            assertTrue(apk.length() > 0);
        } finally {
            version.addProperty("versionCode", 1);
        }
    }

    @Test
    public void eachMenuItemOpensItsScreenAndExitAsksBeforeLoggingOut() {
        loggedIn("TEST01");
        waitForText("工作班组", 10000);
        // Menu positions 0 to 6 in order; the entry after them, at index screens.length, is the
        // exit entry, so the list count is one more.
        String[] screens = {"WorkTeamMenuActivity", "WorkOrderMenuActivity", "NoOrderMenuActivity", "MoveMenuActivity",
                "RollContainerMenuActivity", "AssemblyLineMenuActivity", "DwsScanActivity"};
        for (int i = 0; i < screens.length; i++) {
            device.item("my_activity_menu_list", i);
            assertEquals(screens[i], device.activity().getClass().getSimpleName());
            device.back();
            waitForScreen("MainActivity", 5000);
        }
        ListView menu = device.activity().findViewById(R.id.my_activity_menu_list);
        assertEquals(screens.length + 1, menu.getCount());

        device.back();
        // BACK on the main menu asks before logging out, and 取消 keeps the app on MainActivity.
        assertTrue(device.screen(), device.screen().contains("确定要退出登录吗？"));
        device.click("取消");
        assertEquals("MainActivity", device.activity().getClass().getSimpleName());

        // The logout record is the first one added after this count, so it is read at index
        // records.
        int records = server.state().table("loginRecords").size();
        device.item("my_activity_menu_list", screens.length).click("确定");
        waitForScreen("LoginActivity", 5000);
        waitUntil(() -> server.state().table("loginRecords").size() > records, 5000);
        JsonObject last = server.state().table("loginRecords").get(records);
        assertEquals("logout", last.get("action").getAsString());
    }

    @Test
    public void assignSiteVersionLabelAndSettingsOpenTheirScreens() {
        // Assigning site ST101 returns to login, removes the assign button from the screen, and
        // adds exactly one deviceSites row for that code.
        device.launch().click("activity_login_assign_site");
        device.type("device_assign_site_code", "ST101").click("device_assign_site_submit");
        waitForScreen("LoginActivity", 10000);
        assertFalse(device.screen(), device.screen().contains("activity_login_assign_site"));
        assertEquals(1, server.state().find("deviceSites", d -> "ST101".equals(d.get("siteCode").getAsString())).size());

        // Three taps on the version label change nothing visible; the fourth opens DebugActivity.
        for (int i = 0; i < 3; i++) {
            device.click("activity_login_version");
        }
        assertEquals("LoginActivity", device.activity().getClass().getSimpleName());
        device.click("activity_login_version");
        assertEquals("DebugActivity", device.activity().getClass().getSimpleName());
        device.back();

        // The result of loggedIn is chained, so 设置 is clicked on the main menu.
        loggedIn("TEST01").click("设置");
        assertEquals("SettingActivity", device.activity().getClass().getSimpleName());
        device.click("站点数据同步");
        assertEquals("SiteSyncActivity", device.activity().getClass().getSimpleName());
    }
}

/*
 * Checks under Robolectric that user, team, login-mode, work-time and server-URL settings written
 * through UserPrefs and HttpHelper are really persisted, not merely cached. Before each test the
 * utility library is initialised and the static caches are wiped by reflection, and the same wipe
 * is repeated mid-test to act as a process restart, so reads must come back from stored
 * preferences. The work-time test also pins the default time zone so its outcome does not depend
 * on when it runs, and restores it afterwards.
 */
package com.ixvoro.android.v6app.app.scan;

import com.blankj.utilcode.util.Utils;
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.model2.WorkTimeRange;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Before
    public void setUp() throws Exception {
        // Hands the Robolectric application to the utility library before any preference is read
        // or written.
        Utils.init(RuntimeEnvironment.getApplication());
        restart();
    }

    /** ORMLite keeps one open helper per process: the next test starts with the database of its own app. */
    @After
    public void forgetDatabase() {
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void loggedInUserSiteTeamModeAndServerUrlsSurviveARestart() throws Exception {
        UserPrefs.setUserInfo(7L, "TEST01", "测试员", 3L, "上海中心", "021");
        UserPrefs.setWorkTeam(11L, "装卸一组", "T01");
        UserPrefs.setLoginMode(LoginType.OFFLINE_LOGIN);
        UserPrefs.setDistributionProfile("08:00", "20:00");
        HttpHelper.setBaseUrl("http://v6.carrier.example/ws/");
        HttpHelper.setScanUrl("http://bfrscan.carrier.example/");

        // Without this the getters could answer from the static caches, and the test would not
        // prove that the values were stored.
        restart();

        assertEquals(7L, UserPrefs.getUserId());
        assertEquals("TEST01", UserPrefs.getUserName());
        assertEquals("测试员", UserPrefs.getUserNameCn());
        assertEquals(3L, UserPrefs.getSiteId());
        assertEquals("021", UserPrefs.getUserSiteCode());
        assertEquals(11L, UserPrefs.getUserWorkTeamId());
        assertEquals("装卸一组", UserPrefs.getUserWorkTeamName());
        assertEquals(LoginType.OFFLINE_LOGIN, UserPrefs.getLoginMode());
        assertTrue(UserPrefs.isOfflineLogin());
        // Profile completeness holds here because both the user info and the distribution profile
        // were set.
        assertTrue(UserPrefs.isProfileComplete());
        assertEquals("http://v6.carrier.example/ws/", HttpHelper.getBaseUrl());
        assertEquals("http://bfrscan.carrier.example/", HttpHelper.getScanUrl());
    }

    @Test
    public void clearAllForgetsTheUserAndWorkTime() throws Exception {
        UserPrefs.setUserInfo(7L, "TEST01", "测试员", 3L, "上海中心", "021");
        UserPrefs.setDistributionProfile("08:00", "20:00");
        WorkTimeRange range = UserPrefs.getDistributionWorkTime();
        assertTrue(range.getToTime().after(range.getFromTime()));

        UserPrefs.clearAll();
        restart();

        assertFalse(UserPrefs.isProfileComplete());
        // -1 is what getUserId returns once no user is stored.
        assertEquals(-1L, UserPrefs.getUserId());
        assertNull(UserPrefs.getDistributionWorkTime());
    }

    @Test
    public void beforeTodaysDayShiftStartsTheWorkTimeIsThePreviousShift() {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now between 06:00 and 07:00: the 08:00-20:00 shift has not started today, whenever the test runs
        long hourUtc = System.currentTimeMillis() / 3600000 % 24;
        // Worked example: at 10:xx UTC, (42 - 10) % 24 - 12 = -4, so the zone is GMT-04:00 and
        // local time is 06:xx; for any hour the offset stays within -12 to +11. The %+03d format
        // writes -4 as -04.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (42 - hourUtc) % 24 - 12)));
        try {
            UserPrefs.setDistributionProfile("08:00", "20:00");
            WorkTimeRange range = UserPrefs.getDistributionWorkTime();
            // 12 * 3600000 ms is twelve hours, the 08:00-20:00 shift; since it ends before now,
            // the shift returned belongs to a previous day.
            assertEquals(12 * 3600000L, range.getToTime().getTime() - range.getFromTime().getTime());
            assertTrue(range.getToTime().before(new Date()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A new process: the static caches are empty and everything is read back from the preferences. */
    private static void restart() throws Exception {
        // The fields are looked up by name, so renaming any of these static fields makes this
        // helper fail with NoSuchFieldException.
        Field cache = UserPrefs.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field mode = UserPrefs.class.getDeclaredField("cachedLoginMode");
        mode.setAccessible(true);
        mode.set(null, null);
        for (String name : new String[]{"baseUrl", "scanUrl", "commitUrl"}) {
            Field url = HttpHelper.class.getDeclaredField(name);
            url.setAccessible(true);
            url.set(null, null);
        }
    }
}

package com.ixvoro.android.v6app.model;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.app.error.ApiException;
import com.ixvoro.android.v6app.app.error.BusinessException;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.api.model.AppVersion;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.AlternateRoute;
import com.ixvoro.android.v6app.entity.ConfigEntry;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.Storehouse;
import com.ixvoro.android.v6app.entity.User;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.model2.UserMenuItem;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The API layer as BestApp joins it: UploadManager over ApiRepositoryImpl and the local store, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    /**
     * Static because it is started and stopped in the class hooks; its port is only known once it
     * has started.
     */
    private static StandInServer server;
    /**
     * Both are set again before each test from that test's application, so neither outlives one
     * test.
     */
    private ModelContract api;
    private DatabaseHelper db;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The port the server actually took is published as the http.proxyPort system property
        // before any test runs.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // The cast only holds while BestApp is the application class Robolectric creates for the
        // test.
        BestApp app = (BestApp) RuntimeEnvironment.getApplication();
        api = app.getAppComponent().getModelContract();
        db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        // The URLs are set through static setters, so they are set again for every test instead of
        // being left from earlier code.
        HttpHelper.setBaseUrl("http://v6.carrier.example/ws/");
        HttpHelper.setCommitUrl("http://v6app.carrier.example/");
        HttpHelper.setScanUrl("http://bfrscan.carrier.example/");
    }

    /** ORMLite keeps one open helper per process: the next test starts with the database of its own app. */
    @After
    public void forgetDatabase() {
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void bestAppBuildsTheWholeGraph() {
        assertNotNull(BestApp.appContext);
        assertTrue(api instanceof UploadManager);
        assertTrue(db.isOpen());
    }

    @Test
    public void onlineLoginFillsThePreferencesAndSavesTheUser() throws Exception {
        User user = api.loginWithPassword("test01", "secret").blockingFirst();

        assertEquals("TEST01", user.getUserName());
        assertEquals(LoginType.ONLINE_LOGIN, UserPrefs.getLoginMode());
        assertEquals("HUB01", UserPrefs.getUserSiteCode());
        assertEquals(1001L, UserPrefs.getUserId());
        // Queries by the column name userName; exactly one row shows the login saved the user
        // once.
        List<User> saved = db.getDao(User.class).queryForEq("userName", "TEST01");
        assertEquals(1, saved.size());
    }

    @Test
    public void unknownUserComesBackWithTheServersMessage() {
        try {
            api.loginWithPassword("NOBODY", "secret").blockingFirst();
            fail();
        } catch (ApiException e) {
            assertTrue(e.getMessage(), e.getMessage().length() > 0);
        }
    }

    @Test
    public void loginSyncFillsTheLocalTables() throws Exception {
        // The login comes first so the syncs run as a logged-in user; each blockingFirst waits for
        // the first emission and rethrows any error.
        api.loginWithPassword("TEST01", "secret").blockingFirst();
        WorkTeam team = api.queryWorkTeam(1001L).blockingFirst();
        assertNotNull(team.getName());
        api.queryDistributionWorkTime("HUB01").blockingFirst();
        assertTrue(UserPrefs.isDistributionConfigured());
        api.syncWorkTeams().blockingFirst();
        // Sites use blockingLast, which waits for the stream to complete, so every emission has
        // been processed before the counts are taken, not just the first.
        api.syncSites(0L, 1).blockingLast();
        api.syncRoutes().blockingFirst();
        api.syncStorehouseInfo().blockingFirst();
        api.syncConfigEntries().blockingFirst();
        api.syncAlternateRoutes().blockingFirst();
        api.syncSiteSortCodes().blockingFirst();

        // Each table must hold at least one row; the failing class's simple name becomes the
        // assertion message.
        for (Class<?> table : new Class<?>[]{WorkTeam.class, Site.class, Route.class, Storehouse.class,
                ConfigEntry.class, AlternateRoute.class, SiteSortCode.class}) {
            assertTrue(table.getSimpleName(), db.getDao(table).countOf() > 0);
        }
        assertEquals(server.state().table("sites").size(), db.getDao(Site.class).countOf());
    }

    @Test
    public void menusAreFilteredByTheCentreConfigAndCachedForOfflineUse() {
        api.loginWithPassword("TEST01", "secret").blockingFirst();
        // Config entries are synced before the first menu call, so the online list is built with
        // them in place; the expected ids depend on the seed data.
        api.syncConfigEntries().blockingFirst();
        List<Long> online = ids(api.getMenus(1001L).blockingFirst());
        assertTrue(online.contains(601L));
        assertTrue(online.contains(66000L));
        assertFalse(online.contains(600L));

        // Only the login mode changes between the two menu calls, so any difference between the
        // lists comes from reading in offline mode.
        UserPrefs.setLoginMode(LoginType.OFFLINE_LOGIN);
        List<Long> offline = ids(api.getMenus(1001L).blockingFirst());
        assertTrue(offline.contains(601L));
        assertFalse(offline.contains(602L));
    }

    @Test
    public void offlineLoginChecksTheUserSavedOnline() {
        // The offline login below relies on this online state: the saved user, its work team, the
        // synced teams and the distribution time.
        api.loginWithPassword("TEST01", "secret").blockingFirst();
        api.queryWorkTeam(1001L).blockingFirst();
        api.syncWorkTeams().blockingFirst();
        api.queryDistributionWorkTime("HUB01").blockingFirst();

        try {
            // A wrong password fails offline with BusinessException rather than ApiException, and
            // its message must be exactly the literal below.
            api.loginUser("TEST01", "wrong").blockingFirst();
            fail();
        } catch (BusinessException e) {
            assertEquals("密码不正确", e.getMessage());
        }
        // The lower-case name is accepted offline too, and a successful login leaves the mode set
        // to offline.
        api.loginUser("test01", "secret").blockingFirst();
        assertEquals(LoginType.OFFLINE_LOGIN, UserPrefs.getLoginMode());
    }

    @Test
    public void updateCheckReadsTheBareVersionAndLogoutReachesTheServer() {
        JsonObject version = server.state().table("appVersion").get(0);
        version.addProperty("versionCode", 99);
        AppVersion latest = api.checkUpdate().blockingFirst();
        assertEquals(99, latest.getVersionCode());

        api.loginWithPassword("TEST01", "secret").blockingFirst();
        // The count is taken after login, so the single new login record must come from logout
        // alone.
        int before = server.state().table("loginRecords").size();
        assertTrue(api.logout("TEST01").blockingFirst());
        assertEquals(before + 1, server.state().table("loginRecords").size());
    }

    /**
     * Keeps the menus' order and any duplicate ids; an empty list gives an empty list.
     */
    private static List<Long> ids(List<UserMenuItem> menus) {
        List<Long> ids = new ArrayList<>();
        for (UserMenuItem menu : menus) {
            ids.add(menu.getId());
        }
        return ids;
    }
}

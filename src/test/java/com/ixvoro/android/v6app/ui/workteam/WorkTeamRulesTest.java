/*
 * Checks the work-team screens while the app runs offline, the rules they apply to scanned codes,
 * and how the online screens show the server's refusals. loggedInOffline signs in online, signs
 * out, takes the server down and signs in again, and it sets wentOffline so the @After hook
 * replaces the server. join drives the join screen for any number of codes. withType opens a
 * screen with a given member type.
 */
package com.ixvoro.android.v6app.ui.workteam;

import android.content.Intent;
import android.widget.ListView;

import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Offline team work (the local table), the checks on codes, and the server's refusals as the screens show them. */
public class WorkTeamRulesTest extends AppTest {

    /** Whether the test took the server out of reach: the next test starts from a fresh one. */
    private boolean wentOffline;

    @After
    public void serverBackInReach() throws IOException {
        // Only a test that took the server down replaces it. The new server starts from the seed
        // file, so rows changed during the test are gone, and its port goes into http.proxyPort
        // for the next test.
        if (wentOffline) {
            server.stop();
            server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Logs in online, logs out, and logs in again with the server out of reach: the app signs in offline. */
    private void loggedInOffline(String user) {
        loggedIn(user);
        waitForText("工作班组", 10000);
        ListView menu = (ListView) device.view("my_activity_menu_list");
        menu.setSelection(menu.getCount() - 1);   // scrolls to the last menu entry, 退出
        device.settle().click("退出").click("确定");
        waitForScreen("LoginActivity", 10000);
        // The flag is set before the server goes down, so the @After hook restores it even if a
        // later step fails.
        wentOffline = true;
        server.setDown(true);
        device.type("activity_login_etUserName", user).type("activity_login_etPassword", "123456").click("activity_login_btnLogin");
        waitForScreen("MainActivity", 20000);
        waitForText("工作班组", 10000);
        device.click("工作班组");
        waitForScreen("WorkTeamMenuActivity", 5000);
    }

    /**
     * With no codes it just presses submit on an empty list, which the online refusal test uses.
     */
    private void join(String... codes) {
        device.click("activity_group_menu_join");
        waitForScreen("TeamMemberJoinActivity", 5000);
        for (String code : codes) {
            device.scan(code);
        }
        device.click("activity_team_join_submit");
    }

    private Intent withType(Class<?> screen, MoveType type) {
        // The member type travels as the Serializable extra workTeamMemberType, the same key the
        // team menu's screens receive.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("workTeamMemberType", type);
    }

    @Test
    public void offlineJoinSavesReadyRecordsThatTheListShowsAndTheServerAppliesBackInReach() {
        loggedInOffline("TEST01");
        join("2000000004", "2000000005");
        waitForScreen("WorkTeamMenuActivity", 5000);
        assertEquals("保存成组信息成功", device.lastToast());
        // Offline, each joined code is saved as a ready record in the local table: two codes give
        // two records.
        assertEquals(2, new WorkTeamRepository(device.activity()).countReadyRecords());
        device.click("activity_group_menu_list_member");
        String screen = waitForText("2000000004", 5000);
        // The offline list reads only the local table, so 2000000001, a member known only to the
        // server, is missing; the server's row for 2000000004 still has no team.
        assertFalse(screen, screen.contains("2000000001"));
        assertTrue(server.state().first("employees", e -> e.get("code").getAsString().equals("2000000004")).get("workTeamId") == null);

        server.setDown(false);
        // Once the server is back in reach, the ready records are sent and the count drains to 0
        // within 30 seconds.
        waitUntil(() -> new WorkTeamRepository(device.activity()).countReadyRecords() == 0, 30000);
        loggedIn("TEST01");
        waitForText("工作班组", 10000);
        device.click("工作班组");
        waitForScreen("WorkTeamMenuActivity", 5000);
        device.click("activity_group_menu_list_member");
        screen = waitForText("2000000005", 5000);
        // Online, the list shows the server's member 2000000001 together with both codes joined
        // offline.
        assertTrue(screen, screen.contains("2000000001") && screen.contains("2000000004"));
    }

    @Test
    public void offlineRefusesJoinedAgainOtherTypeAndQuitOfStranger() {
        loggedInOffline("TEST01");
        join("2000000004");
        waitForScreen("WorkTeamMenuActivity", 5000);
        join("2000000004");
        // Joining a code that is already a ready local record is refused with a message.
        assertTrue(device.screen(), device.screen().contains("组员编号： 2000000004已加入，请勿重复操作"));
        device.click("确定").back();

        device.start(withType(TeamMemberJoinActivity.class, MoveType.PILE_LINE_MOVE)).scan("2000000004");
        // The same code on the move-member join screen is refused because it is already an
        // ordinary member.
        assertTrue(device.screen(), device.screen().contains("移动组员加入") && device.screen().contains("!该组员已经是普通组员，请勿重复添加"));
        device.back();

        device.click("activity_group_menu_remove").scan("2000000005").click("activity_team_quit_submit");
        assertTrue(device.screen(), device.screen().contains("组员编号： 2000000005未加入当前班组"));
        // Removing a code that never joined is refused, so only the one join record remains ready.
        assertEquals(1, new WorkTeamRepository(device.activity()).countReadyRecords());
    }

    @Test
    public void onlineScreensShowTheServersRefusal() {
        loggedIn("TEST01");
        waitForText("工作班组", 10000);
        device.click("工作班组");
        waitForScreen("WorkTeamMenuActivity", 5000);
        join();
        // An empty join is refused on screen before anything reaches the server.
        assertTrue(device.screen(), device.screen().contains("!请至少加入一个组员"));
        // An unknown employee code reaches the server, and its refusal text is shown;
        // waitFor(1500) leaves time for the reply.
        device.scan("2000000099").click("activity_team_join_submit").waitFor(1500);
        assertTrue(device.screen(), device.screen().contains("员工不存在：2000000099"));
        device.click("确定").back();

        device.start("TeamMemberSetActivity");
        waitForText("2000000002", 5000);
        device.scan("2000000007").waitFor(1500);
        // Scanning an employee from another distribution center is refused by the server, while a
        // short code at 315 is refused on screen as not a badge number.
        assertTrue(device.screen(), device.screen().contains("员工不属于当前分拨"));
        device.click("确定").scan("20000");
        assertTrue(device.screen(), device.screen().contains("!扫描的号码不是工卡号"));
    }
}

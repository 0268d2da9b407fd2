/*
 * Drives the team menu's join, quit and member-list screens and the 组员设置 screen. Each change is
 * then checked in two places: the employee's workTeamId in the server's state and the member
 * records in the app's local table. employee and team read the server side, and team gives an
 * empty string when an employee has no workTeamId. localMembers reads the local side as
 * code:status strings, filtered by the user's team, the configured work time and a member type.
 * submitCodes drives a join or quit screen by scanning codes and pressing that screen's submit
 * button.
 */
package com.ixvoro.android.v6app.ui.workteam;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.host.AppTest;
import com.ixvoro.android.v6app.model2.WorkTimeRange;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The work-team jobs, run as the user does: main menu 工作班组, then join, quit, list; 组员设置, which no screen opens, started directly. */
public class WorkTeamTest extends AppTest {

    private void openTeamMenu(String user) {
        loggedIn(user);
        waitForText("工作班组", 10000);
        device.click("工作班组");
        waitForScreen("WorkTeamMenuActivity", 5000);
    }

    /** The employee's row in the server's state. */
    private JsonObject employee(String code) {
        for (JsonObject e : server.state().table("employees")) {
            if (code.equals(e.get("code").getAsString())) return e;
        }
        // An unknown code fails the test at once instead of returning null.
        throw new AssertionError("no employee " + code);
    }

    private String team(String code) {
        JsonObject e = employee(code);
        // An empty string means no team, which is how a quit shows on the server.
        return e.has("workTeamId") ? e.get("workTeamId").getAsString() : "";
    }

    /** Member codes of the user's team in the local table, within the work time, as the offline screens read them. */
    private List<String> localMembers(MoveType type) {
        WorkTimeRange range = UserPrefs.getDistributionWorkTime();
        List<String> codes = new ArrayList<>();
        for (Employee e : new WorkTeamRepository(device.activity()).listTeamMemberRecords(UserPrefs.getUserWorkTeamId(),
                range.getFromTime(), range.getToTime(), type)) {
            // Each entry reads like "2000000004:UPLOADED", so tests can check the status together
            // with the code.
            codes.add(e.getCode() + ":" + e.getStatus());
        }
        return codes;
    }

    private void submitCodes(String screen, String prefix, String... codes) {
        device.click("activity_group_menu_" + screen);
        // Any screen name other than "join" expects the quit screen. The submit button's id is the
        // prefix plus "_submit", for example activity_team_join_submit.
        waitForScreen(screen.equals("join") ? "TeamMemberJoinActivity" : "TeamMemberQuitActivity", 5000);
        for (String code : codes) {
            device.scan(code);
        }
        device.click(prefix + "_submit");
    }

    @Test
    public void menuShowsTeamAndOpensScreensWithNormalType() {
        openTeamMenu("TEST01");
        assertEquals("装卸一组", ((TextView) device.view("current_work_team_tv")).getText().toString());
        for (String[] button : new String[][]{{"join", "TeamMemberJoinActivity"}, {"remove", "TeamMemberQuitActivity"},
                {"list_member", "CurrentTeamMembersActivity"}}) {
            device.click("activity_group_menu_" + button[0]);
            waitForScreen(button[1], 5000);
            // Each of the three screens is opened with the NORMAL member type.
            assertEquals(MoveType.NORMAL, device.activity().getIntent().getSerializableExtra("workTeamMemberType"));
            device.click("common_top_bar_btn_back");
            waitForScreen("WorkTeamMenuActivity", 5000);
        }
    }

    @Test
    public void currentMembersComeFromServerOnline() {
        openTeamMenu("TEST01");
        device.click("activity_group_menu_list_member");
        String screen = waitForText("2000000002", 5000);
        // Online, the list comes from the server and shows each member's join time.
        assertTrue(screen, screen.contains("当前组员") && screen.contains("2000000001") && screen.contains("08:00:00 加入"));
        assertFalse(screen, screen.contains("2000000003"));
    }

    @Test
    public void joinRefusesBadCodesThenAddsMembersOnServer() {
        openTeamMenu("TEST01");
        device.click("activity_group_menu_join");
        waitForScreen("TeamMemberJoinActivity", 5000);
        device.scan("12345");
        // A five-digit code is refused as not an employee number.
        assertTrue(device.screen(), device.screen().contains("!扫描的号码不是员工编号"));
        device.scan("2000000004").scan("2000000004");
        assertTrue(device.screen(), device.screen().contains("!列表中已经存在"));
        // The duplicate scan is refused, so only one person stays selected.
        assertTrue(device.screen(), device.screen().contains("已选 1 人"));
        device.click("activity_team_join_submit").waitFor(1500);
        waitForScreen("WorkTeamMenuActivity", 5000);
        assertEquals("操作成功", device.lastToast());
        assertEquals("501", team("2000000004"));
        // The server now puts 2000000004 in team 501, and the local record is marked UPLOADED.
        assertTrue(localMembers(MoveType.NORMAL).contains("2000000004:UPLOADED"));

        device.click("activity_group_menu_list_member");
        waitForText("2000000004", 5000);
    }

    @Test
    public void joinWithoutWorkTimeStillRecordsTheLocalJoin() {
        openTeamMenu("TEST01");
        UserPrefs.setDistributionProfile("", "");   // no distribution work time configured
        submitCodes("join", "activity_team_join", "2000000004");
        waitForScreen("WorkTeamMenuActivity", 5000);
        assertEquals("501", team("2000000004"));
        List<String> local = new ArrayList<>();
        // The query spans everything from the epoch to Long.MAX_VALUE in place of the work time
        // that was just cleared, so the record is found wherever its time falls.
        for (Employee e : new WorkTeamRepository(device.activity()).listTeamMemberRecords(UserPrefs.getUserWorkTeamId(),
                new Date(0), new Date(Long.MAX_VALUE), MoveType.NORMAL)) {
            local.add(e.getCode() + ":" + e.getStatus());
        }
        assertTrue(local.toString(), local.contains("2000000004:UPLOADED"));
    }

    @Test
    public void quitRemovesMembersFromServerAndLocalList() {
        openTeamMenu("TEST01");
        submitCodes("join", "activity_team_join", "2000000005");
        waitForScreen("WorkTeamMenuActivity", 5000);
        assertTrue(localMembers(MoveType.NORMAL).contains("2000000005:UPLOADED"));

        // Both a member and 2000000003, who is not on the team, are submitted, and both end with
        // no team on the server.
        submitCodes("remove", "activity_team_quit", "2000000005", "2000000003");
        waitForScreen("WorkTeamMenuActivity", 5000);
        assertEquals("", team("2000000005"));
        assertEquals("", team("2000000003"));
        // The quit member's record is no longer listed as UPLOADED in the local table.
        assertFalse(localMembers(MoveType.NORMAL).toString(), localMembers(MoveType.NORMAL).contains("2000000005:UPLOADED"));
    }

    @Test
    public void setMembersSavesTheTickedOnes() {
        // as TeamMemberSetActivity.start(activity, MoveType.NORMAL) opens it
        loggedIn("TEST02").start("TeamMemberSetActivity", "workTeamMemberType:" + MoveType.class.getName() + "=NORMAL");
        String screen = waitForText("杨帆", 5000);
        // Members that have left or whose trial period has run out are listed with their status,
        // and one member is ticked at the start.
        assertTrue(screen, screen.contains("组员设置") && screen.contains("周敏 | 离职") && screen.contains("吴刚 | 试工超期") && screen.contains("已选 1 人"));
        device.scan("2000000004").waitFor(1000);
        // A scanned employee is added and ticked, raising the count from 1 to 2.
        waitForText("已选 2 人", 5000);
        device.click("cbMember");   // the first row: 杨帆, untick
        assertTrue(device.screen(), device.screen().contains("已选 1 人"));
        device.click("activity_team_set_submit").waitFor(1500);
        assertEquals("提交成功", device.lastToast());
        // After submitting, 2000000004 is in team 502 and 2000000006 has no team, while 2000000008
        // keeps 502. Locally there is just the one UPLOADED record.
        assertEquals("502", team("2000000004"));
        assertEquals("", team("2000000006"));
        assertEquals("502", team("2000000008"));
        assertEquals("[2000000004:UPLOADED]", localMembers(MoveType.NORMAL).toString());
    }
}

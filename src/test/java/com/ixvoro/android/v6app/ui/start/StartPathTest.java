package com.ixvoro.android.v6app.ui.start;

import com.ixvoro.android.v6app.host.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: login screen to main menu, as a user goes through it. */
public class StartPathTest extends AppTest {

    @Test
    public void onlineLoginEndsOnTheMenuWithTheTeamAndOnlineMode() {
        loggedIn("TEST01");
        String screen = waitForText("工作班组", 10000);
        assertTrue(screen, device.activity().getTitle().toString().contains("在线模式"));
    }

    @Test
    public void emptyFieldsAreRefusedAndAnUnknownUserGetsTheServersMessage() {
        int sent = server.state().table("loginRecords").size();
        device.launch().click("activity_login_btnLogin");
        assertTrue(device.screen(), device.screen().contains("!请填写用户编号"));
        device.type("activity_login_etUserName", "NOBODY").click("activity_login_btnLogin");
        assertTrue(device.screen(), device.screen().contains("!请填写密码"));
        assertEquals(sent, server.state().table("loginRecords").size());

        device.type("activity_login_etPassword", "123456").click("activity_login_btnLogin");
        waitForText("用户名或密码错误", 10000);
        assertEquals("LoginActivity", device.activity().getClass().getSimpleName());
    }

    @Test
    public void backOnceOnTheLoginScreenAsksForASecondPress() {
        device.launch().key("BACK");
        assertEquals("再按一次退出程序", device.lastToast());
    }
}

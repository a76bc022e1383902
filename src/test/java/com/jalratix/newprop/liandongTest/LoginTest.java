/*
 * Drives the login and main screens under Robolectric against the server from Host.server(), and
 * checks the staff number, alias and session the app stores. tryLogin builds a new LoginActivity
 * for each attempt, so every attempt starts with empty fields. Host.logIn covers the successful
 * path. The session tests change the server's store directly, by making a new session or clearing
 * IsAuth, and then expect the app to go back to login. Logout clears the stored session.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.jalratix.newprop.liandongTest.activity.MainActivity;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webapi.Server;

/** Log in, stay signed in, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Each test keeps the server so it can edit the store that the app's requests read.
        server = Host.server();
    }

    /**
     * Returns the login activity itself rather than what it starts, so callers can read its toasts
     * and started intents.
     */
    private Activity tryLogin(String staffNo, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(staffNo);
        ((EditText) login.findViewById(R.id.psd)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void logInOpensTheMainScreenInTheFirstCity() {
        Activity main = Host.logIn("1001");
        assertTrue(main instanceof MainActivity);
        assertTrue(main.getIntent().getBooleanExtra("LOGINSUCCESS", false));
        assertEquals("1001", UserInfoPrf.getStaffNo(main));
        // The alias joins the first city's code and the staff number: SH01 and 1001 give
        // SH01_1001.
        assertEquals("SH01_1001", UserInfoPrf.getAlias(main));
    }

    @Test
    public void theScreenRefusesWhatItChecksAndShowsTheServersMessage() {
        // An empty staff number is refused on the screen, so the toast is read right after the
        // click with no wait.
        tryLogin("", "123456");
        assertEquals("员工编号不能为空。", ShadowToast.getTextOfLatestToast());

        Activity login = tryLogin("1001", "wrong");
        // A wrong password reaches the server, so the test waits for the server's message and then
        // expects no started activity.
        Host.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // Staff 1003 is refused as unauthorised, and Host.dialog finds the alert by its title.
        tryLogin("1003", "123456");
        Host.dialog("登录失败");
        // the unauthorised answer closes the loading dialog before the message
        assertEquals(1, ShadowAlertDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());
    }

    @Test
    public void loggingInElsewhereEndsTheOldSession() throws Exception {
        Activity main = Host.logIn("1002");
        // A new session for 1002 in the store makes the one the app holds stale, and the app's
        // next request after the tab click meets it.
        server.store().newSession(server.store().findStaff("SH01", "1002"));
        main.findViewById(R.id.lay_04).performClick();
        Host.idleUntil(main::isFinishing);
        assertTrue(Host.started(main).contains(LoginActivity.class.getName()));
        assertEquals("您的帐号已在其他地方登录，请注意账号安全", ShadowToast.getTextOfLatestToast());

        // a new start checks the stored session first and goes back to login
        Activity again = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Host.idleUntil(again::isFinishing);
        assertTrue(Host.started(again).contains(LoginActivity.class.getName()));
    }

    @Test
    public void anAccountNoLongerAuthorisedIsSentBackToLogin() {
        Activity main = Host.logIn("1002");
        // Clearing IsAuth on the stored staff row is enough to send the restarted main screen back
        // to login; no new session is made.
        server.store().findStaff("SH01", "1002").addProperty("IsAuth", false);
        Activity again = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Host.idleUntil(again::isFinishing);
        assertTrue(Host.started(again).contains(LoginActivity.class.getName()));
    }

    @Test
    public void logOutFromTheMeTab() {
        Activity main = Host.logIn("1001");
        main.findViewById(R.id.lay_04).performClick();
        main.findViewById(R.id.lay_logout).performClick();
        // Logging out needs the confirmation dialog's positive button.
        Host.dialog("提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.follow(main) instanceof LoginActivity);
        // After logout the stored session is empty and the main screen is finishing.
        assertEquals("", UserInfoPrf.getSession(main));
        assertTrue(main.isFinishing());
    }
}

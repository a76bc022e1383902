/*
 * Launches WelcomActivity as a fresh start and checks where the splash routes. It goes to the
 * guide on first run, to login before any login and to main after one. When the server offers a
 * newer version, an update dialog comes first. launch() waits for the splash to lay out, checks
 * that the cover is as wide as the window, and returns the screen the splash starts. setUp takes
 * the version object from the server's store so a test can raise VerCode before launching.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.jalratix.newprop.liandongTest.activity.MainActivity;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.activity.welcome.GuideActivity;
import com.jalratix.newprop.liandongTest.activity.welcome.WelcomActivity;
import com.jalratix.newprop.liandongTest.pref.AppPfr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start (splash, version check, routing) and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private JsonObject version;

    @Before
    public void setUp() throws Exception {
        version = Host.server().store().object("app").getAsJsonObject("Version");
    }

    private Activity launch() {
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        android.view.View cover = welcome.findViewById(R.id.cover);
        // The cover has a width only after layout, so the check waits for it.
        Host.idleUntil(() -> cover.getWidth() > 0);
        assertEquals(welcome.getWindow().getDecorView().getWidth(), cover.getWidth()); // the cover fills the splash
        return Host.follow(welcome);
    }

    @Test
    public void guideShowsOnceThenTheSplashRoutesToLoginAndAfterLoginToMain() {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // The start button sits on the last of the four guide pages, so the pager moves there and
        // the test waits until the button exists.
        pager.setCurrentItem(3);
        Host.idleUntil(() -> guide.findViewById(R.id.start) != null);
        assertTrue(Host.click(guide, R.id.start) instanceof LoginActivity);

        // A second launch skips the guide. After a login, the next launch goes straight to main.
        assertTrue(launch() instanceof LoginActivity);
        Host.logIn("1001");
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void aNewerVersionIsOfferedBeforeRouting() {
        Host.logIn("1001");
        // Marking the guide as seen keeps it out of the route, so the update dialog is the only
        // step before main.
        AppPfr.setGuide(RuntimeEnvironment.getApplication());
        version.addProperty("VerCode", 3);
        version.addProperty("UpdateContent", "修复已知问题");
        version.addProperty("UpdateUrl", "http://mobile.example/download/");
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        AlertDialog dialog = Host.dialog("有新版本可用");
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        // Declining the update with the negative button lets routing go on to main.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.follow(welcome) instanceof MainActivity);
    }
}

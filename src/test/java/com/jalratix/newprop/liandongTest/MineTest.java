/*
 * Exercises the me tab (lay_04) after logging in as 1001: its counts, the mobile edit, the push
 * settings, the version download, feedback and sharing. setUp logs in and opens the tab before
 * every test, so Host.click on a row opens that row's screen from the same main activity. Tests
 * write rows into the server's store with row() or edit its objects, then check both the screen
 * and the store once the app's requests have answered. The download helper serves two tests, which
 * differ only in the URL offered and the notification text awaited.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webapi.Server;

/** The me tab and its jobs: personal info, settings, version update, feedback, share the app. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private Server server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        main = Host.logIn("1001");
        main.findViewById(R.id.lay_04).performClick();
    }

    /**
     * Builds a JSON object from alternating name and value strings, so row("A","1","B","2") gives
     * {A:"1",B:"2"}. Every value is stored as a string, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    private static JsonObject row(String... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.addProperty(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    @Test
    public void theMeTabShowsTheCountsTheServerHolds() {
        // The rows go in before a second login, so the tab read below is opened only after they
        // exist.
        server.store().table("followEstates").add(row("StaffNo", "1001", "EstId", "E03", "ModDate", "1700000001"));
        server.store().table("followEstates").add(row("StaffNo", "1001", "EstId", "E04", "ModDate", "1700000002"));
        server.store().table("replies").add(row("ReplyId", "9001", "RootId", "9001", "ReplyType", "21", "EstId", "E03",
                "CityCode", "SH01", "StaffNo", "1001", "ReplyContent", "不错", "ModDate", "1700000004"));
        Activity again = Host.logIn("1001");
        again.findViewById(R.id.lay_04).performClick();
        // my review, and the seed review I commented on
        Host.idleUntil(() -> "2".equals(((TextView) again.findViewById(R.id.tReplyNum)).getText().toString())
                && ((TextView) again.findViewById(R.id.tFollowEstNum)).getText().length() > 0
                && ((TextView) again.findViewById(R.id.tFollowActNum)).getText().length() > 0);
        // The wait above needs all three counts filled, not just the review count, because each is
        // asserted only after it.
        assertEquals("2", ((TextView) again.findViewById(R.id.tFollowEstNum)).getText().toString());
        assertEquals("1", ((TextView) again.findViewById(R.id.tFollowActNum)).getText().toString());
        assertEquals("张伟", ((TextView) again.findViewById(R.id.username)).getText().toString());
        // 1001 manages estates, so the report entry shows
        assertEquals(View.VISIBLE, again.findViewById(R.id.lay_analytical).getVisibility());
    }

    @Test
    public void personalInfoChangesTheMobile() {
        // Editing the mobile is a toggle on editmobile: the first click opens the field and each
        // later click submits what it holds.
        Activity info = Host.click(main, R.id.lay_person);
        TextView edit = (TextView) info.findViewById(R.id.editmobile);
        edit.performClick();
        ((EditText) info.findViewById(R.id.phonenumEdit)).setText("12345");
        edit.performClick();
        // Five digits are refused on the screen itself, so the toast is read without waiting.
        assertEquals("您输入的手机号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.phonenumEdit)).setText("13912345678");
        edit.performClick();
        // A valid number is saved only after the dialog's positive button; then both the server's
        // staff row and the cached user info hold it.
        Host.dialog("提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView phone = (TextView) info.findViewById(R.id.phonenum);
        Host.idleUntil(() -> "13912345678".equals(phone.getText().toString()));
        assertEquals("13912345678", server.store().findStaff("SH01", "1001").get("Mobile").getAsString());
        assertEquals("13912345678", UserInfoPrf.getUserInfo(info).getMobile());
    }

    @Test
    public void settingsKeepThePushPreferencesOnTheServer() {
        Activity settings = Host.click(main, R.id.lay_setting);
        CheckBox reply = (CheckBox) settings.findViewById(R.id.check_reply);
        // Comment replies start ticked from the server's config, so the test waits for that load
        // before unticking the box.
        Host.idleUntil(() -> reply.isChecked());
        reply.performClick();
        Host.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The later wait reads this same object again, so it relies on the server updating the
        // first configs row in place rather than replacing it.
        JsonObject config = server.store().table("configs").get(0).getAsJsonObject();
        assertFalse(config.get("CommentPush").getAsBoolean());
        assertTrue(config.get("AllInfoPush").getAsBoolean());
        // news of all estates and of my estates only exclude each other: unticking the one ticked turns news off
        CheckBox all = (CheckBox) settings.findViewById(R.id.check_allinfo);
        // Only news of all estates starts ticked. The box is enabled again once its save has
        // answered, which is why the wait checks isEnabled.
        assertFalse(((CheckBox) settings.findViewById(R.id.check_estinfo)).isChecked());
        all.performClick();
        Host.idleUntil(() -> !config.get("AllInfoPush").getAsBoolean() && all.isEnabled());
        assertFalse(config.get("MyInfoPush").getAsBoolean());
    }

    /** Offers a newer version at the url, takes it from the settings and waits for the download's notification. */
    private Notification download(String url, String text) {
        // VerCode 3 is taken by the app as a newer version, which makes the version row offer the
        // update dialog.
        JsonObject version = server.store().object("app").getAsJsonObject("Version");
        version.addProperty("VerCode", 3);
        version.addProperty("UpdateUrl", url);
        Activity settings = Host.click(main, R.id.lay_setting);
        settings.findViewById(R.id.ver_lay).performClick();
        Host.dialog("有新版本可用").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download keeps updating notification id 1, so the wait checks for the expected final
        // text rather than just for a notification.
        Host.idleUntil(() -> {
            Notification n = shadowOf(manager).getNotification(1);
            return n != null && text.equals(shadowOf(n).getContentText().toString());
        });
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void aNewerVersionIsDownloadedWithItsProgressShown() throws Exception {
        // On success the notification's content intent carries the downloaded file. Opening it as
        // a zip and finding version.txt shows the whole file arrived.
        Intent install = shadowOf(download("/apk/liandong.apk", "下载完成，点击安装！").contentIntent).getSavedIntent();
        try (ZipFile zip = new ZipFile(install.getData().getPath())) {
            assertTrue(zip.getEntry("version.txt") != null);
        }
    }

    @Test
    public void aDownloadTheServerRefusesShowsAsFailed() {
        // A URL the server does not serve must end with the failure text on the same notification;
        // reaching it within the wait is the whole check.
        download("/apk/missing.apk", "下载失败，请重试！");
    }

    @Test
    public void feedbackReachesTheServerAndSharingTheAppSendsItsText() throws Exception {
        Activity suggestion = Host.click(main, R.id.lay_suggestion);
        suggestion.findViewById(R.id.right).performClick();
        // An empty body is refused on the screen before any request.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) suggestion.findViewById(R.id.content)).setText("希望增加地图找房");
        suggestion.findViewById(R.id.right).performClick();
        // The screen finishes once the server has accepted the feedback, and the newest feedback
        // row holds the text.
        Host.idleUntil(suggestion::isFinishing);
        com.google.gson.JsonArray feedback = server.store().table("feedback");
        assertEquals("希望增加地图找房", feedback.get(feedback.size() - 1).getAsJsonObject().get("Content").getAsString());

        main.findViewById(R.id.lay_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent carries the shareContent string unchanged.
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(main.getString(R.string.shareContent), text);
        // the text carries the app's download link
        java.net.URL link = new java.net.URL(text.substring(text.indexOf("http://")));
        assertEquals(200, ((java.net.HttpURLConnection) link.openConnection()).getResponseCode());
    }
}

/*
 * Checks the find tab's badge (tab_cnt01) against counts the server holds, and turns a pushed
 * message broadcast into a notification that opens the estate. add() puts a row of string pairs
 * into a store table before login, so the counts the app fetches include it. The push test sends
 * the broadcast with the push library's action and extras. It then follows the notification's
 * intent into MainActivity and on to the estate page.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalratix.newprop.liandongTest.activity.MainActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import webapi.Server;

/** LdService keeps the badges current from the server's counts, and a push becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
    }

    /**
     * Builds a row from alternating names and values, all stored as strings. An odd count throws
     * on the last name.
     */
    private void add(String table, String... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.addProperty(pairs[i], pairs[i + 1]);
        }
        server.store().table(table).add(row);
    }

    @Test
    public void newsOfFollowedEstatesAndUnreadNoticesShowOnTheFindTab() {
        // 1002 follows E01, which gives one estate's news, so the badge must show 1.
        add("followEstates", "StaffNo", "1002", "EstId", "E01", "ModDate", "1700000001");
        Activity main = Host.logIn("1002");
        TextView badge = (TextView) main.findViewById(R.id.tab_cnt01);
        Host.idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        // the seed's unread estate notices of 1001
        Activity other = Host.logIn("1001");
        TextView dot = (TextView) other.findViewById(R.id.tab_cnt01);
        // For 1001 the badge is a dot: it is visible with empty text.
        Host.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals("", dot.getText().toString());
    }

    @Test
    public void aPushedMessageBecomesANotificationThatOpensThePushedEstate() {
        Activity main = Host.logIn("1001");
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        message.putExtra(JPushInterface.EXTRA_TITLE, "楼盘更新");
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "滨江花园加推新房源");
        // The extra is JSON naming the estate, and the tapped notification must later open the
        // detail page for this estId.
        message.putExtra(JPushInterface.EXTRA_EXTRA, "{\"est\":1,\"estId\":\"E01\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // A single broadcast must post exactly one notification.
        Host.idleUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("滨江花园加推新房源", shadowOf(notification).getContentText().toString());

        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap goes to MainActivity with PUSH_CATION set, and main then forwards to the estate
        // page that the test follows.
        assertTrue(tapped.getBooleanExtra(MainActivity.PUSH_CATION, false));
        Host.started(main);
        Activity estate = Host.follow(Host.start(tapped));
        assertTrue(estate instanceof EstDetailActivity);
        assertEquals("E01", estate.getIntent().getStringExtra("ESTID"));
    }
}

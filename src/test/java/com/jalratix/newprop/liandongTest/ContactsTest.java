/*
 * Robolectric tests that drive the app against the replacement server through Host. setUp resets
 * the server's seed data and logs in staff 1001. Each test then clicks through screens, waits with
 * Host.idleUntil for lists to fill and for server tables to change, and asserts on both. One test
 * reaches an estate's contacts, dials one, adds one to my colleagues and removes it again. The
 * other opens the estate notices, follows one to its estate and clears them all.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.activity.navigate1.NoticeActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstContactsActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.MyContactsActivity;
import com.jalratix.newprop.liandongTest.bean.EstStaff;
import com.jalratix.newprop.liandongTest.bean.Push;
import com.jalratix.newprop.liandongTest.bean.Staff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import webapi.Server;

/** An estate's on-site colleagues, my colleagues, notifications. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private Server server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        main = Host.logIn("1001");
    }

    /** Picks a choice of the action sheet that shows. */
    private static void choose(int position) {
        // The action sheet shows only after the click is handled, so this waits until the latest
        // dialog is showing and contains its list before picking.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        choices.performItemClick(null, position, position);
    }

    @Test
    public void anEstatesColleaguesCanBeCalledAndAddedThenRemovedFromMine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstDetailActivity.class);
        intent.putExtra("ESTID", "E02");
        Activity estate = Host.start(intent);
        android.view.View more = estate.findViewById(R.id.contactsLay).findViewById(R.id.more);
        // The more link naming two contacts shows that the estate's contacts have loaded.
        // Host.started then drains earlier started activities, so follow picks up the one the
        // click starts.
        Host.idleUntil(() -> "查看全部2位联系人".equals(((android.widget.TextView) more).getText().toString()));
        Host.started(estate);
        more.performClick();
        Activity contacts = Host.follow(estate);
        assertTrue(contacts instanceof EstContactsActivity);
        ListView list = (ListView) contacts.findViewById(R.id.listView);
        Host.idleUntil(() -> list.getAdapter() != null && Host.rows(list).size() == 2);
        assertEquals("李娜", ((Staff) Host.rows(list).get(0)).getCnName());

        // The same row is clicked twice: choice 0 of its sheet dials the contact, choice 1 adds
        // them to my colleagues.
        list.performItemClick(null, 1, 1);
        choose(0);
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001002", dial.getData().toString());
        // Dialing is also logged on the server as one row in calls.
        Host.idleUntil(() -> server.store().table("calls").size() == 1);

        list.performItemClick(null, 1, 1);
        choose(1);
        Host.idleUntil(() -> server.store().table("colleagues").size() == 1);

        // lay_04 switches to the me tab, whose lay_contacts entry opens my colleagues.
        main.findViewById(R.id.lay_04).performClick();
        Activity mine = Host.click(main, R.id.lay_contacts);
        assertTrue(mine instanceof MyContactsActivity);
        ListView colleagues = (ListView) mine.findViewById(R.id.listView);
        Host.idleUntil(() -> colleagues.getAdapter() != null && Host.rows(colleagues).size() == 1);
        assertEquals("世纪公寓", ((EstStaff) Host.rows(colleagues).get(0)).getEstate().getEstName());
        // The long-click listener is called directly. Confirming the 提示 dialog removes the
        // colleague on the server, and the emptied list then shows its nullText.
        colleagues.getOnItemLongClickListener().onItemLongClick(colleagues, null, 1, 1);
        Host.dialog("提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> server.store().table("colleagues").size() == 0);
        TextView none = (TextView) mine.findViewById(R.id.nullText);
        Host.idleUntil(none::isShown);
        assertTrue(none.getText().length() > 0);
    }

    @Test
    public void notificationsOpenTheirEstateAndCanBeCleared() {
        // the seed's estate notices of 1001: a new, an updated and a recommended estate
        Activity notices = Host.click(main, R.id.noticeLay);
        assertTrue(notices instanceof NoticeActivity);
        // tab2 shows the estate notices fragment, whose list is read below.
        notices.findViewById(R.id.tab2).performClick();
        ListView list = (ListView) notices.findViewById(R.id.notice02Fragment).findViewById(R.id.listView);
        Host.idleUntil(() -> list.getAdapter() != null && Host.rows(list).size() == 3);
        assertEquals(13, ((Push) Host.rows(list).get(0)).getCategory());
        // Waits until some shown text carries a time in the year-month-day hour:minute form.
        Host.idleUntil(() -> Host.texts(list).stream().anyMatch(t -> t.matches("2023-11-\\d\\d \\d\\d:\\d\\d")));
        // the first page marks the notices read
        Host.idleUntil(() -> server.store().table("pushes").get(0).getAsJsonObject().get("Read").getAsBoolean());

        // The row view is built from the adapter and clicked directly, so it need not be laid out.
        // Its click starts the estate E03.
        list.getAdapter().getView(1, null, list).performClick();
        Activity estate = Host.follow(notices);
        assertEquals("E03", estate.getIntent().getStringExtra("ESTID"));

        // Clearing takes a confirmation. After it the server's pushes table holds 6 rows while
        // this list is empty.
        notices.findViewById(R.id.right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> server.store().table("pushes").size() == 6 && Host.rows(list).isEmpty());
    }
}

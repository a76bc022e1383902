/*
 * Acts as staff 1001, a manager of estates, through the manager menu on the estate page:
 * publishing news, publishing an activity and sharing it, and reading the report dashboard. menu()
 * opens an estate, waits for the manager icon, opens the menu dialog and picks an item by
 * position, then returns the screen that pick started. Each publish test first submits with one
 * field missing to see the screen refuse it, then completes the form and checks the newest row of
 * the server's table. The dashboard test seeds registrations and a call for E01 and reads that
 * estate's page.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.EstReportActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.ReleaseActActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.ReleaseInfoActivity;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webapi.Server;

/** A manager of estates: the report dashboard, publishing news, publishing an activity. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private Server server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        main = Host.logIn("1001");
    }

    /** The manager's menu of the estate, with its item picked. */
    private Activity menu(String estId, int item) {
        // The ESTID extra names the estate that the detail page loads.
        Intent intent = new Intent(main, EstDetailActivity.class);
        intent.putExtra("ESTID", estId);
        Activity estate = Host.start(intent);
        ImageView manage = estate.findViewById(R.id.imgFollow);
        // Clicking waits until the follow icon shows the manager drawable, which it does only
        // after the estate has loaded.
        Host.idleUntil(() -> shadowOf(manage.getDrawable()).getCreatedFromResId() == R.drawable.ic_est_wright_w);
        manage.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, item, item);
        // Position 0 opens news and position 1 opens an activity, as the two tests below assert.
        // Host.follow returns the screen that was started.
        return Host.follow(estate);
    }

    @Test
    public void newsIsPublishedWithItsType() {
        Activity release = menu("E01", 0);
        assertTrue(release instanceof ReleaseInfoActivity);
        ((EditText) release.findViewById(R.id.eTitle)).setText("本周末开放样板间");
        ((EditText) release.findViewById(R.id.eContent)).setText("欢迎带客户参观。");
        release.findViewById(R.id.right).performClick();
        // Without a message type the submit is refused on the screen, so the toast is read at
        // once.
        assertEquals("请选择消息分类", ShadowToast.getTextOfLatestToast());
        release.findViewById(R.id.type_lay).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // Item 0 of the type list is stored as the type 楼盘信息.
        release.findViewById(R.id.right).performClick();
        Host.idleUntil(release::isFinishing);
        // The newest row of infos is the one just published, and the estate id of the page it came
        // from is stored with it.
        JsonObject info = server.store().table("infos").get(server.store().table("infos").size() - 1).getAsJsonObject();
        assertEquals("本周末开放样板间", info.get("InfoTitle").getAsString());
        assertEquals("E01", info.get("EstId").getAsString());
        assertEquals("楼盘信息", info.get("InfoType").getAsString());
    }

    @Test
    public void anActivityIsPublishedWithItsDatesAndTag() {
        Activity release = menu("E02", 1);
        assertTrue(release instanceof ReleaseActActivity);
        ((EditText) release.findViewById(R.id.eTitle)).setText("带看送好礼");
        ((EditText) release.findViewById(R.id.eContent)).setText("带看即送购物卡。");
        // The date picker itself is not driven: after a field is opened, the chosen value is
        // passed straight to onPickListener, so the field opened last is the one set.
        release.findViewById(R.id.start_lay).performClick();
        ((ReleaseActActivity) release).onPickListener("2027-01-01"); // the picker's choice
        release.findViewById(R.id.right).performClick();
        // With a start but no end, the screen refuses before sending.
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        release.findViewById(R.id.end_lay).performClick();
        ((ReleaseActActivity) release).onPickListener("2027-01-31");
        release.findViewById(R.id.actTypeLay).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 2, 2);
        // Item 2 of the tag list is stored as ActTags 带看有奖.
        release.findViewById(R.id.right).performClick();
        Host.idleUntil(release::isFinishing);
        JsonObject act = server.store().table("activities").get(server.store().table("activities").size() - 1).getAsJsonObject();
        assertEquals("带看送好礼", act.get("ActTitle").getAsString());
        // The end date is stored as a date-time at midnight of the picked day.
        assertEquals("2027-01-31T00:00:00", act.get("ValidEnd").getAsString());
        assertEquals("带看有奖", act.get("ActTags").getAsString());

        // with no cash prize it leads the estate's page, and opens to be shared with its link
        Intent intent = new Intent(main, EstDetailActivity.class);
        intent.putExtra("ESTID", "E02");
        Activity estate = Host.start(intent);
        View latest = estate.findViewById(R.id.actLay);
        // Waits until the page's latest-activity block shows this title, then checks the block is
        // visible.
        Host.idleUntil(() -> "带看送好礼".equals(((TextView) latest.findViewById(R.id.actTitle)).getText().toString()));
        assertEquals(View.VISIBLE, latest.findViewById(R.id.root_lay).getVisibility());
        latest.findViewById(R.id.lay_act).performClick();
        Activity detail = Host.follow(estate);
        // Clicking the share tab on every check covers the time the detail screen takes before a
        // click starts the share screen.
        Host.idleUntil(() -> {
            detail.findViewById(R.id.tab_share).performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        Activity share = Host.follow(detail);
        // The number of messages the share SDK has recorded before clicking gives the index at
        // which this share's message will appear.
        int sent = WXAPIFactory.sent().size();
        // The circle button is clicked again until a new message is recorded. The message at index
        // sent is this one, and its web page URL must be the activity's stored ShareUrl.
        Host.retryUntil(share.findViewById(R.id.btn_wx_circle)::performClick, () -> WXAPIFactory.sent().size() > sent);
        assertEquals(act.get("ShareUrl").getAsString(), WXAPIFactory.sent().get(sent).message.mediaObject.webpageUrl);
        assertTrue(act.get("ShareUrl").getAsString().startsWith("http://mobile.example/share/act/"));
    }

    @Test
    public void theDashboardCountsEachManagedEstatesRecords() {
        // Three registrations for E01 and one call are added before the dashboard opens, so its
        // counts include them.
        server.store().table("regists").add(com.google.gson.JsonParser.parseString("{RegId: 1, EstId: 'E01', RegistStatus: 10}"));
        server.store().table("regists").add(com.google.gson.JsonParser.parseString("{RegId: 2, EstId: 'E01', RegistStatus: 21}"));
        server.store().table("regists").add(com.google.gson.JsonParser.parseString("{RegId: 3, EstId: 'E01', RegistStatus: 12}")); // rejected: in no stage's list
        server.store().table("calls").add(com.google.gson.JsonParser.parseString("{EstId: 'E01'}"));
        Activity dashboard = Host.dashboard();
        assertTrue(dashboard instanceof EstReportActivity);
        // The dashboard holds one page per managed estate, found here by the estate's name.
        View page = Host.page(dashboard, "滨江花园");
        assertEquals("1", ((TextView) page.findViewById(R.id.t1Group01)).getText().toString());
        // t1Group01 already reads 1 before this wait. The other counts are asserted only once
        // Host.seen holds for that view.
        Host.idleUntil(() -> Host.seen(page.findViewById(R.id.t1Group01)));
        assertEquals("1", ((TextView) page.findViewById(R.id.t1Group02)).getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.t1Group06)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.t2Group01)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.t2Group06)).getText().toString()); // the seed review of E01
    }
}

/*
 * Robolectric tests drive an estate manager's screens against an in-memory server that each test
 * seeds: confirming a visit, changing a registration's follower, the period analytics, and the
 * call and review details opened from an estate's dashboard page. setUp stores one registration in
 * the regists table and keeps that same JsonObject, so the tests assert its status changes
 * straight from it after the app has written back. The helpers are used in order: registrations
 * opens the list behind a dashboard cell, then act waits for its single row and picks one action
 * from that row's dialog. Every check that depends on loaded data waits in Host.idleUntil first.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalratix.newprop.liandongTest.activity.navigate4.AnalyticalActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.RegOperateActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.StaffSearchActivity;
import com.jalratix.newprop.liandongTest.bean.DailyReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webapi.Server;

/** A manager of estates: managing registrations, analytics, data details, from the report dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {
    private Server server;
    /**
     * The seeded registration; assertions read it after the app acts, which works only because it
     * is the very object added to the store.
     */
    private JsonObject regist;
    /**
     * Epoch seconds, the unit the seeded ModDate fields use; the analytics test steps back from it
     * in whole days of 86400 seconds.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // 李娜 (1002) registered a customer at 滨江花园 today
        regist = JsonParser.parseString("{RegId: 1, EstId: 'E01', EstName: '滨江花园', CustomerName: '王先生',"
                + " CustomerMobile: '13911112222', MobileIsHidden: true, RegistStatus: 10, RegistStatusName: '已报备',"
                + " RegistTime: '" + java.time.LocalDate.now() + "T10:00:00', ModDate: '" + now + "', StaffNo: '1002', CityCode: 'SH01',"
                + " Staff: {CityCode: 'SH01', StaffNo: '1002', CnName: '李娜', Mobile: '13800001002', Department: '上海联动二部'}}")
                .getAsJsonObject();
        // Stored before any screen opens, so the dashboard cells already count and list it.
        server.store().table("regists").add(regist);
    }

    /** The registrations the dashboard cell of the estate lists. */
    private Activity registrations(int cell) {
        // A fresh dashboard each call; the estate page is turned to by name before the cell is
        // clicked.
        Activity dashboard = Host.dashboard();
        Host.page(dashboard, "滨江花园").findViewById(cell).performClick();
        // The screen that the cell's click opened, which the callers then cast or check by type.
        return Host.follow(dashboard);
    }

    /** Picks the action of the registration's row, and brings up its screen. */
    private Activity act(Activity manage, int action) {
        ListView list = manage.findViewById(R.id.listView);
        // The click targets position 1 while rows holds one item, so list positions here run one
        // ahead of row indexes.
        Host.idleUntil(() -> list.getAdapter() != null && Host.rows(list).size() == 1);
        list.performItemClick(null, 1, 1);
        // The row's click raises a dialog with its own action list; clicking it before that list
        // exists would miss.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, action, action);
        return Host.follow(manage);
    }

    @Test
    public void aVisitIsConfirmedAndTheRegistrationGoesToTheVisitList() {
        Activity manage = registrations(R.id.t1Lay01);
        // Action 1 of the row's dialog opens the operate screen in visit mode.
        Activity operate = act(manage, 1); // 来访确认
        assertTrue(operate instanceof RegOperateActivity);
        // With MobileIsHidden true, 13911112222 shows as 139****2222: the first three and last
        // four digits stay.
        assertEquals("139****2222", ((TextView) operate.findViewById(R.id.client_mobile)).getText().toString());
        assertTrue(operate.findViewById(R.id.daochangLay).isShown());
        // Confirming with no arrival mode picked, then rejecting with no reason, each only toasts
        // and leaves the registration at status 10.
        operate.findViewById(R.id.yes).performClick();
        assertEquals("请选择到场方式", ShadowToast.getTextOfLatestToast());
        operate.findViewById(R.id.no).performClick();
        assertEquals("请填写不通过的原因！", ShadowToast.getTextOfLatestToast());
        operate.findViewById(R.id.v2).performClick(); // the customer came alone
        operate.findViewById(R.id.yes).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button02) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("前往来访管理", ((TextView) result.findViewById(R.id.button02)).getText().toString());
        result.findViewById(R.id.button02).performClick();
        // The operate screen must finish before its result is handed back, so the manage list
        // reloads and shows the new status.
        Host.idleUntil(operate::isFinishing);
        Host.returnResult(manage, operate);
        Host.idleUntil(() -> Host.texts(manage.findViewById(R.id.listView)).contains("已来访"));
        // Status moves from 10 to 21, and the v2 choice is stored as RegMode 1.
        assertEquals(21, regist.get("RegistStatus").getAsInt());
        assertEquals(1, regist.get("RegMode").getAsInt());
        // The first log row records that same move, 10 to 21.
        JsonObject log = server.store().table("regLogs").get(0).getAsJsonObject();
        assertEquals(10, log.get("LastStatus").getAsInt());
        assertEquals(21, log.get("CurrentStatus").getAsInt());
    }

    @Test
    public void theFollowerIsChangedThroughTheStaffSearch() {
        // Cell t1Lay06 and action 0 open the same operate screen in registration-confirm mode.
        Activity operate = act(registrations(R.id.t1Lay06), 0); // 报备确认
        assertTrue(!operate.findViewById(R.id.daochangLay).isShown()); // the visit mode is a visit's only
        operate.findViewById(R.id.followLay).performClick();
        Activity search = Host.follow(operate);
        assertTrue(search instanceof StaffSearchActivity);
        ((TextView) search.findViewById(R.id.input)).setText("王芳");
        search.findViewById(R.id.search).performClick();
        ListView staff = search.findViewById(R.id.listView);
        Host.idleUntil(() -> staff.getAdapter() != null && Host.rows(staff).size() == 1);
        // Position 1 picks the single staff row found for the search text.
        staff.performItemClick(null, 1, 1);
        // Handing the pick back raises a confirm dialog; only its positive button commits the
        // change.
        Host.returnResult(operate, search);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> "修改跟进人成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王芳", ((TextView) operate.findViewById(R.id.followName)).getText().toString());
        assertEquals("1003", regist.get("FollowStaffNo").getAsString());
        // Changing the follower alone leaves the status at 10.
        assertEquals(10, regist.get("RegistStatus").getAsInt());

        // 李娜's customer shows the new follower in its status timeline
        server.store().table("customers").add(JsonParser.parseString("{Id: 9, StaffNo: '1002', UserName: '王先生',"
                + " Mobile: '13911112222', Status: 1, CreateTime: '2026-11-01T09:00:00', UpdateTime: '2026-11-01T09:00:00'}"));
        // Staff 1002 is the registration's staff, and the customer just added shares its mobile,
        // so that customer's timeline shows the new follower.
        Activity main = Host.logIn("1002");
        main.findViewById(R.id.lay_03).performClick();
        ExpandableListView customers = (ExpandableListView) main.findViewById(R.id.client_frag).findViewById(R.id.exListView);
        // One customer group is expected; position 1 then opens it, with the same one-ahead offset
        // as the other lists.
        Host.idleUntil(() -> customers.getExpandableListAdapter() != null && customers.getExpandableListAdapter().getGroupCount() == 1);
        customers.performItemClick(null, 1, 1);
        ListView log = (ListView) Host.follow(main).findViewById(R.id.clientFragment01).findViewById(R.id.listView);
        Host.idleUntil(() -> Host.texts(log).contains("跟进人:王芳"));
    }

    @Test
    public void theAnalyticsCountThePeriodAndFollowTheEstateSwitcher() {
        server.store().table("calls").add(JsonParser.parseString("{EstId: 'E01', StaffNo: '1002', ModDate: '" + now + "'}"));
        // 40 × 86400 = 3,456,000 seconds back, so this call falls outside the 7-day period but
        // still counts in a period that reaches 40 days back.
        server.store().table("calls").add(JsonParser.parseString("{EstId: 'E01', StaffNo: '1003', ModDate: '" + (now - 40 * 86400) + "'}"));
        Activity dashboard = Host.dashboard();
        Host.page(dashboard, "滨江花园");
        // The second tab's right button opens the analytics for the dashboard's estates.
        dashboard.findViewById(R.id.tTab02).performClick();
        dashboard.findViewById(R.id.right).performClick();
        Activity report = Host.follow(dashboard);
        assertTrue(report instanceof AnalyticalActivity);
        TextView calls = report.findViewById(R.id.AllRenChou);
        ListView days = report.findViewById(R.id.analy7Frag).findViewById(R.id.listView);
        ListView monthDays = report.findViewById(R.id.analy30Frag).findViewById(R.id.listView);
        ListView allDays = report.findViewById(R.id.analyAllFrags).findViewById(R.id.listView);
        assertEquals("世纪公寓", ((TextView) report.findViewById(R.id.topTitle)).getText().toString()); // the dashboard's first page
        // once each period has come in, as an answer for the estate before would land over the next one's
        Host.idleUntil(() -> "共来电：0".equals(calls.getText().toString())
                && !Host.rows(days).isEmpty() && !Host.rows(monthDays).isEmpty() && !Host.rows(allDays).isEmpty());
        // The title opens a popup of estates; picking E01 there reloads all three period
        // fragments.
        report.findViewById(R.id.topTitle).performClick();
        Host.pick(R.id.popList, "滨江花园");
        assertEquals("滨江花园", ((TextView) report.findViewById(R.id.topTitle)).getText().toString());
        // each period's fragment loads at once; the summary is the shown period's, and a tab shows its own
        Host.idleUntil(() -> callsToday(days) && callsToday(monthDays) && callsToday(allDays));
        // The 7-day period has one row per day.
        assertEquals(7, Host.rows(days).size());
        assertTrue(Host.seen(days) && Host.seen(report.findViewById(R.id.back)));
        // Only today's call falls in 7 days, giving 1; lastDays also takes the 40-day-old call,
        // giving 2, and switching back and forth recomputes each time.
        assertEquals("共来电：1", calls.getText().toString());
        report.findViewById(R.id.lastDays).performClick();
        assertEquals("共来电：2", calls.getText().toString());
        report.findViewById(R.id.last7Days).performClick();
        assertEquals("共来电：1", calls.getText().toString());
        report.findViewById(R.id.lastDays).performClick();
        assertEquals("共来电：2", calls.getText().toString());
        report.findViewById(R.id.back).performClick();
        // The back button finishes the analytics screen.
        assertTrue(report.isFinishing());
    }

    /** Whether the period's first day, today, counts the one call to 滨江花园 of today. */
    private static boolean callsToday(ListView days) {
        java.util.List<DailyReport> rows = Host.rows(days);
        // Row 0 is today, and a count of "1" there means today's single call to E01 arrived in
        // this period's data.
        return !rows.isEmpty() && "1".equals(rows.get(0).getLaiDianCnt());
    }

    @Test
    public void theDetailsShowWhoCalledAndWhoReviewed() {
        // A call by staff 1002 and a like on estate E01 by staff 1003, both timed now.
        server.store().table("calls").add(JsonParser.parseString("{EstId: 'E01', StaffNo: '1002', ModDate: '" + now + "'}"));
        server.store().table("likes").add(JsonParser.parseString("{Kind: 'estate', Id: 'E01', StaffNo: '1003', ModDate: '" + now + "'}"));
        Activity dashboard = Host.dashboard();
        View page = Host.page(dashboard, "滨江花园");
        // The same page view serves both detail cells, so the estate does not need to be paged to
        // again.
        page.findViewById(R.id.t2Lay01).performClick();
        Activity callers = Host.follow(dashboard);
        View list = callers.findViewById(R.id.estDateFragment01);
        // The caller's name comes from the call's StaffNo.
        Host.idleUntil(() -> Host.texts(list).contains("李娜"));
        assertEquals("来电详情", ((TextView) callers.findViewById(R.id.topTitle)).getText().toString());

        page.findViewById(R.id.t2Lay06).performClick();
        Activity reviewers = Host.follow(dashboard);
        View reviews = reviewers.findViewById(R.id.estDateFragment06);
        Host.idleUntil(() -> Host.texts(reviews).contains("李娜"), () -> Host.texts(reviews).toString()); // the seed review's author
        assertTrue(!Host.texts(reviews).contains("王芳")); // who only liked the estate
    }
}

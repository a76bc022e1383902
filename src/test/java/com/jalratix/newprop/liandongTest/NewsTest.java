/*
 * Robolectric tests log in as staff 1001, whom setUp sets to follow estate E03, and walk the
 * estate news, the activity list with its search and tag filter, the followed activities and the
 * company messages, each down to a detail screen. titles reads a list's rows as Info or Act beans,
 * so one helper serves both kinds of list. Each expectation that needs loaded data waits in
 * Host.idleUntil.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotor.lib.share.bean.ShareBean;
import com.google.gson.JsonObject;
import com.jalratix.newprop.liandongTest.activity.navigate1.ActListActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.EstInfoListActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.InfoDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.ActDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.MyFollowActActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.SysInfoDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.SysMessageActivity;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.bean.Info;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webapi.Server;

/** Estate news, activities, followed activities, company messages. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private Server server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        JsonObject follow = new JsonObject();
        follow.addProperty("StaffNo", "1001");
        follow.addProperty("EstId", "E03");
        // ModDate is a string of epoch seconds, as the other seeded records use.
        follow.addProperty("ModDate", "1700000000");
        server.store().table("followEstates").add(follow);
        // The login comes after the follow is stored, so the first load already knows 1001 follows
        // E03.
        main = Host.logIn("1001");
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (Object row : Host.rows(list)) {
            // Any row that is not an Info is cast to Act, so a list of another bean type throws
            // ClassCastException here.
            titles.add(row instanceof Info ? ((Info) row).getInfoTitle() : ((Act) row).getActTitle());
        }
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newsOfMyEstatesAndOfAllOpenToAnItemThatCanBeLiked() {
        Activity news = Host.click(main, R.id.estInfoLayout);
        assertTrue(news instanceof EstInfoListActivity);
        ListView list = (ListView) news.findViewById(R.id.listView);
        // All news comes first, in this order, before any filter is applied.
        Host.idleUntil(() -> list.getAdapter() != null
                && titles(list).equals(List.of("徐汇名邸样板间开放", "世纪公寓佣金上调", "滨江花园加推新房源")));
        assertTrue(Host.seen(list));
        // each row shows its estate's logo
        Host.idleUntil(() -> Host.seen(list.findViewById(R.id.estLogo)) && shadowOf(((ImageView) list.findViewById(R.id.estLogo))
                .getDrawable()).getCreatedFromResId() != R.drawable.ic_estrep_def);
        // mine: news of the estates I follow
        news.findViewById(R.id.myInfoLayout).performClick();
        // The all button stays disabled while my news loads, so a second request cannot start over
        // the first.
        assertFalse(news.findViewById(R.id.allInfoLayout).isEnabled()); // until mine are in
        // Only E03's news is left, since E03 is the only estate 1001 follows.
        Host.idleUntil(() -> titles(list).equals(List.of("徐汇名邸样板间开放")));
        assertTrue(news.findViewById(R.id.allInfoLayout).isEnabled());
        news.findViewById(R.id.allInfoLayout).performClick();
        Host.idleUntil(() -> titles(list).size() == 3);

        // Position 2 opens the second title, one ahead of its row index 1.
        list.performItemClick(null, 2, 2);
        Activity detail = Host.follow(news);
        assertTrue(detail instanceof InfoDetailActivity);
        Host.idleUntil(() -> "世纪公寓佣金上调".equals(text(detail, R.id.infoTitle)));
        detail.findViewById(R.id.tab_zan).performClick();
        // The like is counted on the page and stored as exactly one record in the likes table.
        Host.idleUntil(() -> "1".equals(text(detail, R.id.text_zan)));
        assertEquals(1, server.store().table("likes").size());
    }

    @Test
    public void activitiesFilterByTagAndOpenWithTheirDetails() {
        Activity acts = Host.click(main, R.id.actListLayout);
        assertTrue(acts instanceof ActListActivity);
        ListView list = (ListView) acts.findViewById(R.id.content).findViewById(R.id.listView);
        Host.idleUntil(() -> list.getAdapter() != null
                && titles(list).equals(List.of("陆家嘴壹号看房团", "新品开盘礼", "滨江花园团购节")));
        // the search box asks for an estate's name
        EditText search = acts.findViewById(R.id.content).findViewById(R.id.input);
        search.setText("徐汇名邸");
        // The search runs on the keyboard's search action, not on typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idleUntil(() -> titles(list).equals(List.of("新品开盘礼")));
        search.setText("");
        // Clearing the box brings back all three without another search action.
        Host.idleUntil(() -> titles(list).size() == 3);
        // The right button opens the tag list; position 3 picks a tag and sure applies it.
        acts.findViewById(R.id.right).performClick();
        ListView tags = (ListView) acts.findViewById(R.id.selectList);
        tags.performItemClick(null, 3, 3);
        acts.findViewById(R.id.sure).performClick();
        Host.idleUntil(() -> titles(list).equals(List.of("陆家嘴壹号看房团")));

        list.performItemClick(null, 2, 2);
        Activity detail = Host.follow(acts);
        assertTrue(detail instanceof ActDetailActivity);
        // The detail receives the activity's id as the ACTID extra.
        assertEquals("A03", detail.getIntent().getStringExtra("ACTID"));
        Host.idleUntil(() -> "陆家嘴壹号看房团".equals(text(detail, R.id.actTitle)));
        // without pictures of its own the activity shows its estate's
        Host.idleUntil(() -> Host.seen(detail.findViewById(R.id.root_lay)));
    }

    @Test
    public void followedActivitiesAndCompanyMessagesAreListed() {
        // the activities of the estates I follow (徐汇名邸, set up above)
        main.findViewById(R.id.lay_04).performClick();
        Activity mine = Host.click(main, R.id.lay_action);
        assertTrue(mine instanceof MyFollowActActivity);
        ListView acts = (ListView) mine.findViewById(R.id.content).findViewById(R.id.listView);
        // Only the activity of E03, the one followed estate, is listed.
        Host.idleUntil(() -> acts.getAdapter() != null && titles(acts).equals(List.of("新品开盘礼")));

        JsonObject like = new JsonObject();
        like.addProperty("Kind", "info");
        like.addProperty("Id", "S03");
        like.addProperty("StaffNo", "1002");
        // A like by staff 1002 on message S03, so the count on its page comes from another user's
        // like.
        server.store().table("likes").add(like);
        Activity messages = Host.click(main, R.id.lay_sysmsg);
        assertTrue(messages instanceof SysMessageActivity);
        ListView list = (ListView) messages.findViewById(R.id.listView);
        Host.idleUntil(() -> list.getAdapter() != null && titles(list).equals(List.of("系统升级公告", "新楼盘培训通知", "年度销售冠军表彰")));
        list.performItemClick(null, 1, 1);
        Activity detail = Host.follow(messages);
        assertTrue(detail instanceof SysInfoDetailActivity);
        // The detail receives the message's id as the INFOID extra.
        assertEquals("S03", detail.getIntent().getStringExtra("INFOID"));
        // One like shows: the record added above.
        Host.idleUntil(() -> "1".equals(text(detail, R.id.text_zan)));
        Activity share = Host.click(detail, R.id.tab_share);
        // The share screen's ShareBean carries a page URL that ends in the message id S03.
        assertEquals("http://mobile.example/share/sysinfo/S03",
                ((ShareBean) share.getIntent().getSerializableExtra("SHAREBEAN")).getPageUrl());
    }
}

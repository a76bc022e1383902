/*
 * Robolectric tests of the estate screens for staff 1002, run against the replacement server. Each
 * test starts from open, which finds the estate by name in the estate tab's list, clicks it and
 * follows the EstDetailActivity started. From the detail screen the tests reach the basic info,
 * album, floor plans, map, like and follow buttons, and sharing. They check shown text, rows in
 * the server's tables, and what the WeChat and Weibo SDK classes recorded as sent.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstBaseInfoActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstImageBrowserActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.MapActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.ProductListActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.MyFollowEstActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareDlgActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareEdtiActivity;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webapi.Server;

/** An estate: details, album, floor plans, map and route, like, follow, share. */
@RunWith(RobolectricTestRunner.class)
public class EstateTest {
    private Server server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        main = Host.logIn("1002");
    }

    /** Opens the estate from the estate tab, as the user does. */
    private Activity open(String name) {
        // lay_02 switches the main screen to the estate tab, whose est_frag holds the list.
        main.findViewById(R.id.lay_02).performClick();
        ListView list = (ListView) main.findViewById(R.id.est_frag).findViewById(R.id.listView);
        // Waits for all 8 seed estates before searching, so the scan below sees the whole list.
        Host.idleUntil(() -> list.getAdapter() != null && Host.rows(list).size() == 8);
        int position = 0;
        // Rows whose item is null are compared as an empty name, so they never match.
        while (!name.equals(((Estate) list.getAdapter().getItem(position) == null ? "" : ((Estate) list.getAdapter().getItem(position)).getEstName()))) {
            position++;
        }
        // Drains activities already started from main, so follow returns the detail screen the
        // click starts.
        Host.started(main);
        list.performItemClick(null, position, position);
        Activity estate = Host.follow(main);
        assertTrue(estate instanceof EstDetailActivity);
        // The name is filled in once the estate's details arrive, so the checks below see loaded
        // data.
        Host.idleUntil(() -> name.equals(((TextView) estate.findViewById(R.id.estName)).getText().toString()));
        return estate;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheEstateAndItsBasicInfoAndAnUnknownOneCloses() {
        Activity estate = open("滨江花园");
        assertTrue(!estate.findViewById(R.id.tOut).isShown()); // online: not delisted
        assertTrue(text(estate, R.id.tAddress).contains("滨江花园路100号"));
        assertEquals("地铁", text(estate, R.id.tTag01));
        // Opening the estate records one visit on the server.
        assertEquals(1, server.store().table("visits").size());
        Activity basic = Host.click(estate, R.id.tBasic);
        assertTrue(basic instanceof EstBaseInfoActivity);
        assertTrue(text(basic, R.id.baseInfo).contains("滨江花园置业"));
        assertTrue(text(basic, R.id.baseInfo).contains("楼盘总价：520~975万元"));
        assertTrue(text(basic, R.id.baseInfo).contains("车  位  数：800个"));
        assertTrue(text(basic, R.id.baseInfo).contains("绿  化  率：35%"));
        assertEquals(View.GONE, estate.findViewById(R.id.imgContract).getVisibility()); // its contract is signed

        Intent unsigned = new Intent(RuntimeEnvironment.getApplication(), EstDetailActivity.class);
        unsigned.putExtra("ESTID", "E04");
        // E04 has no signed contract, so its contract image turns visible once loaded.
        Activity shops = Host.start(unsigned);
        Host.idleUntil(() -> shops.findViewById(R.id.imgContract).getVisibility() == View.VISIBLE);

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), EstDetailActivity.class);
        unknown.putExtra("ESTID", "E99");
        // For an estate id the server does not know, the detail screen shows the 网络错误 toast and
        // finishes itself.
        Activity gone = Host.start(unknown);
        Host.idleUntil(gone::isFinishing);
        assertTrue(ShadowToast.showedToast("网络错误"));
    }

    @Test
    public void theAlbumGroupsThePhotosAndThePlansHaveATabEach() {
        Activity estate = open("滨江花园");
        Activity album = Host.click(estate, R.id.blank);
        assertTrue(album instanceof EstImageBrowserActivity);
        Host.idleUntil(() -> "1/1".equals(text(album, R.id.num)));
        // The album's pager is not reached by id; the first ViewPager under parentLay is taken.
        ViewPager photos = findPager(album.findViewById(R.id.parentLay));
        assertEquals(3, photos.getAdapter().getCount());

        Activity plans = Host.click(estate, R.id.tProduct);
        assertTrue(plans instanceof ProductListActivity);
        ViewPager pager = (ViewPager) plans.findViewById(R.id.pager);
        Host.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("A户型", pager.getAdapter().getPageTitle(0).toString());
        // Waits until the plans' page area is on screen with a height, not only attached.
        Host.idleUntil(() -> Host.seen(plans.findViewById(R.id.viewpager_lay)));

        Intent noEstate = new Intent(RuntimeEnvironment.getApplication(), EstImageBrowserActivity.class);
        // An album started with no estate id must not start any further activity.
        Host.start(noEstate);
        assertTrue(Host.started(main).isEmpty());
    }

    /**
     * Depth-first search that returns the view itself if it is a ViewPager, else the first one
     * found among its descendants, else null.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((android.view.ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    @Test
    public void theMapMarksTheEstateAndPlansADrivingRouteFromHere() {
        Activity estate = open("滨江花园");
        Activity map = Host.click(estate, R.id.addrLay);
        assertTrue(map instanceof MapActivity);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Before a route is planned, the map holds one overlay: the estate's marker.
        assertEquals(1, baiduMap.getOverlays().size());
        assertEquals(31.2344, ((MarkerOptions) baiduMap.getOverlays().get(0)).getPosition().latitude, 1e-4);
        // Driving needs the current location, so this waits for it before clicking.
        Host.idleUntil(() -> baiduMap.getMyLocationData() != null);
        map.findViewById(R.id.driveButton).performClick();
        // Planning the drive adds two overlays to the estate marker, making 3. The one at index 1
        // is checked.
        Host.idleUntil(() -> baiduMap.getOverlays().size() == 3);
        assertEquals(31.2304, ((MarkerOptions) baiduMap.getOverlays().get(1)).getPosition().latitude, 1e-4);
    }

    @Test
    public void aLikeCountsOnceAndFollowingShowsInTheFollowedList() {
        Activity estate = open("徐汇名邸");
        estate.findViewById(R.id.imgZan).performClick();
        Host.idleUntil(() -> "1".equals(text(estate, R.id.tZan)));
        // A second like changes nothing: only a toast says it was already given, and the count
        // stays at 1.
        estate.findViewById(R.id.imgZan).performClick();
        Host.idleUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(estate, R.id.tZan));

        // The follow button's tag reads 0 until the estate is followed and 1 after, once the
        // server answers.
        Host.idleUntil(() -> "0".equals(estate.findViewById(R.id.imgFollow).getTag()));
        estate.findViewById(R.id.imgFollow).performClick();
        Host.idleUntil(() -> "1".equals(estate.findViewById(R.id.imgFollow).getTag()));
        main.findViewById(R.id.lay_04).performClick();
        Activity followed = Host.click(main, R.id.lay_follow);
        assertTrue(followed instanceof MyFollowEstActivity);
        ListView list = (ListView) followed.findViewById(R.id.content).findViewById(R.id.listView);
        Host.idleUntil(() -> list.getAdapter() != null && Host.rows(list).size() == 1);
        // Confirming the long-click's 提示 dialog unfollows, emptying followEstates on the server.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Host.dialog("提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> server.store().table("followEstates").size() == 0);
    }

    @Test
    public void sharingGoesToWeChatAndThroughSignInToWeibo() {
        Activity estate = open("滨江花园");
        Activity dialog = Host.click(estate, R.id.imgShare);
        assertTrue(dialog instanceof ShareDlgActivity);
        // Counts what was sent before, so the new request can be found at that index.
        int sent = WXAPIFactory.sent().size();
        // Retried because the share waits for its picture, whose load the image loader may drop.
        Host.retryUntil(dialog.findViewById(R.id.btn_wx_circle)::performClick, () -> WXAPIFactory.sent().size() > sent);
        SendMessageToWX.Req req = WXAPIFactory.sent().get(sent);
        // The circle button shares to the WeChat timeline, with a link to this estate and a
        // thumbnail.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://mobile.example/share/estate/E01", req.message.mediaObject.webpageUrl);
        assertTrue(req.message.thumbData.length > 0);

        Activity again = Host.click(estate, R.id.imgShare);
        // The Weibo choice first opens the edit screen; its right button sends the post.
        again.findViewById(R.id.btn_sina).performClick();
        Activity edit = Host.follow(again);
        assertTrue(edit instanceof ShareEdtiActivity);
        int posts = AsyncWeiboRunner.posts().size();
        edit.findViewById(R.id.right).performClick();
        Host.idleUntil(() -> AsyncWeiboRunner.posts().size() == posts + 1);
        assertTrue(AsyncWeiboRunner.posts().get(posts).get("status").contains("滨江花园"));
        // The edit screen finishes itself after posting.
        Host.idleUntil(edit::isFinishing);
    }
}

/*
 * Checks the estate lists reachable from the logged-in main screen: the estate tab with its type
 * and price filters, nearby and recommended lists, the nationwide list with its city, district and
 * scope filters, the rankings, and the leaderboard web page. Most checks compare estate names, in
 * order, against what the server's estates produce. names() casts each row from Host.rows to
 * Estate, and waitFor polls until the names match exactly. Some tests edit the server's store
 * before opening a screen so that the screen loads the changed data.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;

import com.jalratix.newprop.liandongTest.activity.navigate1.BeastActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.LdActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.NearEstActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.PhActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.RecommendEstActivity;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.db.resovler.EstTypeResolver;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webapi.Server;

/** Estate lists: the estate tab with its filters, nearby, recommended, nationwide, rankings, leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class EstListTest {
    private Activity main;
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        main = Host.logIn("1001");
    }

    /**
     * Reads the name of each row in adapter order; every row must be an Estate.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (Object row : Host.rows(list)) {
            names.add(((Estate) row).getEstName());
        }
        return names;
    }

    /**
     * Exact list equality, so both order and count must match; the check stays false while the
     * adapter is null.
     */
    private static void waitFor(ListView list, String... names) {
        Host.idleUntil(() -> list.getAdapter() != null && names(list).equals(Arrays.asList(names)));
    }

    @Test
    public void theEstateTabListsTheCityAndFiltersByType() {
        // The second bottom tab shows the current city's estates.
        main.findViewById(R.id.lay_02).performClick();
        ListView list = (ListView) main.findViewById(R.id.est_frag).findViewById(R.id.listView);
        // recommended first, then newest
        waitFor(list, "黄浦公寓", "陆家嘴壹号", "徐汇名邸", "滨江花园", "浦东新苑", "徐家汇别墅", "张江商铺", "世纪公寓");
        // the type list comes from the lookups LdService stores after login
        Host.idleUntil(() -> !EstTypeResolver.getLists(main).isEmpty());
        // Opens the type filter and picks 别墅, which leaves one estate.
        main.findViewById(R.id.topfilter02).performClick();
        Host.pick(R.id.popList, "别墅");
        waitFor(list, "徐家汇别墅");
    }

    @Test
    public void theEstateTabFiltersByTotalPrice() {
        main.findViewById(R.id.lay_02).performClick();
        ListView list = (ListView) main.findViewById(R.id.est_frag).findViewById(R.id.listView);
        // All eight estates must be in before the price filter is applied.
        Host.idleUntil(() -> list.getAdapter() != null && names(list).size() == 8);
        // a total price of at most 500万
        main.findViewById(R.id.est_frag).findViewById(R.id.right).performClick();
        Activity custom = Host.follow(main);
        custom.findViewById(R.id.lay01).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.jalratix.newprop.liandongTest.widget.pickview.WheelView) picker.findViewById(R.id.end)).setCurrentItem(6);
        custom.findViewById(R.id.commit).performClick();
        // Returning the filter screen's result to main reloads the list with the three estates
        // within that price.
        Host.returnResult(main, custom);
        waitFor(list, "浦东新苑", "张江商铺", "世纪公寓");
    }

    @Test
    public void nearbyAndRecommendedListsFollowTheLocation() {
        // the main screen has its own fix first
        Host.idleUntil(() -> LocationPrf.getLast(main).getLatitude() != 0);
        Activity near = Host.click(main, R.id.nearEstLayout);
        assertTrue(near instanceof NearEstActivity);
        // within 5 km of the stand-in's position (People's Square)
        ListView nearby = (ListView) near.findViewById(R.id.content).findViewById(R.id.listView);
        waitFor(nearby, "黄浦公寓", "陆家嘴壹号", "徐汇名邸", "滨江花园", "世纪公寓");
        // sorted by commission, still within 5 km
        near.findViewById(R.id.topfilter03).performClick();
        Host.pick(R.id.popList, "佣金最高");
        waitFor(nearby, "徐汇名邸", "黄浦公寓", "陆家嘴壹号", "世纪公寓", "滨江花园");

        // Recommended estates are a subset of the city's list, in its order.
        Activity recommended = Host.click(main, R.id.recomEstLayout);
        assertTrue(recommended instanceof RecommendEstActivity);
        waitFor((ListView) recommended.findViewById(R.id.content).findViewById(R.id.listView),
                "黄浦公寓", "陆家嘴壹号", "徐汇名邸", "滨江花园");
    }

    @Test
    public void nationwideListsEveryCityAndFiltersByCityAndDistrict() {
        Activity ld = Host.click(main, R.id.ldLayout);
        assertTrue(ld instanceof LdActivity);
        ListView list = (ListView) ld.findViewById(R.id.content).findViewById(R.id.listView);
        // Ten estates across every city before any filter.
        Host.idleUntil(() -> list.getAdapter() != null && names(list).size() == 10);

        // the filter opens once the last city's districts are in
        ld.findViewById(R.id.topfilter01).performClick();
        // Picking a city and its all-districts entry narrows the list to four estates.
        Host.pick(R.id.popList1, "杭州");
        Host.pick(R.id.popList2, "全部杭州");
        waitFor(list, "西湖雅苑", "钱江公寓", "西溪别墅", "文三商铺");

        ld.findViewById(R.id.topfilter01).performClick();
        // Three levels: city, district, then the district's all-scopes entry.
        Host.pick(R.id.popList1, "上海");
        Host.pick(R.id.popList2, "浦东");
        Host.pick(R.id.popList3, "全部浦东");
        waitFor(list, "陆家嘴壹号", "滨江花园", "浦东新苑", "张江商铺", "世纪公寓");

        // reopened, the chosen district's scopes show again
        ld.findViewById(R.id.topfilter01).performClick();
        // After reopening, the third list already holds the earlier district's scopes, so a scope
        // can be picked without picking a district again.
        Host.pick(R.id.popList1, "上海");
        Host.pick(R.id.popList3, "张江");
        waitFor(list, "浦东新苑", "张江商铺", "世纪公寓");
    }

    @Test
    public void theNationwideFilterOpensWhenACitysDistrictsFail() {
        // With the first city's districts removed from the store, that city's district request
        // fails.
        server.store().table("cities").get(0).getAsJsonObject().remove("Districts"); // the server fails 上海's
        Activity ld = Host.click(main, R.id.ldLayout);
        ld.findViewById(R.id.topfilter01).performClick();
        // There is no assert; the test passes if the filter opens and the pick succeeds.
        Host.pick(R.id.popList1, "不限");
    }

    @Test
    public void rankingsShowFourSortings() {
        Activity ph = Host.click(main, R.id.toptenzLayout);
        assertTrue(ph instanceof PhActivity);
        ListView first = (ListView) ph.findViewById(R.id.frag01).findViewById(R.id.listView);
        Host.idleUntil(() -> first.getAdapter() != null && names(first).size() == 8);
        // The first tab's label; the list under it must be on screen.
        assertEquals("优质", ((android.widget.TextView) ph.findViewById(R.id.tTab1)).getText().toString());
        assertTrue(Host.seen(first));
        ph.findViewById(R.id.tTab2).performClick();
        ListView hot = (ListView) ph.findViewById(R.id.frag02).findViewById(R.id.listView);
        // The second tab loads its own list of the same eight estates.
        Host.idleUntil(() -> hot.getAdapter() != null && names(hot).size() == 8);
    }

    @Test
    public void aRankingShowsACommissionPerUnitInTenThousands() {
        // 黄浦公寓 pays 10万 a unit instead of a percentage
        com.google.gson.JsonObject estate = server.store().table("estates").get(7).getAsJsonObject();
        estate.addProperty("Commission", "0");
        // 100000 divided by 10000 gives 10, shown as 10万/套; the percentage is set to 0 so the
        // per-unit value is used.
        estate.addProperty("UnitCommission", "100000");
        ListView first = (ListView) Host.click(main, R.id.toptenzLayout).findViewById(R.id.frag01).findViewById(R.id.listView);
        Host.idleUntil(() -> Host.texts(first).contains("10万/套"));
    }

    @Test
    public void theLeaderboardLoadsTheDailyAndWeeklyPagesOfTheCompany() throws Exception {
        Activity beast = Host.click(main, R.id.LHLayout);
        assertTrue(beast instanceof BeastActivity);
        WebView web = (WebView) beast.findViewById(R.id.webView);
        // The web view's first load is the daily page; the right button then switches it to the
        // weekly page.
        String daily = shadowOf(web).getLastLoadedUrl();
        String page = fetch(daily);
        assertTrue(page.contains("日排行"));
        assertTrue(page.contains("张伟"));
        beast.findViewById(R.id.right).performClick();
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("周排行"));
        // The regex keeps the Session query value: a URL ending in ?Session=abc&x=1 yields abc,
        // which must equal the stored session.
        assertEquals(UserInfoPrf.getSession(beast), daily.replaceAll(".*Session=([^&]*).*", "$1"));
    }

    /** Loads the page as the web view would, through the proxy setting. */
    private static String fetch(String url) throws Exception {
        // Opens a plain URLConnection, so JVM-wide proxy settings apply, and decodes the body as
        // UTF-8; try-with-resources closes the stream.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Covers the find tab of the logged-in main screen: choosing a city from the city list, the
 * dashboard's banner and likes pagers, and estate search with its history. Each test logs in as
 * 1001, opens screens with Host.click or clicks and Host.follow, and waits on adapter contents
 * before asserting. pageOf finds which page a ViewPager child shows, so the test can click the
 * banner page that is currently displayed.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.activity.navigate1.CityListActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.SearchActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.db.resovler.DistrictResolver;
import com.jalratix.newprop.liandongTest.db.resovler.HistoryEstResolver;
import com.jalratix.newprop.liandongTest.pref.CityPrf;
import com.jalratix.newprop.liandongTest.widget.vpinfinite.SliderLayoutEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The find tab: choose the city, the dashboard, search estates. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Only the server's side effect is needed; the returned server is not kept.
        Host.server();
        main = Host.logIn("1001");
    }

    @Test
    public void choosingAnotherCitySwitchesItEverywhere() {
        Activity cities = Host.click(main, R.id.cityName);
        assertTrue(cities instanceof CityListActivity);
        StickyListHeadersListView list = (StickyListHeadersListView) cities.findViewById(R.id.list);
        // Three cities, with the located one listed first.
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // the located city comes first
        Host.idleUntil(() -> "上海".equals(((com.jalratix.newprop.liandongTest.bean.EstCity) list.getAdapter().getItem(0)).getCityName()));
        ((EditText) cities.findViewById(R.id.input)).setText("sh");
        // Cancel clears the typed filter and brings back all three rows.
        cities.findViewById(R.id.cancel).performClick();
        assertEquals("", ((EditText) cities.findViewById(R.id.input)).getText().toString());
        Host.idleUntil(() -> list.getAdapter().getCount() == 3);

        // the one city the filter shows is taken, and a fix that comes meanwhile leaves the rows as they are
        ((EditText) cities.findViewById(R.id.input)).setText("hz");
        // Typing hz leaves a single city.
        Host.idleUntil(() -> list.getAdapter().getCount() == 1);
        // A location fix is started while the list is filtered, and the queue is then given a pass
        // before the row is clicked.
        com.jalratix.newprop.liandongTest.location.MyLocation.getLocationClient().start();
        Host.idleUntil(() -> true);
        list.getWrappedList().performItemClick(null, 0, 0);
        assertTrue(cities.isFinishing());
        Host.returnResult(main, cities);
        // Picking the row stores city id 3 and shows its name on the main screen.
        assertEquals(3, CityPrf.getCurrentId(main));
        assertEquals("杭州", ((TextView) main.findViewById(R.id.cityName)).getText().toString());
        // The new city's districts are loaded, with 西湖 last.
        Host.idleUntil(() -> !DistrictResolver.getCitys(main).isEmpty()
                && "西湖".equals(DistrictResolver.getCitys(main).get(DistrictResolver.getCitys(main).size() - 1).getDistrictName()));
    }

    @Test
    public void theDashboardShowsBannersAndLikesThatOpenTheirEstates() throws Exception {
        SliderLayoutEx banner = (SliderLayoutEx) main.findViewById(R.id.sliderLayoutEx);
        Host.idleUntil(() -> banner.getPagerAdapter() != null);
        assertTrue(Host.seen(main.findViewById(R.id.nearEstLayout)) && Host.seen(banner));
        // Six banners, though the pager may hold more pages because it wraps around.
        assertEquals(6, banner.getRealCount());
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        Host.idleUntil(() -> pager.getWidth() > 0 && pager.getChildCount() > 0);
        View current = pager.getChildAt(0);
        Host.started(main);
        // ViewPager child order need not follow page order, so the child whose layout position
        // equals the current item is the one on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pageOf(pager.getChildAt(i)) == pager.getCurrentItem()) {
                current = pager.getChildAt(i);
            }
        }
        // the banner turns by itself; each ad opens its own kind of screen
        int shown = pager.getCurrentItem() % banner.getRealCount();
        current.performClick();
        Activity opened = Host.follow(main);
        String[][] targets = {{"EstDetailActivity", "ESTID", "E01"}, {"ActDetailActivity", "ACTID", "A01"},
                {"InfoDetailActivity", "INFOID", "I01"}, {"SysInfoDetailActivity", "INFOID", "S01"},
                {"WebviewActivity", "param_url", "http://mobile.example/share/estate/E05"}};
        assertEquals(targets[shown][0], opened.getClass().getSimpleName());
        assertEquals(targets[shown][2], opened.getIntent().getStringExtra(targets[shown][1]));

        ViewPager likes = (ViewPager) main.findViewById(R.id.viewPager);
        // Two pages of liked estates; only the first page's views are checked.
        Host.idleUntil(() -> likes.getAdapter() != null && likes.getAdapter().getCount() == 2 && likes.getChildCount() > 0);
        View page = likes.getChildAt(0);
        // estates not followed yet, newest first
        assertEquals("黄浦公寓", ((TextView) page.findViewById(R.id.text01)).getText().toString());
        assertEquals("浦东新苑", ((TextView) page.findViewById(R.id.text02)).getText().toString());
        page.findViewById(R.id.lay02).performClick();
        // The second slot opens its estate with id E07.
        assertEquals("E07", Host.follow(main).getIntent().getStringExtra("ESTID"));
    }

    /** The page a child of a ViewPager shows. */
    private static int pageOf(View child) throws Exception {
        java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        return position.getInt(child.getLayoutParams());
    }

    @Test
    public void typingSuggestsEstatesAndOpeningOneKeepsItInTheHistory() {
        Activity search = Host.click(main, R.id.searchLayout);
        assertTrue(search instanceof SearchActivity);
        ((EditText) search.findViewById(R.id.input)).setText("jiang");
        ListView results = (ListView) search.findViewById(R.id.resultListView);
        // Typing jiang gives two suggestions.
        Host.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        // While results show, the history list is hidden.
        Host.idleUntil(() -> Host.seen(results) && !search.findViewById(R.id.historyListView).isShown());
        assertEquals("滨江花园", ((com.jalratix.newprop.liandongTest.bean.Estate) results.getAdapter().getItem(0)).getEstName());
        results.performItemClick(null, 0, 0);
        Activity estate = Host.follow(search);
        assertEquals("E01", estate.getIntent().getStringExtra("ESTID"));
        // Opening a result puts that estate first in the search history.
        assertEquals("滨江花园", HistoryEstResolver.getHistoryList(search).get(0).getEstName());
    }
}

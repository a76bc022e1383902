/*
 * Wraps a ViewPagerEx that fills this layout in an adapter that repeats the set adapter's pages
 * LOOPS times, so the user can page a long way in either direction. setPagerAdapter installs that
 * wrapper and jumps to the middle of the repeated range. startAutoCycle and pauseAutoCycle share
 * one cycle Runnable on the view's Handler, which turns one page and then reposts itself every
 * CYCLE_DELAY ms.
 */
package com.jalratix.newprop.liandongTest.widget.vpinfinite;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A banner that pages endlessly round its adapter's pages, turning to the next page every few
 * seconds while auto cycling. Page positions are counted on past the last page; position %
 * getRealCount() is the adapter's page.
 */
public class SliderLayoutEx extends FrameLayout {
    private static final long CYCLE_DELAY = 4000;
    /**
     * How many times the real pages are repeated: with 5 pages the pager holds 5000 positions and
     * starts at 2500, leaving 2500 positions on each side.
     */
    private static final int LOOPS = 1000;

    private final ViewPagerEx viewPager;
    private final Handler handler = new Handler();
    private PagerAdapter pagerAdapter;
    /**
     * Reposts itself after each turn, so paging repeats until pauseAutoCycle or startAutoCycle
     * removes it.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public SliderLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPagerEx(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        viewPager.setOnPageChangeListener(listener);
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        pagerAdapter = adapter;
        viewPager.setAdapter(new InfiniteAdapter());
        // The middle position is always a multiple of the real count because LOOPS / 2 is a whole
        // number, so the first real page shows first: with 3 pages the start is 1500, and 1500 % 3
        // = 0.
        viewPager.setCurrentItem(getRealCount() * LOOPS / 2, false);
    }

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public int getRealCount() {
        return pagerAdapter == null ? 0 : pagerAdapter.getCount();
    }

    public void startAutoCycle() {
        // Removing any pending cycle first keeps at most one posted, so calling start twice does
        // not make the pages turn twice as fast.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    public void pauseAutoCycle() {
        handler.removeCallbacks(cycle);
    }

    private class InfiniteAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getRealCount() * LOOPS;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return pagerAdapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a repeated position onto a real page: with 3 pages, position 1501 becomes page
            // 1.
            return pagerAdapter.instantiateItem(container, position % getRealCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pagerAdapter.destroyItem(container, position % getRealCount(), object);
        }
    }
}

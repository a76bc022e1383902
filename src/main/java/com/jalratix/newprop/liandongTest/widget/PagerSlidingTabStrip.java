/*
 * Builds one TextView tab per page of a ViewPager inside a horizontally scrolling row and keeps
 * the row in step with the pager. setViewPager must come first: it installs this strip as the
 * pager's page listener, creates the tabs from the adapter's titles and reads the current page.
 * Each page selection then updates currentPosition, recolours the tabs, redraws the indicator
 * under the chosen tab and scrolls the row towards it. The selection is then passed on to the
 * delegate listener, which is how other code hears page changes.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;

/**
 * A row of tabs, one for each page title of a ViewPager, with a line under the current one; a tab
 * tap turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private final int currentTabColor;
	private final boolean shouldExpand;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private int currentPosition;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport lets the tab container stretch to the strip's width, so expanded tabs
		// share the whole width even when their text is short; willNotDraw is cleared because a
		// ViewGroup otherwise skips onDraw, where the indicator is painted.
		setFillViewport(true);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorPaint.setColor(a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xfff68604));
		// The default height is 3 dp in pixels, e.g. 9 px at density 3.
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight,
				(int) (3 * getResources().getDisplayMetrics().density));
		currentTabColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsCurrentTabColor, 0xfff68604);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, true);
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This takes the pager's single page listener slot, so a listener set on the pager before
		// is dropped; other code should register through setOnPageChangeListener, which receives
		// all three callbacks forwarded.
		pager.setOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		// Tabs are made once from the adapter's count at this call; a later change in the
		// adapter's pages does not show until setViewPager runs again.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Expanded tabs get zero width and weight 1, so all share the row equally; otherwise
			// each is as wide as its text plus 12 dp on each side.
			tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		currentPosition = pager.getCurrentItem();
		updateTabs();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	private void updateTabs() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? currentTabColor : 0xff666666);
		}
		// Invalidate makes onDraw move the indicator to the new current tab.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The indicator takes the tab's left and right inside the container, which match the
		// strip's scrolled canvas; getChildAt gives null before tabs exist or past the last tab,
		// so nothing is drawn then.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null) {
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only forwarded: the indicator jumps on selection and does not follow the swipe offset.
		if (delegatePageListener != null) {
			delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		updateTabs();
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls so the selected tab's left edge sits at the strip's left, as far as the
			// row's width allows.
			smoothScrollTo(tab.getLeft(), 0);
		}
		if (delegatePageListener != null) {
			delegatePageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (delegatePageListener != null) {
			delegatePageListener.onPageScrollStateChanged(state);
		}
	}
}

package com.jalratix.newprop.liandongTest.widget.slidermenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.jalratix.newprop.liandongTest.R;

/**
 * Holds one horizontal row of the content, a screen wide, and a menu on its right, as wide as the
 * screen less rightPadding. The menu slides in over the content with openMenu and out with
 * closeMenu; a drag snaps to whichever is nearer.
 */
public class SlidingMenuRight extends HorizontalScrollView {
	private final int rightPadding;
	private int menuWidth;
	private boolean measured;

	public SlidingMenuRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
		rightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding, 0);
		a.recycle();
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!measured && getChildCount() > 0) {
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			ViewGroup row = (ViewGroup) getChildAt(0);
			menuWidth = screenWidth - rightPadding;
			row.getChildAt(0).getLayoutParams().width = screenWidth;
			row.getChildAt(1).getLayoutParams().width = menuWidth;
			measured = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (getScrollX() > menuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void openMenu() {
		scrollTo(menuWidth, 0);
	}

	public void closeMenu() {
		scrollTo(0, 0);
	}

	/**
	 * Whether the menu shows.
	 */
	public boolean isOpen() {
		return menuWidth > 0 && getScrollX() >= menuWidth;
	}
}

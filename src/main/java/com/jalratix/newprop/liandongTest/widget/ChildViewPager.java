/*
 * On each touch-down it stops its parent from intercepting the rest of the gesture. On touch-up it
 * calls the single-touch listener if the finger moved less than the touch slop, and every event is
 * then passed on to ViewPager.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager inside a scrolling parent: it keeps the horizontal drags for itself and reports a tap
 * as a single touch.
 */
public class ChildViewPager extends ViewPager {
	private float downX;
	private float downY;
	private OnSingleTouchListener onSingleTouchListener;

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// The request lasts for the whole gesture, whatever its direction.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Both axes must stay under the slop. With a slop of 16 px, a 5 by 3 px move counts as
			// a tap and a 20 px move does not.
			if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop
					&& onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}

/*
 * A ScrollView that, while deciding whether to intercept touches, sums horizontal and vertical
 * travel since the last ACTION_DOWN. On each move it tells an optional listener whether the
 * gesture is vertical so far.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
	private float xDistance, yDistance, xLast, yLast;
	private OnscrollYListener onscrollYListener;

	public interface OnscrollYListener {
		public void onscrollYed(boolean result);
	}

	public void setOnscrollYListener(OnscrollYListener onscrollYListener) {
		this.onscrollYListener = onscrollYListener;
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// Horizontal-dominant gestures return false so child views keep the events; for
			// example, moves of (+5,+2) then (-4,+1) total 9 across against 3 down. Ties count as
			// vertical and fall through to normal ScrollView interception.
			if (xDistance > yDistance) {
				onscrollY(false);// 水平滑动
				return false;
			}else{
				onscrollY(true);// 上下滑动
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	private void onscrollY(boolean b) {
		if (this.onscrollYListener != null) {
			this.onscrollYListener.onscrollYed(b);
		}
	}
}

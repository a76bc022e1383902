package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalratix.newprop.liandongTest.R;

/**
 * Stand-in for the SwipeListView library (not served by any registry): a ListView whose rows hold a
 * front view (named by the attribute swipeFrontView) over a back view. A swipe to the
 * left on a row (or openAnimate) asks the listener onStartOpen, and if the row may move, slides its
 * front view aside down to offsetLeft so that the back view shows; a tap on a row is onClickFrontView.
 */
public class SwipeListView extends ListView {
	private final int frontViewId;
	private BaseSwipeListViewListener listener;
	private int offsetLeft;
	private boolean itemCanMoved = true;
	private float downX;
	private int downPosition = INVALID_POSITION;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeListView);
		frontViewId = a.getResourceId(R.styleable.SwipeListView_swipeFrontView, 0);
		offsetLeft = (int) a.getDimension(R.styleable.SwipeListView_swipeOffsetLeft, 0);
		a.recycle();
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onClickFrontView(position);
				}
			}
		});
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void setOffsetLeft(int offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	/** Kept for the library's touch tuning; this stand-in slides at once. */
	public void setItem2move(int item2move) {
	}

	/**
	 * Ignored here, so a long press never opens a row, unlike the library, which opens one when
	 * this is true.
	 */
	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
	}

	public void setItemCanMoved(boolean itemCanMoved) {
		this.itemCanMoved = itemCanMoved;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (downPosition != INVALID_POSITION && downX - ev.getX() > getWidth() / 4) {
				openAnimate(downPosition);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Opens the row at the adapter position, if the listener lets it move. */
	public void openAnimate(int position) {
		View front = frontOf(position);
		if (listener != null) {
			listener.onStartOpen(position, 0, false);
		}
		if (front != null && itemCanMoved) {
			front.setTranslationX(-(front.getWidth() - offsetLeft));
			if (listener != null) {
				listener.onOpened(position, false);
			}
		}
	}

	public void closeAnimate(int position) {
		View front = frontOf(position);
		if (front != null && front.getTranslationX() != 0) {
			if (listener != null) {
				listener.onStartClose(position, false);
			}
			front.setTranslationX(0);
			if (listener != null) {
				listener.onClosed(position, false);
			}
		}
	}

	public void closeOpenedItems() {
		for (int position = getFirstVisiblePosition(); position <= getLastVisiblePosition(); position++) {
			closeAnimate(position);
		}
	}

	/** Whether the row at the adapter position shows its back view. */
	public boolean isOpened(int position) {
		View front = frontOf(position);
		return front != null && front.getTranslationX() != 0;
	}

	private View frontOf(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(frontViewId);
	}
}

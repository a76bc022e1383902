package com.cyrotor.lib.views;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrotor.lib.R;

import java.util.Date;

/**
 * A ListView with a header to pull down for a refresh and a footer that asks for the next page when
 * it comes into sight. The header is row 0, so list rows start at position 1.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public enum State {
		DOWN_REFRESHING, UP_REFRESHING
	}

	public interface OnRefreshListener {
		void onPullDownRefresh();

		void onPullUpRefresh();
	}

	private final View mHeaderView;
	private final ImageView mArrow;
	private final ProgressBar mHeaderProgress;
	private final TextView mHeaderTips;
	private final TextView mLastUpdated;
	private final ProgressBar mFooterProgress;
	private final TextView mFooterTips;
	private int mHeaderHeight;
	private OnRefreshListener mOnRefreshListener;
	/**
	 * Starts true, so the first time the footer comes into view the next page is asked for.
	 */
	private boolean mRefreshMore = true;
	/**
	 * One flag covers both the pull-down refresh and the page load, so only one runs at a time.
	 */
	private boolean mRefreshing;
	/**
	 * -1 means the current touch did not begin at the top of the list outside a refresh, so moves
	 * do not pull the header.
	 */
	private float mDownY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		mArrow = (ImageView) mHeaderView.findViewById(R.id.head_arrowImageView);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.head_progressBar);
		mHeaderTips = (TextView) mHeaderView.findViewById(R.id.head_tipsTextView);
		mLastUpdated = (TextView) mHeaderView.findViewById(R.id.head_lastUpdatedTextView);
		View footerView = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
		mFooterProgress = (ProgressBar) footerView.findViewById(R.id.footerProgressBar);
		mFooterTips = (TextView) footerView.findViewById(R.id.footerTipsTextView);
		// measure(0, 0) is UNSPECIFIED in both directions, giving the header its natural height
		// before layout. A top padding of minus that height hides it.
		mHeaderView.measure(0, 0);
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		setHeaderPadding(-mHeaderHeight);
		// false makes the header and footer rows not selectable.
		addHeaderView(mHeaderView, null, false);
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	/**
	 * Whether there is a next page to ask for when the footer comes into sight.
	 */
	public void setRefreshMore(boolean refreshMore) {
		mRefreshMore = refreshMore;
		mFooterProgress.setVisibility(refreshMore ? View.VISIBLE : View.GONE);
		mFooterTips.setText(refreshMore ? R.string.loading : R.string.NoMore);
	}

	/**
	 * Ends a refresh or a page load: the header folds away and the next page may be asked for.
	 */
	public void onRefreshComplete() {
		// The time is stamped only after a pull-down refresh, the only state with the header
		// progress showing. It is not stamped after a page load.
		if (mRefreshing && mHeaderProgress.getVisibility() == View.VISIBLE) {
			mLastUpdated.setText(getContext().getString(R.string.down_refresh_success) + " "
					+ DateFormat.format("kk:mm", new Date()));
		}
		mRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		mArrow.setVisibility(View.VISIBLE);
		mHeaderTips.setText(R.string.pull_down_refresh);
		// The header folds away after a page load as well.
		setHeaderPadding(-mHeaderHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = getFirstVisiblePosition() == 0 && !mRefreshing ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY >= 0) {
				// Halved, so the finger travels twice the header's shift. With a 100 px header a
				// 200 px drag opens it fully, and any more arms the refresh.
				int pulled = (int) (ev.getY() - mDownY) / 2;
				// Never below -mHeaderHeight, so dragging upward cannot push the header further
				// out.
				setHeaderPadding(Math.max(pulled, 0) - mHeaderHeight);
				mHeaderTips.setText(pulled > mHeaderHeight ? R.string.pull_release_refresh : R.string.pull_down_refresh);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Uses the same threshold as the tip text. A cancelled gesture past it also refreshes.
			if (mDownY >= 0 && (ev.getY() - mDownY) / 2 > mHeaderHeight) {
				refreshDown();
			} else if (!mRefreshing) {
				// During a refresh the header stays open.
				setHeaderPadding(-mHeaderHeight);
			}
			mDownY = -1;
			break;
		}
		// The list still gets every event, so it scrolls as usual.
		return super.onTouchEvent(ev);
	}

	private void refreshDown() {
		mRefreshing = true;
		// Padding 0 shows the whole header while refreshing.
		setHeaderPadding(0);
		mArrow.setVisibility(View.GONE);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderTips.setText(R.string.loading);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onPullDownRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer is the last row; a list with rows of its own asks for the next page once the
		// footer shows.
		if (mRefreshMore && !mRefreshing && totalItemCount > 2
				&& firstVisibleItem + visibleItemCount >= totalItemCount && mOnRefreshListener != null) {
			mRefreshing = true;
			mOnRefreshListener.onPullUpRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void setHeaderPadding(int top) {
		mHeaderView.setPadding(0, top, 0, 0);
	}
}

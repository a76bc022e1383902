/*
 * Measures each child to at most one cell and places child i in column i % columns and row i /
 * columns, where columns is how many cell widths fit the width.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in cells of a fixed size, as many to a row as fit.
 */
public class FixedGridLayout extends ViewGroup {
	private int mCellWidth;
	private int mCellHeight;

	public FixedGridLayout(Context context) {
		super(context);
	}

	public void setCellWidth(int px) {
		mCellWidth = px;
		requestLayout();
	}

	public void setCellHeight(int px) {
		mCellHeight = px;
		requestLayout();
	}

	private int columns(int width) {
		// A cell width of 0, or one wider than the view, still gives one column, so callers never
		// divide by zero.
		return Math.max(1, mCellWidth == 0 ? 1 : width / mCellWidth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
		}
		int width = resolveSize(mCellWidth * getChildCount(), widthMeasureSpec);
		// Rows round up. Cells of 100 by 50, seven children and an exact width of 350 give 3
		// columns, 3 rows and a height of 150; no children give a height of 0.
		int rows = (getChildCount() + columns(width) - 1) / columns(width);
		setMeasuredDimension(width, resolveSize(mCellHeight * rows, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = columns(r - l);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = (i % columns) * mCellWidth;
			int top = (i / columns) * mCellHeight;
			// Children sit at their cell's top-left corner at their measured size, relative to
			// this view.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}

/*
 * Clips the ImageView's own drawing to a rounded rectangle the size of the view, with corner radii
 * read from the roundWidth and roundHeight attributes.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalratix.newprop.liandongTest.R;

/**
 * An image with corners rounded by roundWidth and roundHeight.
 */
public class RoundAngleImageView extends ImageView {
	private final Path clip = new Path();
	private final int roundWidth;
	private final int roundHeight;

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
		// The fallback 5 is in pixels, not dp; roundWidth is the corners' horizontal radius and
		// roundHeight their vertical one.
		roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, 5);
		roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, 5);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on each draw so it follows the current size; save and restore keep
		// the clip to the image drawing only.
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundWidth, roundHeight, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}

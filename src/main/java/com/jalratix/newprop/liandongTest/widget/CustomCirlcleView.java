/*
 * Draws a five-step progress ring: a grey circle, an orange arc growing clockwise from the top,
 * and five numbered markers about 72 degrees apart around it. setStepCount clamps the target to
 * 0..5 after a 600 ms delay and resets step. Each onDraw adds 8 degrees to the arc and calls
 * invalidate until the arc reaches the target, so repeated redraws drive the animation. step is
 * derived from the arc angle and decides which markers are drawn highlighted.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class CustomCirlcleView extends View {

	private Paint mPaint = new Paint();
	/**
	 * Slot 0 is the white marker fill, rebuilt on each draw; slots 1 and 2 are created on first
	 * use for the marker rings and numbers, and recoloured on every call.
	 */
	private Paint[] paints = new Paint[3];

	private int whiteColor = 0xffffffff;
	private int roundColor = 0xffe8e8e8;
	private int roundProgressColor = 0xffff7c12;
	private int roundWidth = 10;
	private int textSize = 30;

	/**
	 * Target step set by setStepCount, from 0 to 5.
	 */
	private int stepCount = 0;

	/**
	 * Number of highlighted markers; marker i (0-based) is highlighted when step > i.
	 */
	private int step;
	private static final String[] num = { "1", "2", "3", "4", "5" };

	private static final float SWEEP_INC = 8.0f;

	/**
	 * Current arc angle in degrees; it only grows and is kept across setStepCount calls.
	 */
	private float mSweep = 0.0f;

	public CustomCirlcleView(Context context) {
		this(context, null);
	}

	public CustomCirlcleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomCirlcleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centre = getWidth() / 2;
		// The radius leaves room for half the stroke plus a textSize margin for the markers; for
		// example, width 400 gives centre 200 and radius 200 - 5 - 30 = 165.
		int radius = centre - roundWidth / 2 - textSize;

		// The centre distance times the sine and cosine of 72 and 54 degrees, used to place
		// markers at five equally spaced angles.
		int sin72 = (int) (centre * 0.951);
		int cos72 = (int) (centre * 0.309);
		int sin54 = (int) (centre * 0.809);
		int cos54 = (int) (centre * 0.5877);

		/**
		 * 画最外层的大圆环
		 */
		canvas.drawColor(Color.WHITE);

		// Width of one digit at mPaint's text size, used to shift labels left of the marker
		// centres.
		float nbrWidth = mPaint.measureText(num[0]);

		mPaint.setColor(roundColor);
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeWidth(roundWidth);
		mPaint.setAntiAlias(true);
		canvas.drawCircle(centre, centre, radius, mPaint);

		mPaint.setStrokeWidth(roundWidth);
		mPaint.setColor(roundProgressColor);

		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		mPaint.setStyle(Paint.Style.STROKE);
		// The arc starts at -90 degrees, straight up, and sweeps clockwise by mSweep.
		canvas.drawArc(oval, -90, mSweep, false, mPaint);

		paints[0] = new Paint();
		paints[0].setColor(whiteColor);
		paints[0].setStyle(Style.FILL);
		paints[0].setAntiAlias(true);

		// Each marker is a white disc of radius textSize, a ring of two-thirds that radius
		// coloured by its step state, and its number; this one sits at the top.
		canvas.drawCircle(centre, textSize + 2, textSize, paints[0]);
		canvas.drawCircle(centre, textSize + 2, textSize * 2 / 3, getPaintCircle(step > 0));
		drawText(canvas, num[0], centre - nbrWidth * 3 / 2, textSize * 3 / 2, getPaintText(step > 0));

		canvas.drawCircle(centre + sin72 - roundWidth / 2 - textSize, centre - cos72, textSize, paints[0]);
		canvas.drawCircle(centre + sin72 - roundWidth / 2 - textSize, centre - cos72, textSize * 2 / 3, getPaintCircle(step > 1));
		drawText(canvas, num[1], centre + sin72 - roundWidth / 2 - textSize - nbrWidth * 3 / 2,
				centre - cos72 + textSize / 3, getPaintText(step > 1));

		canvas.drawCircle(centre + cos54 - nbrWidth / 2, centre + sin54 - roundWidth - textSize, textSize, paints[0]);
		canvas.drawCircle(centre + cos54 - nbrWidth / 2, centre + sin54 - roundWidth - textSize, textSize * 2 / 3,
				getPaintCircle(step > 2));
		drawText(canvas, num[2], centre + cos54 - nbrWidth * 3 / 2, centre + sin54 - roundWidth - textSize * 2 / 3,
				getPaintText(step > 2));

		canvas.drawCircle(centre - cos54 - nbrWidth / 2, centre + sin54 - roundWidth - textSize, textSize, paints[0]);
		canvas.drawCircle(centre - cos54 - nbrWidth / 2, centre + sin54 - roundWidth - textSize, textSize * 2 / 3,
				getPaintCircle(step > 3));
		drawText(canvas, num[3], centre - cos54 - nbrWidth * 3 / 2, centre + sin54 - roundWidth - textSize * 2 / 3,
				getPaintText(step > 3));

		canvas.drawCircle(centre - sin72 + roundWidth + textSize, centre - cos72, textSize, paints[0]);
		canvas.drawCircle(centre - sin72 + roundWidth + textSize, centre - cos72, textSize * 2 / 3, getPaintCircle(step > 4));
		drawText(canvas, num[4], centre - sin72 + roundWidth + textSize - nbrWidth, centre - cos72 + textSize / 3,
				getPaintText(step > 4));

		// Below 5, the arc grows until it reaches (stepCount - 1) * 72. For example, stepCount 3
		// stops at 144 degrees, where step becomes 144 / 72 + 1 = 3 and lights the first three
		// markers.
		if (stepCount < 5 && mSweep < (stepCount - 1) * 72) {
			mSweep += SWEEP_INC;
			invalidate();
			step = (int) (mSweep / 72) + 1;
		} else if (stepCount == 5 && mSweep < stepCount * 72) {
			mSweep += SWEEP_INC;
			invalidate();
			step = (int) (mSweep / 72);
		} else if (stepCount == 1) {
			invalidate();
			step = (int) (mSweep / 72) + 1;
		}
	}

	private Paint getPaintCircle(boolean isSel) {
		if (paints[1] == null) {
			paints[1] = new Paint();
			// The marker ring stroke is half the main ring's width: 5 with the default 10.
			paints[1].setStrokeWidth(roundWidth / 2);
			paints[1].setStyle(Style.STROKE);
			paints[1].setAntiAlias(true);
		}

		if (isSel)
			paints[1].setColor(roundProgressColor);
		else
			paints[1].setColor(roundColor);

		return paints[1];
	}

	private Paint getPaintText(boolean isSel) {
		if (paints[2] == null) {
			paints[2] = new Paint();
			paints[2].setTextSize(textSize);
			paints[2].setTypeface(Typeface.DEFAULT);
		}

		if (isSel)
			paints[2].setColor(roundProgressColor);
		else
			paints[2].setColor(whiteColor);

		return paints[2];
	}

	private void drawText(Canvas cavas, String text, float x, float y, Paint paint) {
		cavas.drawText(text, x, y, paint);
	}

	public void setStepCount(final int stepCount) {
		// The new value is applied 600 ms later on the thread whose Looper created this Handler,
		// then a redraw restarts the animation.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Values outside 0..5 are clamped; for example, 7 becomes 5 and -2 becomes 0.
				if (stepCount < 0) {
					CustomCirlcleView.this.stepCount = 0;
				} else if (stepCount > 5) {
					CustomCirlcleView.this.stepCount = 5;
				} else {
					CustomCirlcleView.this.stepCount = stepCount;
				}
				step = 0;
				postInvalidate();
			}
		}, 600L);

	}

}

/*
 * Draws white centred text on a red oval built in code. setBadgeText and setRedPoint size the oval
 * through padding derived from the text size.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;

/**
 * A red badge: a number, or a plain red point.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(0xffffffff);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.badgeTextSize));
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.OVAL);
		background.setColor(0xffff3b30);
		setBackgroundDrawable(background);
	}

	public void setBadgeText(String text) {
		// A 30 px text size gives 10 px on the left and right and none above or below, so the oval
		// grows with the text.
		int padding = (int) (getTextSize() / 3);
		setPadding(padding, 0, padding, 0);
		setText(text);
	}

	public void setRedPoint() {
		// With no text, the four equal paddings set the dot's size; a 30 px text size gives 7 px
		// on each side.
		int padding = (int) (getTextSize() / 4);
		setPadding(padding, padding, padding, padding);
		setText("");
	}
}

/*
 * Shows or hides a view with a 300 ms alpha fade started on the view itself.
 */
package com.jalratix.newprop.liandongTest.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimUtil {

	/**
	 * Fades the view in.
	 */
	public static void visitView(View view) {
		// The view is made visible before the animation starts, so the fade from alpha 0 to 1 is
		// drawn.
		view.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(300);
		view.startAnimation(animation);
	}

	/**
	 * Fades the view out.
	 */
	public static void goneView(View view) {
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(300);
		view.startAnimation(animation);
		view.setVisibility(View.GONE);
	}
}

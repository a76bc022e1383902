/*
 * A ViewPager built from a Context alone, with its own page listener type that SliderLayoutEx
 * hands through.
 */
package com.jalratix.newprop.liandongTest.widget.vpinfinite;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager of SliderLayoutEx.
 */
public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}

/*
 * Contract a wheel reads its items through: the count, the text at an index, and a maximum length.
 */
package com.jalratix.newprop.liandongTest.widget.pickview;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}

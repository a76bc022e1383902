/*
 * Serves a list of strings to a WheelView by index, holding the given list, so later changes to it
 * show in the wheel.
 */
package com.jalratix.newprop.liandongTest.widget.pickview;

import java.util.List;

/**
 * Wheel items from a list of texts.
 */
public class SimpleWheelAdapter implements WheelAdapter {
    private List<String> list;

    public SimpleWheelAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes give null, which WheelView skips, leaving the rows above the first
        // and below the last item empty.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public int getMaximumLength() {
        // An empty list gives 0.
        int max = 0;
        for (String item : list) {
            max = Math.max(max, item.length());
        }
        return max;
    }
}

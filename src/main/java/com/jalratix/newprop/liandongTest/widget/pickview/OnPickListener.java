/*
 * Callback that receives the picked value as text whenever a picker reports it.
 */
package com.jalratix.newprop.liandongTest.widget.pickview;

public interface OnPickListener {
    void onPickListener(String value);
}

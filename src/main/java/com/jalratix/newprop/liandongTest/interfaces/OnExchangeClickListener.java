/*
 * A click callback that carries only an int position, through a method named onclick.
 */
package com.jalratix.newprop.liandongTest.interfaces;

public interface OnExchangeClickListener {
      public void onclick(int position);
}

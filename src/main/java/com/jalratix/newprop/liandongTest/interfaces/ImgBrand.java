/*
 * Lets an object build its own View from a LayoutInflater supplied by the caller.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import android.view.LayoutInflater;
import android.view.View;

public interface ImgBrand {
	public View getView(LayoutInflater inflater);
}

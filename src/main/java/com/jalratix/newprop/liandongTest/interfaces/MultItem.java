/*
 * AbsSysItem implements this to return a row View from convertView and parent.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import android.view.View;
import android.view.ViewGroup;

/**
 * listview多条目的接口
 */
public interface MultItem {
	public View getItemView(View convertView, ViewGroup parent);
}

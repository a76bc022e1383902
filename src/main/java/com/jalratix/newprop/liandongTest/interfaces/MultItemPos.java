package com.jalratix.newprop.liandongTest.interfaces;

import android.view.View;
import android.view.ViewGroup;

/**
 * listview多条目的接口
 */
public interface MultItemPos {
	/**
	 * 获取条目的view，position为条目位置
	 */
	public View getItemView(View convertView, ViewGroup parent, int position);
}

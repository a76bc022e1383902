/*
 * An item-click callback that passes both the clicked View and its int position.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import android.view.View;

public interface OnRecyclerViewItemCallBack {
	public void onItemClick(View v, int position);
}

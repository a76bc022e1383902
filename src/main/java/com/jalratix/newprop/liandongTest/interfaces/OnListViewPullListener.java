/*
 * A single-method listener that receives one PullToRefreshListView.State value per request.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import com.cyrotor.lib.views.PullToRefreshListView;

public interface OnListViewPullListener {
	public void onRequestListener(PullToRefreshListView.State state);
}

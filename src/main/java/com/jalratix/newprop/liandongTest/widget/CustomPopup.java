/*
 * Shows a full-screen drop-down list of strings under an anchor view, with a progress spinner in
 * its place while the list is empty. The constructor inflates either the default layout or one
 * given by the caller; either must contain the popList and loading ids. It binds the list to one
 * backing list that the adapter reads. openPopupWindow refills that list, applies the stored
 * selection, and shows the window if it is not already showing; a click on the background
 * dismisses it.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.adapter.PopupListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomPopup implements View.OnClickListener {
	private ListView listView;
	private ProgressBar loading;
	private PopupListAdapter popAdapter;
	private PopupWindow popupWindow;
	/**
	 * The same list instance is shared with the adapter, so it is cleared and refilled rather than
	 * replaced.
	 */
	private List<String> values = null;
	/**
	 * Selected row passed to the adapter on the next open; -1 until a selection is set.
	 */
	private int pos = -1;

	public CustomPopup(Context context, AdapterView.OnItemClickListener itemClick) {
		this(context, itemClick, 0);
	}

	public CustomPopup(Context context, AdapterView.OnItemClickListener itemClick, int viewRsrc) {
		values = new ArrayList<String>();
		ViewGroup menuView = null;
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 0 selects the default popup layout.
		if (viewRsrc == 0)
			menuView = (ViewGroup) mLayoutInflater.inflate(R.layout.popup_list_layout, null, true);
		else
			menuView = (ViewGroup) mLayoutInflater.inflate(viewRsrc, null, true);

		listView = (ListView) menuView.findViewById(R.id.popList);
		loading = (ProgressBar) menuView.findViewById(R.id.loading);
		popAdapter = new PopupListAdapter(values, context);
		listView.setAdapter(popAdapter);
		listView.setOnItemClickListener(itemClick);
		menuView.setOnClickListener(this);
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setPopDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	public void openPopupWindow(View parentView, List<String> newValues, Object tag) {
		values.clear();
		// A null list leaves the values empty and skips applying the selection, so the spinner
		// shows.
		if (newValues != null) {
			values.addAll(newValues);
			popAdapter.setPos(this.pos);
		}
		if (values.isEmpty()) {
			listView.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
		}
		popAdapter.notifyDataSetChanged();
		// The caller's tag is stored on the ListView, where the item click listener can read it
		// from its parent argument.
		listView.setTag(tag);
		// A window that is already showing is only refreshed, not re-anchored.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parentView);
			popupWindow.update();
		}
	}

	/**
	 * Takes effect at the next openPopupWindow call that supplies values.
	 */
	public void setSelectedItem(int pos) {
		this.pos = pos;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}

/*
 * Shows a full-screen drop-down holding two string lists, each with its own item listener and an
 * adapter over a backing list it shares. openPopupWindow refills the first list, shows the spinner
 * only while that list is empty, then refills the second through refreshListView2. Callers can
 * also call refreshListView2 alone to replace the second list's contents. pos1 and pos2 are stored
 * selections applied to the adapters when the lists refresh; switchListView1Pos applies pos1 at
 * once. A click on the background dismisses the window.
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

public class DoubleListPopup implements View.OnClickListener {

	private ListView listView1;
	private ListView listView2;
	private ProgressBar loading;
	private PopupListAdapter popAdapter1;
	private PopupListAdapter popAdapter2;
	private PopupWindow popupWindow;
	private List<String> values1 = null;
	private List<String> values2 = null;
	/**
	 * Selected row in the first list; -1 means none.
	 */
	private int pos1 = -1;

	public int getPos1() {
		return pos1;
	}

	public int getPos2() {
		return pos2;
	}

	/**
	 * Selected row in the second list, applied on every refreshListView2 call.
	 */
	private int pos2 = -1;

	public DoubleListPopup(Context context, AdapterView.OnItemClickListener itemClick1, AdapterView.OnItemClickListener itemClick2) {
		values1 = new ArrayList<String>();
		values2 = new ArrayList<String>();
		ViewGroup menuView = null;
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = (ViewGroup) mLayoutInflater.inflate(R.layout.popup_double_list_layout, null, true);

		listView1 = (ListView) menuView.findViewById(R.id.popList1);
		popAdapter1 = new PopupListAdapter(values1, context);
		// The first adapter gets both a background colour and a text colour setting; the second
		// gets only the background.
		popAdapter1.setBgColorOn(0xffffffff);
		popAdapter1.setTextColorOn(0xff000000);
		listView1.setAdapter(popAdapter1);
		listView1.setOnItemClickListener(itemClick1);
		loading = (ProgressBar) menuView.findViewById(R.id.loading);

		listView2 = (ListView) menuView.findViewById(R.id.popList2);
		popAdapter2 = new PopupListAdapter(values2, context);
		popAdapter2.setBgColorOn(0xffffffff);
		listView2.setAdapter(popAdapter2);
		listView2.setOnItemClickListener(itemClick2);
		menuView.setOnClickListener(this);
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setPopDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	public void openPopupWindow(View parentView, List<String> newValues1, List<String> newValues2) {
		values1.clear();
		if (newValues1 != null) {
			values1.addAll(newValues1);
			popAdapter1.setPos(pos1);
		}
		// The spinner depends only on the first list; the second list can be empty without showing
		// it.
		if (values1.isEmpty()) {
			loading.setVisibility(View.VISIBLE);
		} else {
			loading.setVisibility(View.GONE);
		}
		popAdapter1.notifyDataSetChanged();
		// The second list is refilled even when the popup is already showing.
		refreshListView2(newValues2);
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parentView);
			popupWindow.update();
		}
	}

	public void refreshListView2(List<String> newValues2) {
		values2.clear();
		if (newValues2 != null) {
			values2.addAll(newValues2);
		}
		// Scrolls back to the top so new second-list contents start at their first row.
		listView2.smoothScrollToPosition(0);
		// pos2 is applied even when the new list is null or empty.
		popAdapter2.setPos(pos2);
		popAdapter2.notifyDataSetChanged();
	}

	public void switchListView1Pos(int pos1) {
		this.pos1 = pos1;
		popAdapter1.setPos(pos1);
		popAdapter1.notifyDataSetChanged();
	}

	/**
	 * Stores both selections but applies only pos1 now; pos2 takes effect at the next
	 * refreshListView2.
	 */
	public void setSelectedItem(int pos1, int pos2) {
		this.pos1 = pos1;
		this.pos2 = pos2;
		switchListView1Pos(this.pos1);
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

	/**
	 * Stores pos1 without touching the adapter, unlike switchListView1Pos; it appears at the next
	 * openPopupWindow call that supplies values.
	 */
	public void setPos1(int pos1) {
		this.pos1 = pos1;
	}

	public void setPos2(int pos2) {
		this.pos2 = pos2;
	}
}

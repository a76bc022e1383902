/*
 * Full-screen drop-down popup holding three ListViews, each fed by a PopupListAdapter over a
 * private list that is cleared and refilled in place. Callers supply one item-click listener per
 * column and push data through openPopupWindow or the refresh methods. pos1 to pos3 record each
 * column's highlighted row and are passed to the adapters on the next refresh. A click reaching
 * the root view dismisses the popup.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 三级下来列表自定义对话框
 *
 */
public class TrebleListPopup implements View.OnClickListener {
	private PopupWindow popupWindow;
	private PopupListAdapter popAdapter1;
	private PopupListAdapter popAdapter2;
	private PopupListAdapter popAdapter3;
	private ListView listView1;
	private ListView listView2;
	private ListView listView3;
	private ProgressBar loading;

	private List<String> values1 = null;
	private List<String> values2 = null;
	private List<String> values3 = null;

	/**
	 * These start at -1 before any selection is stored, and their values are passed to the
	 * adapters unchecked.
	 */
	private int pos1 = -1;
	private int pos2 = -1;
	private int pos3 = -1;

	public TrebleListPopup(Context context, AdapterView.OnItemClickListener itemClick1,
			AdapterView.OnItemClickListener itemClick2, AdapterView.OnItemClickListener itemClick3) {
		values1 = new ArrayList<String>();
		values2 = new ArrayList<String>();
		values3 = new ArrayList<String>();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) inflater.inflate(
				R.layout.popup_treble_list_layout, null, true);

		loading = (ProgressBar) menuView.findViewById(R.id.loading);

		// 第一给列表
		listView1 = (ListView) menuView.findViewById(R.id.popList1);
		popAdapter1 = new PopupListAdapter(values1, context);
		popAdapter1.setBgColorOn(Color.WHITE);
		popAdapter1.setTextColorOn(Color.BLACK);
		listView1.setAdapter(popAdapter1);
		listView1.setOnItemClickListener(itemClick1);
		// 第二给列表
		listView2 = (ListView) menuView.findViewById(R.id.popList2);
		popAdapter2 = new PopupListAdapter(values2, context);
		popAdapter2.setBgColorOn(Color.WHITE);
		listView2.setAdapter(popAdapter2);
		listView2.setOnItemClickListener(itemClick2);
		// 第三给列表
		listView3 = (ListView) menuView.findViewById(R.id.popList3);
		popAdapter3 = new PopupListAdapter(values3, context);
		popAdapter3.setBgColorOn(Color.WHITE);
		listView3.setAdapter(popAdapter3);
		listView3.setOnItemClickListener(itemClick3);

		menuView.setOnClickListener(this);
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setFocusable(true);
		// A background drawable, even a transparent one, is what lets older PopupWindow versions
		// close on an outside touch or the back key.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setPopDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	public void openPopupWindow(View v, List<String> list1, List<String> list2,
			List<String> list3) {

		// A null list1 leaves column one empty, which shows the loading spinner; pos1 is reapplied
		// only when data arrives.
		values1.clear();
		if (list1 != null) {
			values1.addAll(list1);
			popAdapter1.setPos(pos1);

		}
		if (values1.isEmpty()) {
			loading.setVisibility(View.VISIBLE);
		} else {
			loading.setVisibility(View.GONE);
		}
		popAdapter1.notifyDataSetChanged();
		// Columns two and three are refreshed on every open, and null lists empty them.
		refreshListView2(list2);
		refreshListView3(list3);

		// Opening while already showing only refreshes the data, so repeated calls don't stack
		// windows.
		if (!popupWindow.isShowing()) {
			// 点击其他地方消失
			popupWindow.showAsDropDown(v);
			popupWindow.update();
		}
	}

	/** 刷新第二个列表 */
	public void refreshListView2(List<String> list2) {
		values2.clear();
		if (list2 != null) {
			values2.addAll(list2);
		}
		// Each refresh scrolls to the top and reapplies the stored pos2 highlight.
		listView2.smoothScrollToPosition(0);
		popAdapter2.setPos(pos2);
		popAdapter2.notifyDataSetChanged();
	}

	/** 刷新第三个列表 */
	public void refreshListView3(List<String> list3) {
		values3.clear();
		if (list3 != null) {
			values3.addAll(list3);
		}
		// This uses pos3, so setPos3 must come before this call for a new highlight to show.
		listView3.smoothScrollToPosition(0);
		popAdapter3.setPos(pos3);
		popAdapter3.notifyDataSetChanged();
	}

	/** 选中第一个列表 */
	public void switchListView1Pos(int poss) {
		this.pos1 = poss;
		popAdapter1.setPos(poss);
		popAdapter1.notifyDataSetChanged();
	}

	/** 设置选中的项 */
	public void setSelectedItem(int pos1, int pos2, int pos3) {
		this.pos1 = pos1;
		this.pos2 = pos2;
		this.pos3 = pos3;
		// Only column one is redrawn here; pos2 and pos3 take effect on the next refreshListView2
		// or refreshListView3 call.
		switchListView1Pos(pos1);
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

	public int getPos1() {
		return pos1;
	}

	public int getPos2() {
		return pos2;
	}

	/**
	 * The setters only store the value, and no adapter is updated until a refresh.
	 */
	public void setPos1(int pos1) {
		this.pos1 = pos1;
	}

	public void setPos2(int pos2) {
		this.pos2 = pos2;
	}

	public int getPos3() {
		return pos3;
	}

	public void setPos3(int pos3) {
		this.pos3 = pos3;
	}
}

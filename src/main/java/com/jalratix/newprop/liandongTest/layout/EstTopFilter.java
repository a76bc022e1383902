/*
 * Runs three filter buttons found in a host view. A tap loads the filter lists on a background
 * task, then opens a two-column popup for button 1 or a single-list popup for buttons 2 and 3. A
 * selection rewrites the button text and reports the type and the chosen value through
 * OnFilterClickResult. The position fields remember each selection, so a reopened popup highlights
 * it. Any popup dismissal returns all three buttons to the normal color.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.TopFilterBean;
import com.jalratix.newprop.liandongTest.interfaces.OnFilterClickResult;
import com.jalratix.newprop.liandongTest.util.CommonFilterList;
import com.jalratix.newprop.liandongTest.widget.CustomPopup;
import com.jalratix.newprop.liandongTest.widget.DoubleListPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部的筛选按钮
 */
public class EstTopFilter implements PopupWindow.OnDismissListener {
	private Activity act;
	private View view;
	private CustomPopup popup;
	private DoubleListPopup doubleListPopup;
	private OnFilterClickResult onClickResult;
	private List<TopFilterBean> list1;
	private List<TopFilterBean> list2;
	private List<TopFilterBean> list3;
	private TextView topfilter01;
	private TextView topfilter02;
	private TextView topfilter03;
	/**
	 * pos2 and pos3 are the rows highlighted when the single list reopens. pos1 is the left row
	 * whose sublist the right list is showing.
	 */
	private int pos1, pos2, pos3;
	/**
	 * 标记左右两个listview选中的位置
	 */
	private int selected_left = -1;
	private int selected_right = -1;

	public EstTopFilter(Activity act, View view) {
		this.act = act;
		this.view = view;
		init();
	}

	public void setOnClickResult(OnFilterClickResult onClickResult) {
		this.onClickResult = onClickResult;
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		topfilter01 = (TextView) view.findViewById(R.id.topfilter01);
		topfilter02 = (TextView) view.findViewById(R.id.topfilter02);
		topfilter03 = (TextView) view.findViewById(R.id.topfilter03);
		// Each tap starts a new DataLoad that carries the button number, and onPostExecute uses
		// that number to pick the popup.
		topfilter01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击类型筛选
				new DataLoad().execute(1);
			}
		});
		topfilter02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DataLoad().execute(2);
			}
		});
		topfilter03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DataLoad().execute(3);
			}
		});
		// One CustomPopup serves both buttons 2 and 3. Both popups report dismissal back to this
		// class so that onDismiss can reset the colors.
		popup = new CustomPopup(act, filterItemClick,
				R.layout.popup_analytical_list_layout);
		popup.setPopDismissListener(this);
		doubleListPopup = new DoubleListPopup(act, doubleItemClick01,
				doubleItemClick02);
		doubleListPopup.setPopDismissListener(this);
	}

	/**
	 * 加载目标数据
	 */
	class DataLoad extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... param) {
			// Repeats initData until all three lists are non-empty, then passes the button number
			// on to onPostExecute.
			do {
				initData();
			} while (list1 == null || list1.isEmpty() || list2 == null
					|| list2.isEmpty() || list3 == null || list3.isEmpty());
			return param[0];
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 1:
				openDoublePopup(topfilter01);
				break;
			case 2:
				openPopup(topfilter02, 2);
				break;
			case 3:
				openPopup(topfilter03, 3);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 初始化筛选列表数据
	 */
	private void initData() {
		if (list1 == null) {
			list1 = new ArrayList<TopFilterBean>();
		}
		if (list2 == null) {
			list2 = new ArrayList<TopFilterBean>();
		}
		if (list3 == null) {
			list3 = new ArrayList<TopFilterBean>();
		}
		// Each list is cleared and refilled in place, so repeated taps reload the data without
		// duplicating entries.
		list1.clear();
		list1.addAll(CommonFilterList.getList01(act));
		list2.clear();
		list2.addAll(CommonFilterList.getList02(act));
		list3.clear();
		list3.addAll(CommonFilterList.getList03());
	}

	/**
	 * For type 1, "不限" selects left row 1 and no right row (-1), while any other text selects left
	 * row 0 and right row 1. Types 2 and 3 reset their highlight to row 0.
	 */
	public void setTopFilterText(int type, String str) {
		switch (type) {
		case 1:
			topfilter01.setText(str);
			if ("不限".equals(str)) {
				selected_left = 1;
				selected_right = -1;
			} else {
				selected_left = 0;
				selected_right = 1;
			}
			break;
		case 2:
			topfilter02.setText(str);
			pos2 = 0;
			break;
		case 3:
			topfilter03.setText(str);
			pos3 = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns each bean's value in order. A null or empty input returns a new empty list rather
	 * than null.
	 */
	private List<String> transformList(List<TopFilterBean> list) {
		List<String> aList = new ArrayList<String>();
		if (list == null || list.size() == 0) {
			return aList;
		}
		for (TopFilterBean t : list) {
			aList.add(t.getValue());
		}
		return aList;
	}

	/**
	 * Highlights the button, restores the stored row for the tag and shows the value strings. Tags
	 * other than 2 and 3 do nothing.
	 */
	private void openPopup(View v, int tag) {
		switch (tag) {
		case 2:
			topfilter02.setTextColor(act.getResources().getColor(
					R.color.commission_color));
			popup.setSelectedItem(pos2);
			popup.openPopupWindow(v, transformList(list2), tag);
			break;
		case 3:
			topfilter03.setTextColor(act.getResources().getColor(
					R.color.commission_color));
			popup.setSelectedItem(pos3);
			popup.openPopupWindow(v, transformList(list3), tag);
			break;
		default:
			break;
		}
	}

	private void openDoublePopup(View v) {
		topfilter01.setTextColor(act.getResources().getColor(
				R.color.commission_color));
		// pos1 is synced here so that a right-row tap with no new left tap still reads the sublist
		// being shown.
		pos1 = selected_left;
		doubleListPopup.setSelectedItem(selected_left, selected_right);
		// The right list starts with the selected left row's sublist, so selected_left must be a
		// valid list1 index at this point.
		doubleListPopup.openPopupWindow(v, transformList(list1),
				transformList(list1.get(selected_left).getList()));
	}

	/**
	 * 点击事件通知
	 * 
	 * @param obj
	 *            点击返回的参数
	 * @param type
	 *            点击的条目类型
	 */
	private void setonClickParam(TextView click, int type, Object obj) {
		// A TopFilterBean shows its value. Any other object shows its string form, except "不限",
		// which shows "物业类型". The listener still receives the original object either way.
		if (click != null) {
			if (obj instanceof TopFilterBean) {
				TopFilterBean t = (TopFilterBean) obj;
				click.setText(t.getValue());
			} else {
				if ("不限".equals(String.valueOf(obj))) {
					click.setText("物业类型");
				} else {
					click.setText(String.valueOf(obj));
				}
			}
			click.setTextColor(act.getResources().getColor(R.color.commission_color));
		}
		if (onClickResult != null)
			onClickResult.onClickResult(type, obj);
	}

	@Override
	public void onDismiss() {
		topfilter01.setTextColor(act.getResources().getColor(
				R.color.light_black));
		topfilter02.setTextColor(act.getResources().getColor(
				R.color.light_black));
		topfilter03.setTextColor(act.getResources().getColor(
				R.color.light_black));
	}

	AdapterView.OnItemClickListener filterItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Requires the clicked list to carry a tag whose text parses as 2 or 3.
			int tag = Integer.parseInt(parent.getTag().toString());
			switch (tag) {
			case 2:
				pos2 = position;
				// Button 2 reports the value String, while button 3 below reports the whole
				// TopFilterBean.
				setonClickParam(topfilter02, tag, list2.get(position).getValue());
				break;
			case 3:
				pos3 = position;
				setonClickParam(topfilter03, tag, list3.get(position));
				break;
			default:
				break;
			}
			popup.onClick(view);
		}
	};

	AdapterView.OnItemClickListener doubleItemClick01 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			pos1 = position;
			// Tapping the current left row again keeps its right selection, while a different row
			// clears the right selection to -1.
			if(selected_left == pos1){
				doubleListPopup.setSelectedItem(position,selected_right);
			}else{
				doubleListPopup.setSelectedItem(position,-1);
				selected_left = position;
				selected_right = -1;
			}
			doubleListPopup.refreshListView2(transformList(list1.get(position)
					.getList()));
			// A left row with no sublist is itself the choice, so it is reported as type 1
			// straight away.
			if (list1.get(position).getList() == null
					|| list1.get(position).getList().isEmpty()) {
				setonClickParam(topfilter01,1,list1.get(position));
				doubleListPopup.onClick(view);
			} 
		}
	};

	AdapterView.OnItemClickListener doubleItemClick02 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selected_right = position;
			// The left row comes from pos1, the row whose sublist is shown in the right list.
			selected_left = pos1;
			doubleListPopup.setSelectedItem(selected_left,selected_right);
			// Reports the chosen sublist bean. For example, left 2 and right 0 sends
			// list1.get(2).getList().get(0).
			setonClickParam(topfilter01, 1, list1.get(selected_left)
					.getList().get(selected_right));
			doubleListPopup.onClick(view);
		}
	};
}

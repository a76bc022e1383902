/*
 * Shows system messages (Info records) in a ListView with four row layouts, chosen by how many
 * images a message has. getItemViewType maps the image count to a type. getView passes the record
 * and the recycled view to the matching SysItem class, and that class's getItemView returns the
 * row.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.layout.SysItem0;
import com.jalratix.newprop.liandongTest.layout.SysItem1;
import com.jalratix.newprop.liandongTest.layout.SysItem4;
import com.jalratix.newprop.liandongTest.layout.SysItem9;

import java.util.List;

public class SysMessageAdapter extends BaseAdapter {
	/**
	 * Must match the number of distinct values getItemViewType can return (0 to 3), because
	 * ListView keeps one recycle pool per type.
	 */
	private static final int VIEWTYPECOUNT = 4;
	private List<Info> list;
	private Context context;

	public SysMessageAdapter(Context context, List<Info> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return VIEWTYPECOUNT;
	}

	/**
	 * No images or a null list gives 0, exactly one gives 1, exactly four gives 2, and any other
	 * count gives 3. For example, 3 images give type 3 (SysItem9) and 4 images give type 2
	 * (SysItem4).
	 */
	@Override
	public int getItemViewType(int position) {
		if (list != null && list.size() != 0) {
			List<ProductImg> infoImgs = list.get(position).getImgs();
			if (infoImgs == null || infoImgs.size() == 0) {
				return 0;
			} else if (infoImgs.size() == 1) {
				return 1;
			} else if (infoImgs.size() == 4) {
				return 2;
			} else {
				return 3;
			}
		}
		// An empty or null list falls back to type 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView recycles per type, so convertView is either null or a row of this same type. A
		// new SysItem helper is built on every call.
		int viewType = getItemViewType(position);
		Info info = list.get(position);
		switch (viewType) {
		case 0:
			SysItem0 item0 = new SysItem0(context);
			item0.setInfo(info);
			convertView = item0.getItemView(convertView, parent);
			break;
		case 1:
			SysItem1 item1 = new SysItem1(context);
			item1.setInfo(info);
			convertView = item1.getItemView(convertView, parent);
			break;
		case 2:
			SysItem4 item4 = new SysItem4(context);
			item4.setInfo(info);
			convertView = item4.getItemView(convertView, parent);
			break;
		case 3:
			SysItem9 item9 = new SysItem9(context);
			item9.setInfo(info);
			convertView = item9.getItemView(convertView, parent);
			break;

		}
		return convertView;
	}
}

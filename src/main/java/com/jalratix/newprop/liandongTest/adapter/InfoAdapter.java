/*
 * Shows Info items in four row layouts chosen by how many images each item has. getItemViewType
 * maps the image count to a type, and getView hands the item to the InfoItem class for that type.
 * That class builds or reuses the row from convertView. Because the list view only recycles rows
 * of the same type, each InfoItem class receives rows of its own layout.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.layout.InfoItem0;
import com.jalratix.newprop.liandongTest.layout.InfoItem1;
import com.jalratix.newprop.liandongTest.layout.InfoItem4;
import com.jalratix.newprop.liandongTest.layout.InfoItem9;

import java.util.List;

public class InfoAdapter extends BaseAdapter {

	/**
	 * Must equal the number of distinct values getItemViewType returns, here 0 to 3.
	 */
	private static final int VIEWTYPECOUNT = 4;
	private List<Info> list;
	private Context context;

	public InfoAdapter(Context context,List<Info> list) {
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
	
	@Override
	public int getItemViewType(int position) {
		// Counts map as follows: none or null gives 0, exactly one gives 1, exactly four gives 2,
		// and any other count such as 2, 3 or 9 gives 3.
		int type = 0;
		if(list==null||list.size()==0){
			type = 0;
		}else{
			List<ProductImg> imgs = list.get(position).getImgs();
			if(imgs==null||imgs.size()==0){
				type = 0;
			}else{
				if(imgs.size()==1){
					type = 1;
				}else if(imgs.size()==4){
					type = 2;
				}else{
					type = 3;
				}
			}
		}
		return type;
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		Info info = list.get(position);
		switch (viewType) {
		case 0:
			// A fresh InfoItem is created on every call; only the row view itself is recycled
			// through convertView.
			InfoItem0 item0 = new InfoItem0(context);
			item0.setInfo(info);
			convertView = item0.getItemView(convertView, parent);
			break;
		case 1:
			InfoItem1 item1 = new InfoItem1(context);
			item1.setInfo(info);
			convertView = item1.getItemView(convertView, parent);
			break;
		case 2:
			InfoItem4 item4 = new InfoItem4(context);
			item4.setInfo(info);
			convertView = item4.getItemView(convertView, parent);
			break;
		case 3:
			InfoItem9 item9 = new InfoItem9(context);
			item9.setInfo(info);
			convertView = item9.getItemView(convertView, parent);
			break;
		// Unreachable while getItemViewType returns only 0 to 3; convertView would be returned
		// unchanged.
		default:
			break;
		}
		return convertView;
	}

}

/*
 * Chooses one of four row layouts for each estate reply from the number of attached images: none,
 * one, four or any other count. Each row is bound by a FingerItem class of the matching kind.
 * visiable_est is passed to every item. The three-argument constructor sets it to true.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalratix.newprop.liandongTest.bean.EstReply;
import com.jalratix.newprop.liandongTest.bean.ReplyImg;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.layout.FingerItem0;
import com.jalratix.newprop.liandongTest.layout.FingerItem1;
import com.jalratix.newprop.liandongTest.layout.FingerItem4;
import com.jalratix.newprop.liandongTest.layout.FingerItem9;

import java.util.List;

public class ReplyListAdapter extends BaseAdapter{
	private Context context;
	private List<EstReply> list;
	private List<ExpressionBean> expressionBeanList;
	private boolean visiable_est;// 楼盘是否可见，false表示不可见
	/**
	 * Must equal the number of distinct values getItemViewType can return, 0 to 3. A ListView only
	 * hands back a convertView of the same type.
	 */
	private static final int VIEWTYPECOUNT = 4;
	
	public ReplyListAdapter(Context context, List<EstReply> list,List<ExpressionBean> expressionBeanList) {
		this(context, list, expressionBeanList, true);
	}
	public ReplyListAdapter(Context context, List<EstReply> list,List<ExpressionBean> expressionBeanList,boolean visiable_est) {
		this.context = context;
		this.list = list;
		this.expressionBeanList = expressionBeanList;
		this.visiable_est = visiable_est;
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
	 * An empty or null list maps to 0 before any lookup. Otherwise, null or no images gives 0, 1
	 * image gives 1, and exactly 4 gives 2. Any other count, such as 2, 3 or 9, gives 3.
	 */
	@Override
	public int getItemViewType(int position) {
		if(list == null || list.size() == 0)
			return 0;
		EstReply estReply = list.get(position);
		List<ReplyImg> ReplyImgs = estReply.getReplyImages();
		if(ReplyImgs == null || ReplyImgs.size() == 0)
			return 0;
		else if(ReplyImgs.size() == 1)
			return 1;
		else if(ReplyImgs.size() == 4)
			return 2;
		else
			return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type must be computed the same way the ListView does, so that convertView, if
		// present, was built by the same FingerItem kind.
		int type = getItemViewType(position);
		
		final EstReply estReply = list.get(position);
		switch (type) {
		case 0://纯文本
			// A new item object is created on every bind. It receives the reply and the visibility
			// flag before getItemView, which may reuse convertView.
			FingerItem0 item0 = new FingerItem0(context, expressionBeanList);
			item0.setEstReply(estReply);
			item0.setVisiable_est(visiable_est);
			convertView = item0.getItemView(convertView, parent);
			break;
		case 1://一张图
			FingerItem1 item1 = new FingerItem1(context, expressionBeanList);
			item1.setEstReply(estReply);
			item1.setVisiable_est(visiable_est);
			convertView = item1.getItemView(convertView, parent);
			break;
		case 2://四张图
			FingerItem4 item2 = new FingerItem4(context, expressionBeanList);
			item2.setEstReply(estReply);
			item2.setVisiable_est(visiable_est);
			convertView = item2.getItemView(convertView, parent);
			break;
		case 3://多张图
			FingerItem9 item3 = new FingerItem9(context, expressionBeanList);
			item3.setEstReply(estReply);
			item3.setVisiable_est(visiable_est);
			convertView = item3.getItemView(convertView, parent);
			break;
		default:
			break;
		}
		return convertView;
	}

}

/*
 * Binds Estate objects to rows of item_heat_model, reusing rows through a ViewHolder stored as
 * each row's tag. Each row shows the icon, the plain estate name, a sale-stage icon, a rating from
 * the estate rank, and a cash icon. getCommission and getAddreAndType build the commission and the
 * district-and-type text. It keeps the caller's list reference, so what it shows follows later
 * changes to that list.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Estate;

import java.util.List;

public class HeatModelAdapter extends BaseAdapter {

	private List<Estate> list;
	/**
	 * Reassigned at the start of every getView call, so it only refers to the holder of the row
	 * being bound.
	 */
	private ViewHolder viewHolder;
	private LayoutInflater layoutInflator;

	public HeatModelAdapter(Context context, List<Estate> estList) {
		list = estList;
		layoutInflator = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflator.inflate(R.layout.item_heat_model, null);
			viewHolder.img_est = (ImageView) convertView.findViewById(R.id.img_est);
			viewHolder.iconCrash = (ImageView) convertView.findViewById(R.id.iconCrash);
			viewHolder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
			viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			viewHolder.text_money = (TextView) convertView.findViewById(R.id.text_money);
			viewHolder.textAddreType = (TextView) convertView.findViewById(R.id.textAddreType);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Estate estate = list.get(position);
		UniversalImageLoadTool.disPlay(estate.getIconUrl()
								,viewHolder.img_est
	                            ,R.drawable.ic_estrep_def);

		viewHolder.text_title.setText(estate.getEstName());
		String status = estate.getStatus();
		// The stage values matched here include "来访", not "来访期"; any unmatched non-empty status
		// hides the icon.
		if(TextUtils.isEmpty(status)){
			viewHolder.img_status.setVisibility(View.GONE);
		}else{
			viewHolder.img_status.setVisibility(View.VISIBLE);
			if ("认筹".equals(status)) {
				
				viewHolder.img_status.setImageResource(R.drawable.renchou);
			}else if ("认购".equals(status)) {
				viewHolder.img_status.setImageResource(R.drawable.rengou);
			}else if ("来访".equals(status)) {
				viewHolder.img_status.setImageResource(R.drawable.laifang);
			}else {
				viewHolder.img_status.setVisibility(View.GONE);
			}
		}
		if (estate.getEstData() != null) {
			// The rank is turned into a string and parsed back, so this works whether getEstRank
			// yields an integer or a floating value; without EstData the rating defaults to 3.
			viewHolder.ratingBar.setRating(Float.valueOf(String.valueOf(estate.getEstData().getEstRank())));
		} else {
			viewHolder.ratingBar.setRating(Float.valueOf("3"));
		}
		// 佣金
		viewHolder.text_money.setText(getCommission(estate));
		//地址  类型
		viewHolder.textAddreType.setText(getAddreAndType(estate));
		
		String cashPrizes = estate.getCashPrizes();
		// The cash icon shows for any non-empty prize text; it is not trimmed, so whitespace alone
		// still shows the icon.
		if(TextUtils.isEmpty(cashPrizes)){//没有现金奖励
			viewHolder.iconCrash.setVisibility(View.GONE);
		}else{
			viewHolder.iconCrash.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 获取地址 类型
	 */
	private String getAddreAndType(Estate estate) {
		// The district name comes first, followed by each contained property type with a leading
		// space, in this fixed order.
		StringBuilder sb= new StringBuilder();
		if (estate.getDistrict() != null && !TextUtils.isEmpty(estate.getDistrict().getDistrictName())) {
			sb.append(estate.getDistrict().getDistrictName());
		}
		if (estate.getEstType() != null) {
			if (estate.getEstType().contains("住宅"))
				sb.append(" 住宅");
			if (estate.getEstType().contains("别墅"))
				sb.append(" 别墅");
			if (estate.getEstType().contains("公寓"))
				sb.append(" 公寓");
			if (estate.getEstType().contains("办公楼"))
				sb.append(" 办公楼");
			if (estate.getEstType().contains("商铺"))
				sb.append(" 商铺");
		}
		return sb.toString();
	}

	/**
	 * 获取佣金
	 */
	private String getCommission(Estate estate) {
		try {
			Double cs = Double.valueOf(estate.getCommission());
			// Both values are parsed before testing, so a bad unit commission returns "" even when
			// the percentage is positive.
			float ucs = Float.valueOf(estate.getUnitCommission());
			// A positive percentage takes precedence and is prefixed with "佣金："; for example 2.5
			// gives "佣金：2.5%".
			if (cs > 0) {
				return "佣金：" + cs + "%";
			} else if (ucs > 0) {
				StringBuilder s = new StringBuilder();
				s.append(ucs/10000);
				// Trailing zeros and the dot are stripped while a dot remains, e.g. 20000 gives
				// 2.0, then "2", and the result is "2万元/套".
				while (s.indexOf(".") >= 0 && (s.toString().endsWith("0") || s.toString().endsWith("."))) {
					s.deleteCharAt(s.length() - 1);
				}
				return s.toString()+"万元/套";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when neither value is positive or parsing threw, so the row shows empty text.
		return "";
	}

	class ViewHolder {
		ImageView img_est;// 楼盘图标
		ImageView iconCrash;// 现金图标
		ImageView img_status;// 楼盘状态
		TextView text_title;// 楼盘标题
		RatingBar ratingBar;
		TextView text_money;// 佣金
		TextView textAddreType;// 地址 类型
	}
}

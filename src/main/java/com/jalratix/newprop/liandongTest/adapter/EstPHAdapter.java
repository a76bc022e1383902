/*
 * Binds a list of Estate objects to rows of item_estph, reusing inflated rows through a ViewHolder
 * kept as each row's tag. getView fills the icon, the numbered title, the recommendation and cash
 * icons, the contract status, the sale-stage icon and the rating. It then builds the tag line with
 * getEstTag and the commission text with getCommission. The adapter keeps the caller's list
 * reference, so count and lookups follow whatever that list holds when the list view asks.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.database.DataSetObserver;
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

public class EstPHAdapter extends BaseAdapter {
	/**
	 * Reassigned at the start of every getView call, so it only ever refers to the holder of the
	 * row currently being bound.
	 */
	private ViewHolder viewHolder;
	private List<Estate> list;
	private LayoutInflater layoutInflator;

	public EstPHAdapter(Context context, List<Estate> list) {
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated and its child views are looked up once; recycled rows skip
			// this and take the holder from their tag.
			viewHolder = new ViewHolder();
			convertView = layoutInflator.inflate(R.layout.item_estph, null);
			viewHolder.img_est = (ImageView) convertView.findViewById(R.id.img_est);
			viewHolder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
			viewHolder.text_contractstatus = (TextView) convertView.findViewById(R.id.text_contractstatus);
			viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
			viewHolder.img_tuijian = (ImageView) convertView.findViewById(R.id.img_tuijian);
			viewHolder.img_cash = (ImageView) convertView.findViewById(R.id.img_cash);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			viewHolder.text_tags = (TextView) convertView.findViewById(R.id.text_tags);
			viewHolder.text_commission = (TextView) convertView.findViewById(R.id.text_commission);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Estate estate = list.get(position);
		UniversalImageLoadTool.disPlay(estate.getIconUrl()
                , viewHolder.img_est
                ,R.drawable.ic_estrep_def);
		// Titles are numbered from one, e.g. position 0 with estate name "A" shows "1.A".
		viewHolder.text_title.setText(new StringBuilder().append(position + 1).append(".").append(estate.getEstName())
				.toString());
		if (estate.isRecommend()) {
			viewHolder.img_tuijian.setVisibility(View.VISIBLE);
		} else {
			viewHolder.img_tuijian.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(estate.getCashPrizes().trim())) {// 没有现金奖励
			viewHolder.img_cash.setVisibility(View.GONE);
		} else {
			viewHolder.img_cash.setVisibility(View.VISIBLE);
		}

		// An empty or "合同已签" status hides the label; "合同未签" is shown as "合同待签".
		if (TextUtils.isEmpty(estate.getContractStatus()) || "合同已签".equals(estate.getContractStatus())) {
			viewHolder.text_contractstatus.setVisibility(View.GONE);
		} else if ("合同未签".equals(estate.getContractStatus())) {
			viewHolder.text_contractstatus.setText("合同待签");
			viewHolder.text_contractstatus.setVisibility(View.VISIBLE);

		}

		String status = estate.getStatus();
		if (TextUtils.isEmpty(status)) {
			viewHolder.img_status.setVisibility(View.GONE);
		} else {
			viewHolder.img_status.setVisibility(View.VISIBLE);
			// Only the three listed stage values have icons; any other non-empty status hides the
			// icon, as an empty one does.
			if ("认筹".equals(status)) {
				viewHolder.img_status.setImageResource(R.drawable.renchou);
			}else if ("认购".equals(status)) {
				viewHolder.img_status.setImageResource(R.drawable.rengou);
			}else if ("来访期".equals(status)) {
				viewHolder.img_status.setImageResource(R.drawable.laifang);
			}else {
				viewHolder.img_status.setVisibility(View.GONE);
			}
		}

		if (estate.getEstData()!=null) {
			int rating = estate.getEstData().getScore();
			// Scores 3 to 5 go into primary progress with secondary cleared, and scores 1 to 2 go
			// into secondary progress with primary zeroed. Any other score, like a missing
			// EstData, falls back to a rating of 3.
			if(rating>=1&&rating<=5){
				if(rating>2){
					viewHolder.ratingBar.setProgress(rating);
					viewHolder.ratingBar.setSecondaryProgress(0);
				}else{
					viewHolder.ratingBar.setProgress(0);
					viewHolder.ratingBar.setSecondaryProgress(rating);
				}
			}else{
					viewHolder.ratingBar.setRating((float) 3);
			}
		} else {
			viewHolder.ratingBar.setRating(Float.valueOf((float) 3));
		}
		viewHolder.text_tags.setText(getEstTag(estate));
		String commiss = getCommission(estate);
		viewHolder.text_commission.setText(commiss);
		return convertView;
	}

	class ViewHolder {
		ImageView img_est;// 楼盘图标
		ImageView img_tuijian;// 推荐图标
		ImageView img_cash;
		ImageView img_status;
		TextView text_contractstatus;// 签合同状态
		TextView text_title;// 楼盘标题
		RatingBar ratingBar;
		TextView text_tags;// 楼盘标签
		TextView text_commission;// 佣金
	}

	/**
	 * 获取佣金
	 */
	private String getCommission(Estate estate) {
		StringBuilder commission = new StringBuilder();
		try {
			// Both values are parsed before either is tested, so an unparsable unit commission
			// empties the result even when the percentage is positive.
			Double cs = Double.valueOf(estate.getCommission());
			float ucs = Float.valueOf(estate.getUnitCommission());
			// A positive percentage wins over the per-unit amount; Double's toString keeps one
			// decimal, so 3 shows as "3.0%".
			if (cs > 0) {
				commission.append(cs).append("%");
			} else if (ucs > 0) {
				StringBuilder s = new StringBuilder();
				// Converts the per-unit amount to units of ten thousand, e.g. 15000 gives "1.5".
				s.append(ucs / 10000);
				// Trailing zeros and then the dot are stripped only while a dot remains, so "10.0"
				// becomes "10." and then "10", and the integer zeros are kept.
				while (s.indexOf(".") >= 0 && (s.toString().endsWith("0") || s.toString().endsWith("."))) {
					s.deleteCharAt(s.length() - 1);
				}
				commission.append(s.toString()).append("万/套");
			}
		} catch (Exception e) {
			e.printStackTrace();
			commission.setLength(0);
		}
		return commission.toString();
	}

	/**
	 * 商圈 物业类型
	 */
	private String getEstTag(Estate estate) {
		// The district name comes first, then each matching property type with a leading space, in
		// this fixed order whatever order getEstType lists them in. With district "X" and a type
		// holding "公寓" and "住宅", the result is "X 住宅 公寓"; with no district the text starts with a
		// space.
		StringBuilder sb = new StringBuilder();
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

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}

/*
 * Lists activities with their title, a modification time and share, like and view counts. The time
 * is formatted with the static getTime from StatisticAdapter. Each count is rendered through
 * Html.fromHtml with a coloured number, and zero is shown when an activity has no ActData.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.bean.ActData;

import java.util.List;

public class StatisticActAdapter extends BaseAdapter{
	/**
	 * The inflater is built once from the constructor's context and reused for every row.
	 */
	private LayoutInflater from;
	private List<Act> actALL;

	public StatisticActAdapter(Context context,List<Act> actALL) {
		from = LayoutInflater.from(context);
		this.actALL = actALL;
	}
	@Override
	public int getCount() {
		return actALL.size();
	}
    @Override
    public Object getItem(int position) {
        return actALL.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position ;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Views views ;
        // The standard holder pattern: views are found once and reused through the tag.
        if(convertView == null){
            convertView = from.inflate(R.layout.item_statistic, null);
            views = new Views();
            views.browserCount = (TextView) convertView.findViewById(R.id.browserCount);
            views.estName = (TextView) convertView.findViewById(R.id.estName);
            views.estTime = (TextView) convertView.findViewById(R.id.estTime);
            views.followCount = (TextView) convertView.findViewById(R.id.followCount);
            views.shareCount = (TextView) convertView.findViewById(R.id.shareCount);
            convertView.setTag(views);
        }else{
            views = (Views) convertView.getTag();
        }
        Act actBean = actALL.get(position);
        views.estName.setText(actBean.getActTitle());
        // Formatting is delegated to StatisticAdapter.getTime, which keeps both statistic lists on
        // the same time format.
        views.estTime.setText(StatisticAdapter.getTime(actBean.getModDate()));
        ActData actData = actBean.getActData();
        // With no ActData the counts are shown as zero, so a recycled row never shows another
        // activity's counts.
        if(actData != null){
            // Each label and its number are separated by a full-width space. The font tag colours
            // only the number, and each count uses its own fixed colour.
            views.shareCount.setText(Html.fromHtml("分享　<font color='#666666'>"+actData.getRepostCnt()+"</font>"));
            views.followCount.setText(Html.fromHtml("赞　<font color='#38B004'>"+actData.getAttitudesCnt()+"</font>"));
            views.browserCount.setText(Html.fromHtml("浏览　<font color='#FFA34D'>"+actData.getVisitCnt()+"</font>"));
        }else{
            views.shareCount.setText(Html.fromHtml("分享　<font color='#666666'>0</font>"));
            views.followCount.setText(Html.fromHtml("赞　<font color='#38B004'>0</font>"));
            views.browserCount.setText(Html.fromHtml("浏览　<font color='#FFA34D'>0</font>"));
        }

        return convertView;
    }

    class Views{
        TextView estName;
        TextView estTime;
        TextView shareCount;
        TextView followCount;
        TextView browserCount;
    }

}

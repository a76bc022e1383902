/*
 * Binds a list of Info records to statistic rows in a ListView: each row shows the title, a date
 * built from the record's seconds timestamp, and share, like and view counts drawn as coloured
 * HTML. getView reuses recycled rows through a Views holder kept in the row's tag, so each
 * findViewById runs once per inflated row. getTime is a static helper that other code can call as
 * well.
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
import com.jalratix.newprop.liandongTest.bean.Info;

import java.util.Calendar;
import java.util.List;

public class StatisticAdapter extends BaseAdapter {
	private LayoutInflater from;
	/**
	 * The list is held by reference and not copied, so changes to it appear only after
	 * notifyDataSetChanged is called on this adapter.
	 */
	private List<Info> infoAll;

	public StatisticAdapter(Context context, List<Info> list) {
		from = LayoutInflater.from(context);
		infoAll = list;
	}

	@Override
	public int getCount() {
		return infoAll.size();
	}

	@Override
	public Object getItem(int position) {
		return infoAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Views views;
		if (convertView == null) {
			views = new Views();
			// The row is inflated with a null parent, so the root's XML layout params are not
			// resolved against the ListView.
			convertView = from.inflate(R.layout.item_statistic, null);
			views.browserCount = (TextView) convertView
					.findViewById(R.id.browserCount);
			views.estName = (TextView) convertView.findViewById(R.id.estName);
			views.estTime = (TextView) convertView.findViewById(R.id.estTime);
			views.followCount = (TextView) convertView
					.findViewById(R.id.followCount);
			views.shareCount = (TextView) convertView
					.findViewById(R.id.shareCount);
			convertView.setTag(views);
		} else {
			// A recycled row already carries its holder, so no findViewById runs here; a view
			// added to the layout but not to Views would show stale text.
			views = (Views) convertView.getTag();
		}
		Info newsInfo = infoAll.get(position);
		views.estName.setText(newsInfo.getInfoTitle());

		views.estTime.setText(getTime(newsInfo.getModDate()));
		Info.InfoData infoData = newsInfo.getInfoData();
		// Without InfoData the three count views are cleared, so a recycled row shows no counts.
		if (null != infoData) {
			views.shareCount.setText(Html.fromHtml("分享　<font color='#666666'>"
					+ infoData.getRepostCnt() + "</font>"));
			views.followCount.setText(Html
					.fromHtml("赞　<font color='#38B004'>"
							+ infoData.getAttitudesCnt() + "</font>"));
			views.browserCount.setText(Html
					.fromHtml("浏览　<font color='#FFA34D'>"
							+ infoData.getVisitCnt() + "</font>"));
		} else {
			views.shareCount.setText("");
			views.followCount.setText("");
			views.browserCount.setText("");
		}
		return convertView;
	}

	/**
	 * Turns a Unix time in seconds, given as text, into year.month.day in the device's default
	 * time zone with no zero padding, e.g. a moment on 5 March 2015 gives "2015.3.5". MONTH is
	 * zero-based, hence the +1. Null or non-numeric input throws inside the try, and the method
	 * returns "".
	 */
	public static String getTime(String time) {
		String string = "";
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(Long.valueOf(time) * 1000);
			int y = cal.get(Calendar.YEAR);
			int m = cal.get(Calendar.MONTH) + 1;
			int d = cal.get(Calendar.DAY_OF_MONTH);
			string = y + "." + m + "." + d;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * Per-row holder for the five TextViews, stored as the row view's tag.
	 */
	class Views {
		TextView estName;
		TextView estTime;
		TextView followCount;
		TextView shareCount;
		TextView browserCount;
	}

}

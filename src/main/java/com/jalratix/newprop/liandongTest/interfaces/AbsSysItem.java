/*
 * Abstract base for list rows that show one Info record. The caller sets the Info, then subclasses
 * use the protected helpers to fill in text, a relative time and images, and to open an image
 * browser. setInfo must be called before setContent or setTime, because both read the stored Info.
 * getGapTime turns a timestamp in seconds into a relative label and keeps one date formatter per
 * instance.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.navigate2.ImageViewBrowserActivity;
import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.bean.SingleImg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class AbsSysItem implements MultItem {
	protected Info info;
	protected Context context;
	protected SimpleDateFormat dateFormat;

	public AbsSysItem(Context context) {
		super();
		this.context = context;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	protected void setContent(TextView content) {
		StringBuilder htmlStr = new StringBuilder();
		htmlStr.append(info.getInfoContent());
		// Text longer than 147 characters keeps its full length: only the last three characters
		// are replaced, so a 200-character text still shows 200.
		if (htmlStr.length() > 147) {
			String str = htmlStr.toString().replaceAll(".{3}$", "...");
			content.setText(str);
		} else {
			content.setText(htmlStr.toString());
		}
	}

	protected void setTextView(TextView view, String msg) {
		if (TextUtils.isEmpty(msg)) {
			view.setText("");
		} else {
			view.setText(msg);
		}

	}

	protected void setTime(TextView time) {
		// modDate is read as epoch seconds, the same scale getGapTime gets by dividing current
		// millis by 1000.
		setTextView(time, getGapTime(Long.valueOf(info.getModDate())));
	}

	@SuppressLint("SimpleDateFormat")
	private String getGapTime(Long when) {
		String ret;
		Calendar calendar = Calendar.getInstance();
		long mts = (calendar.getTimeInMillis()) / 1000;

		long gts = mts - when;
		// Under an hour, minutes come from integer division, so 600 s gives "10分钟前". Anything
		// under 120 s, including a future time with negative gts, gives "刚刚".
		if (gts < 3600) {
			// 一小时内
			long m = gts / 60;
			ret = m < 2 ? "刚刚" : m + "分钟前";
		} else {
			int y = calendar.get(Calendar.YEAR);
			int M = calendar.get(Calendar.MONTH);
			int d = calendar.get(Calendar.DATE);
			// Moves the calendar to today's midnight, so t is the number of seconds from midnight
			// to the timestamp.
			calendar.set(y, M, d, 0, 0, 0);
			long t = when - calendar.getTimeInMillis() / 1000;
			if (t > 0) {
				// 今天之内
				long h = gts / 60 / 60;
				ret = h + "小时前";
			} else {
				// Anything within the 24 hours before today's midnight counts as yesterday, and
				// older dates show month-day.
				if (t > -24 * 60 * 60) {
					// 昨天之内
					ret = "昨天";
				} else {
					// 时间更久的日期
					if (dateFormat == null) {
						dateFormat = new SimpleDateFormat("MM-dd");
					}
					ret = dateFormat.format(when * 1000);
				}
			}
		}
		return ret;
	}

	protected void setImages(ImageView view, String url) {
		UniversalImageLoadTool.disPlay(url, view, R.drawable.ic_estrep_def);
	}

	protected void ImageBrower(int position, List<ProductImg> list) {
		List<SingleImg> imgList = new ArrayList<SingleImg>();
		for (ProductImg productImg : list) {
			SingleImg mImg = new SingleImg();
			mImg.setUrl(productImg.getImgUrl());
			mImg.setTitle(productImg.getModDate());
			imgList.add(mImg);
		}
		Intent intent = new Intent(context, ImageViewBrowserActivity.class);
		// The list is handed over through a static setter, so it must be set before the activity
		// starts.
		ImageViewBrowserActivity.setImgList(imgList);
		intent.putExtra("index", position);
		context.startActivity(intent);
	}

}

/*
 * Shows one company message loaded by the id passed in the "INFOID" extra. initView fires the
 * SysInfoDetailBul request at once. success then stores the Info, toggles the offline notice,
 * fills the text and like count, and adds an image block chosen by image count. The share and like
 * tabs work only once info has been set by a reply.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.share.ShareDlgActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareHelper;
import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.Info.InfoData;
import com.jalratix.newprop.liandongTest.bean.InfoDetailBean;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.layout.InfoImg1;
import com.jalratix.newprop.liandongTest.layout.InfoImg4;
import com.jalratix.newprop.liandongTest.layout.InfoImg9;
import com.jalratix.newprop.liandongTest.oprate.ZanOperate;
import com.jalratix.newprop.liandongTest.oprate.ZanOperate.ZanType;
import com.jalratix.newprop.liandongTest.reqbuilder.SysInfoDetailBul;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 公司消息详情
 * 
 */
public class SysInfoDetailActivity extends BaseFragAct implements
		OnClickListener {

	/**
	 * State set by success and used later by the share and like handlers.
	 */
	private SysInfoDetailBul sysInfoDetailBul;
	private String infoID;
	private FrameLayout lay_img;
	private LinearLayout detail;
	private TextView infoTitle;
	private TextView timeAndFrom, content;
	private ImageButton back;
	private TextView topTitle;
	private FrameLayout main_info;
	private View outOfTime;
	private TextView tOut;
	private LinearLayout bottom;
	private Info info;
	private LinearLayout tab_share;
	private LinearLayout tab_zan;
	private ImageView img_zan;
	private TextView text_zan;
	private ZanOperate zanOperate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infodetail);
		initView();
	}

	private void initView() {
		outOfTime = findViewById(R.id.outOfTime);
		tOut = (TextView) findViewById(R.id.tOut);
		tOut.setText("该消息已下架");

		main_info = (FrameLayout) findViewById(R.id.main_info);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("公司消息");
		bottom = (LinearLayout) findViewById(R.id.bottom);

		tab_share = (LinearLayout) findViewById(R.id.tab_share);
		tab_share.setOnClickListener(this);
		tab_zan = (LinearLayout) findViewById(R.id.tab_zan);
		tab_zan.setOnClickListener(this);
		img_zan = (ImageView) findViewById(R.id.img_zan);
		text_zan = (TextView) findViewById(R.id.text_zan);

		detail = (LinearLayout) findViewById(R.id.detail);
		infoTitle = (TextView) findViewById(R.id.infoTitle);
		timeAndFrom = (TextView) findViewById(R.id.timeAndFrom);
		content = (TextView) findViewById(R.id.content);
		lay_img = (FrameLayout) findViewById(R.id.lay_img);
		// The id comes from the "INFOID" extra and is sent unchanged.
		infoID = getIntent().getStringExtra("INFOID");

		loadingDlg();
		sysInfoDetailBul = new SysInfoDetailBul(this, this);
		sysInfoDetailBul.setId(infoID);
		request(sysInfoDetailBul);
	}

	@Override
	public void success(Object obj) {
		super.success(obj);
		cancelLoadingDiloag();
		if (obj instanceof InfoDetailBean) {
			InfoDetailBean bean = (InfoDetailBean) obj;
			info = bean.getInfo();
			// The main content and bottom bar are shown either way; when the message is offline
			// the overlay is made visible as well.
			if (info.isIsOnline()) {
				outOfTime.setVisibility(View.GONE);
			}else{
				outOfTime.setVisibility(View.VISIBLE);
			}
			main_info.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.VISIBLE);
			InfoData infoData = info.getInfoData();
			if (infoData != null) {
				// A zero count leaves the label as it was.
				if (0 != infoData.getAttitudesCnt()) {
					text_zan.setText(String.valueOf(infoData.getAttitudesCnt()));
				}
			}
			showData();
			loadImg(info.getImgs());
		}
	}

	private void showData() {
		detail.setVisibility(View.VISIBLE);
		infoTitle.setText(info.getInfoTitle());
		content.setText(info.getInfoContent());
		// A modDate that Long.valueOf cannot parse throws here and is only logged, leaving the
		// time line unset.
		try {
			timeAndFrom.setText(getTimeAndFrom(info.getModDate(), "公司消息"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadImg(List<ProductImg> imgs) {
		int type = 0;
		// Exactly 1 image uses InfoImg1 and exactly 4 use InfoImg4. Any other non-zero count, such
		// as 2, 3 or 5, uses InfoImg9, and none adds nothing.
		if (imgs == null || imgs.size() == 0) {
			type = 0;
		} else if (imgs.size() == 1) {
			type = 1;
		} else if (imgs.size() == 4) {
			type = 2;
		} else {
			type = 3;
		}

		switch (type) {
		case 1:
			InfoImg1 infoImg1 = new InfoImg1(this);
			infoImg1.setImgList(imgs);
			// addView appends, so each successful reply adds another image block to lay_img.
			lay_img.addView(infoImg1.getView(getLayoutInflater()));
			break;
		case 2:
			InfoImg4 infoImg4 = new InfoImg4(this);
			infoImg4.setImgList(imgs);
			lay_img.addView(infoImg4.getView(getLayoutInflater()));
			break;
		case 3:
			InfoImg9 infoImg9 = new InfoImg9(this);
			infoImg9.setImgList(imgs);
			lay_img.addView(infoImg9.getView(getLayoutInflater()));
			break;
		default:
			break;
		}
	}

	private Spanned getTimeAndFrom(String lTime, String from) {
		return Html.fromHtml("<font color='#FF9D32'>"
				+ getGapTime(Long.valueOf(lTime)) + "</font>　来自" + from);
	}

	/**
	 * 处理时间间隔
	 * 
	 * @param modDate 秒级时间戳
	 */
	private String getGapTime(Long modDate) {
		String timeGap;
		Calendar c = Calendar.getInstance();
		// Both now and modDate are in seconds.
		long dateTime = c.getTimeInMillis() / 1000;
		long gapTime = dateTime - modDate;
		// Within an hour the result is minute-based: 90 seconds gives 1 minute, which falls under
		// "just now", and 600 seconds gives "10" minutes.
		if (gapTime < 3600) {
			long min = gapTime / 60;
			if (min < 2) {
				timeGap = "刚刚";
			} else {
				timeGap = min + "分钟前";
			}
		} else {
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DATE);
			// Rewinds the calendar to today's midnight, so the next steps compare modDate against
			// the start of today.
			c.set(year, month, day, 0, 0, 0);
			long current = c.getTimeInMillis() / 1000;
			long gap = modDate - current;
			if (gap > 0) {
				// Posted since midnight: whole hours elapsed, for example 7:30 to 10:00 is 9000
				// seconds, which shows 2.
				timeGap = gapTime / 60 / 60 + "小时前";
			} else if (gap > -60 * 60 * 24) {
				timeGap = "昨天";
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
				// Anything older shows month-day, converted to milliseconds for the formatter.
				timeGap = sdf.format(modDate * 1000);
			}
		}
		return timeGap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_share:
			if (info != null) {
				Intent intent = new Intent(this, ShareDlgActivity.class);
				intent.putExtra("SHAREBEAN",
						ShareHelper.getInfoShare(info));
				startActivity(intent);
			}
			break;
		case R.id.tab_zan:
			if (info != null) {
				// Created on the first tap and reused for later taps.
				if (zanOperate == null) {
					zanOperate = new ZanOperate(this);
				}
				zanOperate.zan(info.getInfoId(), ZanType.INFO, img_zan, text_zan);
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}

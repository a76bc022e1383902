/*
 * Shows the images of a comment full screen in a swipeable pager, starting at the INDEX extra and
 * keeping a "current/total" counter up to date. The images come from a static list that callers
 * fill through setImgList before launch. A tap on any image closes the browser. The download
 * button saves the current image right away on wifi; on other connections it first asks for
 * confirmation, showing the image's size. Saving loads the bitmap through the image loader and
 * writes it with PhotoUtil.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.CheckImageLoaderConfiguration;
import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.ReplyImg;
import com.jalratix.newprop.liandongTest.util.PhotoUtil;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.jalratix.newprop.liandongTest.widget.HackyViewPager;
import com.jalratix.newprop.liandongTest.widget.photoview.PhotoView;
import com.jalratix.newprop.liandongTest.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：评论图片显示
 */
public class ReplyImageBrowserActivity extends BaseFragAct implements View.OnClickListener{
	
	/**
	 * Intent extra keys; of these, this class reads only INDEX.
	 */
	public final static String 
	TAG_IMGS="imgUrls",INDEX="index",
	TAG_INDEX="imgIndex",TAG_IMGS_SMALL="imgUrlsSmall";
	
	private RelativeLayout parentLay;
	private ViewPager viewPager;
	private TextView num;
	
	/**
	 * Static so callers can fill it through setImgList before starting the activity; it is shared
	 * by all instances and cleared in onDestroy once the browser is finished.
	 */
	private static List<ReplyImg> list=new ArrayList<ReplyImg>();
	
	/**
	 * Position of the current image, taken from the INDEX extra and then updated as pages are
	 * selected; save and the size prompt both read it.
	 */
	private int index;

	
	/**
	 * Replaces the shared list's contents with the given entries; a null argument throws at
	 * addAll.
	 */
	public static  void setImgList(List<ReplyImg> imglist){
		list.clear();
		list.addAll(imglist);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relpyimage);
		initView();
	}
	
	private void initView(){
		parentLay = (RelativeLayout) findViewById(R.id.parentLay);
		// The pager is built in code and added to parentLay instead of being inflated from the
		// layout.
		viewPager = new HackyViewPager(this);
		parentLay.addView(viewPager);
		num = (TextView) findViewById(R.id.num);
		
		// Defaults to the first image when the extra is missing.
		index=getIntent().getIntExtra(INDEX, 0);
		init();
	}
	
	private void init() {
		// With no images the pager gets no adapter and the counter keeps its layout text.
		if (list == null || list.size() == 0) {
			return;
		}
		// For example, index 2 in a list of 5 shows "3/5".
		num.setText((index + 1) + "/" + list.size());
		viewPager.setAdapter(new SamplePagerAdapter());
		viewPager.setCurrentItem(index);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				index = position;
				num.setText((position + 1) + "/" + list.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Makes sure the image loader is configured before any page displays, and runs on every
		// start.
		CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
	}



	public class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			// Each page is a freshly inflated view; instantiateItem returns that view itself,
			// which is why isViewFromObject compares by identity and destroyItem can remove it
			// directly.
			View view = getLayoutInflater().inflate(R.layout.item_big_image, null);
			PhotoView photoView=(PhotoView) view.findViewById(R.id.photoView);
				
			String imgUrl = list.get(position).getImgUrl();
			// Shows img_loading until the image arrives.
			UniversalImageLoadTool.disPlay(imgUrl,photoView,R.drawable.img_loading);
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					finish();
				}
				});
			
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static list, so reopening needs setImgList to be called again. A
		// browser that is only re-created (a rotation) keeps it for its new instance.
		if (isFinishing()) {
			list.clear();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.downloadImg:
			if(list ==null || list.size()==0) return;
			if (SystemInfo.isOnline(ReplyImageBrowserActivity.this)) {
				// Any connection other than wifi shows the size and asks for confirmation before
				// saving.
				if ("wifi".equals(SystemInfo.getNetworkType(this))) {
					save();
				} else {
					ReplyImg replyImg = list.get(index);
					StringBuilder value = new StringBuilder(32);
					// Bytes below 1024 show as B, below 1048576 as KB, otherwise as M, and integer
					// division truncates. For example, 5000 bytes becomes "4KB", and 2621440
					// becomes "2M".
					if (1024 > replyImg.getContentLength()) {
						value.append(replyImg.getContentLength());
						value.append("B");
					} else if (1048576 > replyImg.getContentLength()) {
						long size = (replyImg.getContentLength() / 1024);
						value.append(size);
						value.append("KB");
					} else {
						long size = (replyImg.getContentLength() / 1024 / 1024);
						value.append(size);
						value.append("M");
					}
					StringBuilder builder = new StringBuilder(100);
					builder.append("您将下载");
					builder.append(value.toString());//图片大小
					builder.append("的图片，是否确认下载？");
					new AlertDialog.Builder(ReplyImageBrowserActivity.this).setTitle("图片下载")
					.setMessage(builder.toString())
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							save();
						}
					}).setNegativeButton("取消", null).show();
				}
			}else {
				ToastUtil.show(ReplyImageBrowserActivity.this, "请连接网络");
			}
			break;
		}
	}
	
	private void save() {
		// Reads index at the moment save runs; in the dialog path that is when the user confirms.
		final ReplyImg replyImg = list.get(index);
		final String imgUrl = replyImg.getImgUrl();
		UniversalImageLoadTool.loadImage(imgUrl,new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// The file is named from the image id, so id 57 is saved as "IMG_57.jpg".
				PhotoUtil.saveqrcodeIMG(ReplyImageBrowserActivity.this,
						loadedImage,
						"IMG_" + replyImg.getImgId() + ".jpg");
				showToast("保存成功");
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				showToast("失败，请重试!");
			}
		});
	}

}

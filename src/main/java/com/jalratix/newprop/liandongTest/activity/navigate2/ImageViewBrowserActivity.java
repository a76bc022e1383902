/*
 * Shows a list of images in a full-screen swipe pager with a "current/total" counter. Callers fill
 * the shared static list through setImgList before the screen opens, and the start page comes from
 * the "index" int extra, defaulting to 0. Tapping an image closes the screen, and downloading
 * saves the current image to the album under its title.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.SingleImg;
import com.jalratix.newprop.liandongTest.util.PhotoUtil;
import com.jalratix.newprop.liandongTest.widget.HackyViewPager;
import com.jalratix.newprop.liandongTest.widget.photoview.PhotoView;
import com.jalratix.newprop.liandongTest.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览Activity
 * 
 */
public class ImageViewBrowserActivity extends BaseFragAct implements
		View.OnClickListener {

	private ImageButton back;

	private TextView num;

	public static final String TAG_INDEX = "imgIndex";
	public static final String TAG_IMGS = "imgUrls";
	public static final String TAG_IMGS_SMALL = "imgUrlsSmall";

	private ViewPager viewPager;

	/**
	 * Static and shared by every instance, so its contents stay from the last setImgList call
	 * until they are replaced.
	 */
	private static List<SingleImg> list = new ArrayList<SingleImg>();

	private RelativeLayout parentLay;

	private int index;

	public static void setImgList(List<SingleImg> imglist) {
		// Copies the elements into this list, so later adds or removes on the caller's list do not
		// reach the pager.
		list.clear();
		list.addAll(imglist);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singleimage);

		initView();

	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);

		num = (TextView) findViewById(R.id.num);

		parentLay = (RelativeLayout) findViewById(R.id.parentLay);
		viewPager = new HackyViewPager(this);
		parentLay.addView(viewPager);

		num = (TextView) findViewById(R.id.num);
		// The start page is 0-based and the counter shows index + 1, so an index of 2 shows "3/n".
		index = getIntent().getIntExtra("index", 0);

		init();
	}

	private void init() {

		// With an empty list no adapter or listener is set, and the pager stays blank.
		if (list != null && list.size() != 0) {

			num.setText((index + 1) + "/" + list.size());

			viewPager.setAdapter(new SamplePagerAdapter());
			viewPager.setCurrentItem(index);

			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					// Page numbers are 0-based and the counter is 1-based.
					num.setText((arg0 + 1) + "/" + list.size());
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});

		}
	}

	public class SamplePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Reads the static list, so it reflects the latest setImgList contents.
			return list.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View convertView = getLayoutInflater().inflate(
					R.layout.item_big_image, null);
			PhotoView photoView = (PhotoView) convertView
					.findViewById(R.id.photoView);
			UniversalImageLoadTool.disPlay(list.get(position).getUrl(),
					photoView, R.drawable.img_loading);

			// A tap on the photo closes the viewer.
			photoView
					.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
						@Override
						public void onViewTap(View view, float v, float v2) {
							ImageViewBrowserActivity.this.finish();
						}
					});
			// -1 for both width and height is MATCH_PARENT, so each page fills the pager.
			container.addView(convertView, -1, -1);
			return convertView;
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
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.downloadImg:
			if (list.size() != 0) {
				// The current pager item indexes list directly.
				final SingleImg singleImg = list.get(viewPager
						.getCurrentItem());
				UniversalImageLoadTool.loadImage(singleImg.getUrl(),
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Runs once the loader hands back the bitmap; the file name is
								// built from the image title.
								PhotoUtil.saveqrcodeIMG(
										ImageViewBrowserActivity.this,
										loadedImage, "IMG_" + singleImg.getTitle()
												+ ".jpg");
								Toast.makeText(ImageViewBrowserActivity.this,
										"已保存到相册", Toast.LENGTH_LONG).show();
							}
						});
			}
			break;
		default:
			break;
		}
	}
}

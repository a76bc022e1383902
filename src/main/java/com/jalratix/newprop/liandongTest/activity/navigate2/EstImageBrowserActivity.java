/*
 * Shows a property's photos in a full-screen swipe pager, with a horizontal strip of photo titles
 * kept in step with it. initData requests the photos using the "ESTID" extra. success fills list,
 * builds typeList with one entry per distinct title, and builds posList with the first page of
 * each title plus list.size() as an end marker. Clicking a title jumps the pager to that title's
 * first page. Each page change selects the title whose range holds the page and shows "page within
 * title/title size", and downloading saves the current page's image to the album.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.EstImgTitleAdapter;
import com.jalratix.newprop.liandongTest.bean.EstImg;
import com.jalratix.newprop.liandongTest.bean.EstImgBean;
import com.jalratix.newprop.liandongTest.interfaces.OnRecyclerViewItemCallBack;
import com.jalratix.newprop.liandongTest.reqbuilder.EstImgBul;
import com.jalratix.newprop.liandongTest.util.PhotoUtil;
import com.jalratix.newprop.liandongTest.widget.HackyViewPager;
import com.jalratix.newprop.liandongTest.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区图片浏览Activity
 * 
 */
public class EstImageBrowserActivity extends BaseFragAct implements
		View.OnClickListener {

	private ImageButton back;

	private TextView num;

	private RelativeLayout parentLay;

	// 照片列表
	private EstImgBul estImgBul;

	/**
	 * Created in success only after photos arrive, so until then the pager has no adapter.
	 */
	private EstImgAdapter estImgAdapter;

	/**
	 * Photos in page order; the pager adapter holds this same list, so page n shows list.get(n).
	 */
	private List<EstImg> list = new ArrayList<EstImg>();

	private ViewPager viewPager;

	// 标签列表
	private RecyclerView recyclerView;

	private EstImgTitleAdapter estImgTitleAdapter; // 标签适配器

	/**
	 * Distinct titles in order of first appearance. posList below holds the first page of each
	 * title followed by list.size(), so title k covers pages posList[k] to posList[k+1]-1. For
	 * titles A,A,B,B,B, typeList is [A,B] and posList is [0,2,5].
	 */
	private List<String> typeList = new ArrayList<String>();

	// 记录图片位置
	private List<Integer> posList = new ArrayList<Integer>();

	private String estId; // 楼盘ID

	// 当前标签位置
	private int mPosition = 0;

	// 封面图片位置
	private int isCorver = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estimage_broswer);

		initView();

		initData();
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);

		num = (TextView) findViewById(R.id.num);

		parentLay = (RelativeLayout) findViewById(R.id.parentLay);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// The pager is built in code and added to parentLay instead of being read from the layout.
		viewPager = new HackyViewPager(this);
		parentLay.addView(viewPager);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// Returns false and ignores touches, so the title strip's own scrolling and item clicks go
		// on as usual.
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

			@Override
			public boolean onInterceptTouchEvent(RecyclerView arg0,
					MotionEvent arg1) {
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView arg0, MotionEvent arg1) {
			}
		});

		estImgTitleAdapter = new EstImgTitleAdapter(typeList);
		estImgTitleAdapter
				.setOnRecyclerViewItemCallBack(new OnRecyclerViewItemCallBack() {

					@Override
					public void onItemClick(View view, int position) {
						// Jumps to the first page of the clicked title; the page listener then
						// updates the selected title and the counter.
						viewPager.setCurrentItem(posList.get(position));
					}
				});
		recyclerView.setAdapter(estImgTitleAdapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// The page is the first of a title, so that title is selected and the counter
				// shows 1.
				if (posList.contains(arg0)) {
					positionChanged(posList.indexOf(arg0));
					setNum(1);
				} else if (posList.contains(arg0 + 1)) {
					// The next page starts a title, so this page is the last of the previous
					// title. With posList [0,2,5], page 1 gives indexOf(2) = 1, so title 0, and
					// the counter is 1 - 0 + 1, shown as "2/2".
					positionChanged(posList.indexOf(arg0 + 1) - 1);
					setNum(arg0 - posList.get(mPosition) + 1);
				} else {
					// Finds the title whose range holds the page reached, so a jump into the
					// middle of any title selects that title.
					int i = 0;
					// posList ends with list.size(), which is greater than any page, so at the
					// latest the scan stops on the last title.
					while (posList.get(i + 1) <= arg0) {
						i++;
					}
					positionChanged(i);
					setNum(arg0 - posList.get(mPosition) + 1);
				}
			}
		});
	}

	private void initData() {
		// Without a property id there is nothing to load, so the screen closes at once.
		estId = getIntent().getStringExtra("ESTID");
		if (TextUtils.isEmpty(estId)) {
			finish();
			return;
		}

		estImgBul = new EstImgBul(this, this, estId);
		// Asks for all photos, not only the cover.
		estImgBul.setIsCoverImg(false);

		loadingDlg();
		request(estImgBul);
	}

	@Override
	public void success(Object obj) {
		super.success(obj);
		cancelLoadingDiloag();

		if (obj instanceof EstImgBean) {
			EstImgBean imgBean = (EstImgBean) obj;

			List<EstImg> estimgs = imgBean.getEstimgs();

			if (estimgs.size() > 0) {
				list.clear();
				list.addAll(estimgs);

				EstImg estImg;

				typeList.clear();

				// If several photos are marked as cover, the last one sets the start page; if none
				// is marked, the viewer starts at page 0.
				for (int i = 0; i < list.size(); i++) {
					estImg = list.get(i);
					if (estImg.isIsCoverImg()) {
						isCorver = i;
					}
					// A title gets a posList entry only the first time it is seen.
					if (!typeList.contains(estImg.getImgTitle())) {
						posList.add(i);
						typeList.add(estImg.getImgTitle());
					}
				}

				// End marker, so setNum and the page listener can read posList.get(k + 1) even for
				// the last title.
				posList.add(list.size());

				estImgAdapter = new EstImgAdapter(list);
				viewPager.setAdapter(estImgAdapter);
				viewPager.setCurrentItem(isCorver);

				// Selecting page 0 on a fresh adapter leaves the pager on the page it already
				// shows, so onPageSelected does not run; the title and counter are set here
				// instead. For any other cover page the listener sets them.
				if (isCorver == 0) {
					positionChanged(posList.indexOf(isCorver));
					setNum(1);
				}
			} else {
				// With no photos, the message and the close come one second later.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						showToast("暂未添加图片信息");
						finish();
					}
				}, 1000);
			}
		}
	}

	// 标签位置改变
	private void positionChanged(int position) {
		// Must run before setNum, which reads the range of mPosition.
		mPosition = position;
		recyclerView.scrollToPosition(position);
		estImgTitleAdapter.setSelected(position);
		estImgTitleAdapter.notifyDataSetChanged();
	}

	// 页码
	private void setNum(int index) {
		// The total is the size of the current title's range; with posList [0,2,5] and mPosition 1
		// it is 5 - 2 = 3.
		num.setText(index + "/"
				+ (posList.get(mPosition + 1) - posList.get(mPosition)));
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
				final EstImg estImg = list.get(viewPager.getCurrentItem());
				UniversalImageLoadTool.loadImage(estImg.getImgUrl(),
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Saves only after the loader delivers the bitmap; the file name
								// is built from the photo's mod date.
								PhotoUtil.saveqrcodeIMG(
										EstImageBrowserActivity.this,
										loadedImage, "IMG_"
												+ estImg.getModDate() + ".jpg");
								Toast.makeText(EstImageBrowserActivity.this,
										"已保存到相册", Toast.LENGTH_LONG).show();
							}
						});
			}
			break;
		default:
			break;
		}
	}

	class EstImgAdapter extends PagerAdapter {

		private List<EstImg> imgs;

		public EstImgAdapter(List<EstImg> list) {
			imgs = list;
		}

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View convertView = getLayoutInflater().inflate(
					R.layout.item_big_image, null);
			PhotoView photoView = (PhotoView) convertView
					.findViewById(R.id.photoView);
			UniversalImageLoadTool.disPlay(imgs.get(position).getImgUrl(),
					photoView, R.drawable.img_loading);
			// -1 for both width and height is MATCH_PARENT, so each page fills the pager.
			container.addView(convertView, -1, -1);
			// The page's view is its own key, which isViewFromObject compares by identity.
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
}

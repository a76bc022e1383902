/*
 * Shows up to five estate images in a swipeable pager with a page indicator below. A tap opens a
 * full browser over every image, starting at the current page. The caller must pass the list with
 * setImgList before the view is built, because initView calls show once. show copies the first
 * images into list for the pager adapter and redraws the indicator on each page change. The full
 * list is converted to SingleImg objects only when a tap happens.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate2.ImageViewBrowserActivity;
import com.jalratix.newprop.liandongTest.bean.EstImg;
import com.jalratix.newprop.liandongTest.bean.SingleImg;
import com.jalratix.newprop.liandongTest.widget.ChildViewPager;
import com.jalratix.newprop.liandongTest.widget.ImagePoint;

import java.util.ArrayList;
import java.util.List;

public class TopViewPagerFragment extends BaseFrag {

    private ChildViewPager detailViewPager;
    private ImageView detailPoint;
    private DisplayMetrics displayMetrics;
    private FrameLayout root_lay;
    /**
     * Index of the last selected page. It starts at 0, which is the page shown first, and the tap
     * handler passes it to the browser.
     */
    private int cPosition;
    private List<EstImg> list = new ArrayList<EstImg>();
    /**
     * The caller's full image list, held without copying; the pager shows a prefix of it, while
     * the browser gets all of it.
     */
    private List<EstImg> alllist;

    public void setImgList(List<EstImg> EstImgs) {
        this.alllist = EstImgs;

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_topviewpager);

    }

    @Override
    protected void initView() {
        root_lay = (FrameLayout) view.findViewById(R.id.root_lay);
        detailViewPager = (ChildViewPager) view.findViewById(R.id.detailViewPager);
        detailPoint = (ImageView) view.findViewById(R.id.detailPoint);
        displayMetrics = SystemInfo.getDisplayMetrics(getActivity());
        show();
    }

    /**
     * Does nothing for a null or empty list, and leaves root_lay in whatever visibility the layout
     * gives it.
     */
    public void show() {
        if (alllist == null || alllist.size() == 0)
            return;
        // at most the first five images are shown in the pager
        if (alllist.size() >= 5) {
            // For example, 8 images fill the pager with items 0 to 4, and 3 images fill it with
            // all three.
            list.addAll(alllist.subList(0, 5));
        } else {
            list.addAll(alllist);
        }
        if (list.size() == 0)
            return;
        root_lay.setVisibility(View.VISIBLE);
        // Draws the indicator for page 0 right away, since the listener below only reacts to later
        // page changes.
        setPoint(list.size(), 0);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getActivity(), list);
        detailViewPager.setAdapter(pagerAdapter);
        detailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                cPosition = position;
                setPoint(list.size(), position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        detailViewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

            // The converted list reaches the browser through its static setter before
            // startActivity, and only the index goes in the intent. Index 3 selects the same image
            // in both lists because the pager list is a prefix of alllist.
            @Override
            public void onSingleTouch() {
                Intent intent = new Intent(getActivity(), ImageViewBrowserActivity.class);
                ImageViewBrowserActivity.setImgList(transToProImg());
                intent.putExtra("index", cPosition);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds a new SingleImg for every entry of alllist in order, copying the title and the URL,
     * so the browser's indices match the pager's.
     */
    private List<SingleImg> transToProImg() {
        List<SingleImg> imgList = new ArrayList<>();
        for (int i = 0; i < alllist.size(); i++) {
            EstImg estImg = alllist.get(i);
            SingleImg singleImg = new SingleImg();
            singleImg.setTitle(estImg.getImgTitle());
            singleImg.setUrl(estImg.getImgUrl());
            imgList.add(singleImg);
        }
        return imgList;
    }

    /**
     * Each page is a new ImageView that fills the container and loads its URL, showing the loading
     * drawable in the meantime; destroyItem removes the view, so nothing is reused.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private Context context;
        private List<EstImg> estImgs;

        public ViewPagerAdapter(Context context, List<EstImg> estImgs) {
            this.context = context;
            this.estImgs = estImgs;
        }

        @Override
        public int getCount() {
            return estImgs.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setTag(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            UniversalImageLoadTool.disPlay(estImgs.get(position).getImgUrl(), imageView, R.drawable.img_big_loading);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * instantiateItem returns the view itself as the page key, so an identity check is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The size argument is 10 dp converted to pixels, so a density of 2.0 gives 20 and a density
     * of 3.0 gives 30.
     */
    private void setPoint(Integer pagerNum, int pos) {
        Bitmap bm = ImagePoint.drawPoint(pagerNum, pos, getActivity(), R.drawable.square_nomarl,
                R.drawable.square_select, (int) (10 * displayMetrics.density));
        detailPoint.setImageBitmap(bm);

    }
}

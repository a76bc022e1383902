/*
 * Shows one product's details and an image pager built from the Product passed to setProductData.
 * initView finds the views and calls show, so the product must be set before the view is created,
 * or show must be called again afterwards; with no product nothing is filled. show writes the text
 * fields, copies at most five images into list and binds ViewPagerAdapter to it. Page changes
 * update cPosition and redraw the dot indicator, and a single tap opens ImageViewBrowserActivity
 * on the current image.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate2.ImageViewBrowserActivity;
import com.jalratix.newprop.liandongTest.bean.Product;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.bean.SingleImg;
import com.jalratix.newprop.liandongTest.widget.ChildViewPager;
import com.jalratix.newprop.liandongTest.widget.ImagePoint;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseFrag {


    /**
     * The images actually paged, at most the first five of alllist; the adapter, the indicator and
     * the browser all read it.
     */
    private List<ProductImg> list = new ArrayList<>();
    private LinearLayout detail;
    private TextView area_prd, type_prd, rooms_prd, fitment_prd, introduce_prd;
    private FrameLayout viewpager_lay;
    private ChildViewPager detailViewPager;
    private ImageView detailPoint;
    /**
     * Index of the selected page, starting at 0, passed to the browser as "index".
     */
    private int cPosition;
    private DisplayMetrics displayMetrics;
    private List<ProductImg> alllist;

    private Product product;

    public void setProductData(Product product) {
        this.product = product;
    }

    /**
     * Returns null before initView has run.
     */
    public View getViewPager() {
        return detailViewPager;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_product);
    }

    @Override
    protected void initView() {
        detail = (LinearLayout) view.findViewById(R.id.detail);
        area_prd = (TextView) view.findViewById(R.id.area_prd);
        type_prd = (TextView) view.findViewById(R.id.type_prd);
        rooms_prd = (TextView) view.findViewById(R.id.rooms_prd);
        fitment_prd = (TextView) view.findViewById(R.id.fitment_prd);
        introduce_prd = (TextView) view.findViewById(R.id.introduce_prd);
        viewpager_lay = (FrameLayout) view.findViewById(R.id.viewpager_lay);
        detailViewPager = (ChildViewPager) view.findViewById(R.id.detailViewPager);
        detailPoint = (ImageView) view.findViewById(R.id.detailPoint);

        displayMetrics = SystemInfo.getDisplayMetrics(getActivity());

        show();
    }

    public void show() {
        if (product != null) {

            alllist = product.getImgs();

            detail.setVisibility(View.VISIBLE);
            area_prd.setText(product.getArea() + "平米");
            type_prd.setText(product.getProductType());
            // Builds text such as 3室2厅1卫 from the room, hall and toilet counts.
            rooms_prd.setText(product.getRoomsCnt() + "室" + product.getHallCnt() + "厅" + product.getToiletCnt() + "卫");
            // TextUtils.isEmpty covers both null and an empty string, so either one shows the
            // placeholder text.
            if(TextUtils.isEmpty(product.getFitment())){
                fitment_prd.setText("暂无资料");
            }else {
                fitment_prd.setText(product.getFitment());
            }
            introduce_prd.setText(product.getProfile());

            if (alllist != null && alllist.size() != 0) {

                // Filled only while empty, so calling show again does not duplicate images; 8
                // images give the first 5, and 3 images give all 3.
                if (alllist.size() >= 5 && list.size() == 0) {
                    list.addAll(alllist.subList(0, 5));
                } else if (list.size() == 0) {
                    list.addAll(alllist);
                }

                viewpager_lay.setVisibility(View.VISIBLE);
                // The indicator starts on page 0; each show call also makes a fresh adapter and
                // new listeners for the pager.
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
                    @Override
                    public void onSingleTouch() {
                        // Converts the paged images to SingleImg url and title pairs and hands
                        // them to the browser through its static setter before starting it,
                        // passing cPosition so it opens on the same image.
                        List<SingleImg> imgList = new ArrayList<SingleImg>();
                        for (ProductImg productImg : list) {
                            SingleImg singleImg = new SingleImg();
                            singleImg.setUrl(productImg.getImgUrl());
                            singleImg.setTitle(productImg.getImgTitle());
                            imgList.add(singleImg);
                        }
                        Intent intent = new Intent(getActivity(), ImageViewBrowserActivity.class);
                        ImageViewBrowserActivity.setImgList(imgList);
                        intent.putExtra("index", cPosition);
                        startActivity(intent);
                    }
                });

            }

        }
    }

    private void setPoint(Integer pagerNum, int pos) {
        // Draws one dot per page with the selected one highlighted; the size is 10 dp in pixels,
        // e.g. 30 at density 3.
        Bitmap bm = ImagePoint.drawPoint(pagerNum, pos, getActivity(), R.drawable.square_nomarl, R.drawable.square_select, (int) (10 * displayMetrics.density));
        detailPoint.setImageBitmap(bm);
    }

    /**
     * Pages over the given image list, creating one ImageView per position and returning that view
     * as the page key.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private Context context;
        private List<ProductImg> estImgs;

        public ViewPagerAdapter(Context context, List<ProductImg> estImgs) {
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
            UniversalImageLoadTool.disPlay(estImgs.get(position).getImgUrl(), imageView,
                    R.drawable.img_big_loading);

            // -1 for width and height equals ViewGroup.LayoutParams.MATCH_PARENT, so each page
            // fills the pager.
            container.addView(imageView, -1, -1);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }

    }


}

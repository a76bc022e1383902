/*
 * Shows the products of one estate as swipeable tabs, one ProductFragment per product. The Estate
 * arrives as a serializable extra, and its id drives a PrdListBul request. The success callback
 * stores the returned list and builds the pager. prdList is read by showData, the adapter and the
 * page listener, so the adapter is created only once the list is known to be non-empty. The right
 * button opens a share dialog for the estate.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.ProductFragment;
import com.jalratix.newprop.liandongTest.activity.share.ShareDlgActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareHelper;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.PrdListBean;
import com.jalratix.newprop.liandongTest.bean.Product;
import com.jalratix.newprop.liandongTest.reqbuilder.PrdListBul;
import com.jalratix.newprop.liandongTest.widget.PagerSlidingTabStrip;

import java.util.List;

public class ProductListActivity extends BaseFragAct implements View.OnClickListener {
    /**
     * Extra key for the Estate; initView reads the same literal string.
     */
    public static final String ESTATE = "ESTATE";
    private TextView topTitle;
    private ImageButton back;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private List<Product> prdList;
    private TabPagerAdapter adapter;
    private Estate estate;
    private PrdListBul prdListBul;
    private ImageView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prdlist);
        initView();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        back = (ImageButton) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        right = (ImageView) findViewById(R.id.right);
        right.setOnClickListener(this);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        estate = (Estate) getIntent().getSerializableExtra("ESTATE");
        // Without an estate no request is made, and the page stays with no tabs.
        if(estate != null){
            loadingDlg();
            prdListBul = new PrdListBul(this,this,estate.getEstId());
            request(prdListBul);
        }
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if(obj instanceof PrdListBean){
            PrdListBean bean = (PrdListBean) obj;
            prdList = bean.getList();
            showData();
        }
    }

    private void showData() {
        // A null or empty list shows a toast and closes the page after 500 ms instead of building
        // an adapter with zero pages.
        if(prdList==null || prdList.size() == 0){
            showToast("暂未添加户型");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },500);
            return;
        }
        // The pager starts on position 0, so the first product name is the initial title; later
        // titles come from onPageSelected.
        setTitle(prdList.get(0).getProductName());
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Converts 4 dp to pixels for the gap between pages. On a screen with density 2.0 this
        // gives 8 px, cast to an int.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
        // The listener is set on the tab strip, which was bound to the pager on the line before.
        // position indexes prdList directly, so tab order matches list order.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitle(prdList.get(position).getProductName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTitle(String text) {
        topTitle.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right:
                if(estate != null){
                    Intent intent = new Intent(this, ShareDlgActivity.class);
                    // The share payload is built from the estate by ShareHelper and passed under
                    // the SHAREBEAN key.
                    intent.putExtra("SHAREBEAN", ShareHelper.getEstShare(estate));
                    startActivity(intent);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Titles, count and pages all read prdList by position, so the list must keep its size while
     * the adapter is attached.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return prdList.get(position).getProductName();
        }

        @Override
        public int getCount() {
            return prdList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Creates a new fragment and hands it the product at that position. FragmentPagerAdapter
         * keeps fragments it has created in the FragmentManager, so this is not called again for a
         * position whose fragment is retained.
         */
        @Override
        public Fragment getItem(int position) {
            ProductFragment productFragment = new ProductFragment();
            productFragment.setProductData(prdList.get(position));
            return productFragment;
        }
    }
}

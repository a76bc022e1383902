package com.jalratix.newprop.liandongTest.activity.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.pref.AppPfr;

/**
 * 引导页：四页左右滑动，最后一页进入应用；每个版本只显示一次
 */
public class GuideActivity extends BaseFragAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Called as soon as the guide opens, not when the last page is reached.
        AppPfr.setGuide(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // The four pages are built once with the adapter. FragmentPagerAdapter asks getItem
            // only for a position it holds no fragment for, and after recreation it uses the
            // restored fragments.
            private final Fragment[] pages = {new Guide01(), new Guide02(), new Guide03(), new Guide04()};

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}

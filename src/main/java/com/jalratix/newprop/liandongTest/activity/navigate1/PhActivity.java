/*
 * Shows four ranked lists of estates as tabs, each a PhFragment from the layout fed by its own
 * request builder. initView builds one shared field list, binds each builder to its fragment and
 * each fragment to its builder, then opens tab 1. Tab clicks go through select, which records the
 * tab in positionOld, restyles the four tab labels and shows only the chosen fragment. The four
 * builders differ only in class or sort key.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.PhFragment;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.EstListBul;
import com.jalratix.newprop.liandongTest.reqbuilder.HeatBul;

public class PhActivity extends BaseFragAct implements View.OnClickListener {

    private ImageButton back;
    private TextView topTitle;

    private TextView tTab1;
    private TextView tTab2;
    private TextView tTab3;
    private TextView tTab4;

    private PhFragment frag01;
    private PhFragment frag02;
    private PhFragment frag03;
    private PhFragment frag04;

    private EstListBul estListBul; // 楼盘列表
    private HeatBul heatBul; // 热门楼盘
    private EstListBul jieyong; // 快速消化
    private EstListBul yichengjiao; // 易成交

    /**
     * Starts at -1 so the first select(1) passes the repeat check.
     */
    private int positionOld = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ph);
        initView();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("楼盘排行");

        tTab1 = (TextView) findViewById(R.id.tTab1);
        tTab1.setOnClickListener(this);
        tTab2 = (TextView) findViewById(R.id.tTab2);
        tTab2.setOnClickListener(this);
        tTab3 = (TextView) findViewById(R.id.tTab3);
        tTab3.setOnClickListener(this);
        tTab4 = (TextView) findViewById(R.id.tTab4);
        tTab4.setOnClickListener(this);

        // All four fragments share one class and differ only in the builder given to them below.
        frag01 = (PhFragment) getSupportFragmentManager().findFragmentById(R.id.frag01);
        frag02 = (PhFragment) getSupportFragmentManager().findFragmentById(R.id.frag02);
        frag03 = (PhFragment) getSupportFragmentManager().findFragmentById(R.id.frag03);
        frag04 = (PhFragment) getSupportFragmentManager().findFragmentById(R.id.frag04);

        // One field list object is handed to all four builders, so every list asks for the same
        // fields.
        Dpms dpms = new Dpms(new String[]{"EstId", "IconUrl", "Status", "ContractStatus", "EstName", "CashPrizes",
                "Commission", "UnitCommission", "EstData", "ModDate", "District", "EstType","lpt_x","lpt_y","Recommend"});
        // Each builder gets the fragment it serves, and each fragment gets its builder through
        // setBaseReqBul below, so the two are linked both ways.
        estListBul = new EstListBul(this, frag01);
        estListBul.setDpms(dpms);
        heatBul = new HeatBul(this, frag02);
        heatBul.setDpms(dpms);
        jieyong = new EstListBul(this, frag03);
        jieyong.setDpms(dpms);
        // jieyong and yichengjiao differ from estListBul only by their sort key; estListBul has
        // none set.
        jieyong.setSort("Comment_Jieyong");
        yichengjiao = new EstListBul(this, frag04);
        yichengjiao.setDpms(dpms);
        yichengjiao.setSort("Comment_Yichengjiao");

        frag01.setBaseReqBul(estListBul);
        frag02.setBaseReqBul(heatBul);
        frag03.setBaseReqBul(jieyong);
        frag04.setBaseReqBul(yichengjiao);

        // Tab 1 is opened on start, so frag01 is the first list shown.
        select(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tTab1:
                select(1);
                break;
            case R.id.tTab2:
                select(2);
                break;
            case R.id.tTab3:
                select(3);
                break;
            case R.id.tTab4:
                select(4);
                break;
        }
    }

    private void select(int position) {
        // Clicking the tab already open is ignored, so no event fires and the fragment is not told
        // "click" again.
        if (positionOld != position) {
            positionOld = position;
            tTab1.setTextColor(getResources().getColor(R.color.white));
            tTab2.setTextColor(getResources().getColor(R.color.white));
            tTab3.setTextColor(getResources().getColor(R.color.white));
            tTab4.setTextColor(getResources().getColor(R.color.white));

            // Every tab label is reset to white text and a plain background, then the chosen one
            // gets its selected background and yellow text.
            tTab1.setBackgroundResource(R.drawable.l);
            tTab2.setBackgroundResource(R.drawable.m);
            tTab3.setBackgroundResource(R.drawable.m);
            tTab4.setBackgroundResource(R.drawable.r);

            switch (position) {
                case 1:
                    // Each tab sends its own fixed name to Event.event before restyling.
                    Event.event(this,"ranking-good");
                    tTab1.setBackgroundResource(R.drawable.l_selected);
                    tTab1.setTextColor(getResources().getColor(R.color.yellow));

                    // Exactly one fragment is shown and the other three are hidden, each in its
                    // own transaction.
                    showFrag(frag01);
                    hideFrag(frag02);
                    hideFrag(frag03);
                    hideFrag(frag04);
                    break;
                case 2:
                    Event.event(this,"ranking-hot");
                    tTab2.setBackgroundResource(R.drawable.m_selected);
                    tTab2.setTextColor(getResources().getColor(R.color.yellow));

                    hideFrag(frag01);
                    showFrag(frag02);
                    hideFrag(frag03);
                    hideFrag(frag04);
                    break;
                case 3:
                    Event.event(this,"ranking-fast");
                    tTab3.setBackgroundResource(R.drawable.m_selected);
                    tTab3.setTextColor(getResources().getColor(R.color.yellow));

                    hideFrag(frag01);
                    hideFrag(frag02);
                    showFrag(frag03);
                    hideFrag(frag04);
                    break;
                case 4:
                    Event.event(this,"ranking-easy");
                    tTab4.setBackgroundResource(R.drawable.r_selected);
                    tTab4.setTextColor(getResources().getColor(R.color.yellow));

                    hideFrag(frag01);
                    hideFrag(frag02);
                    hideFrag(frag03);
                    showFrag(frag04);
                    break;
            }
        }
    }

    private void hideFrag(BaseFrag fragment) {
        // Each call commits a separate transaction.
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    private void showFrag(BaseFrag fragment) {
        // The fragment is told "click" before it is shown.
        fragment.notify("click");
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }
}

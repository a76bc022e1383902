/*
 * Shows one of six detail fragments for an estate, chosen by the TYPE_COME intent extra, and logs
 * an event for it. The six EstDateFragment instances come from the layout. initView looks them up,
 * sets the title, shows the chosen fragment, hides the other five, and passes the chosen one the
 * estate id from the ID extra. The same id and an event name for that detail type then go to
 * Event.event.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.EstDateFragment01;
import com.jalratix.newprop.liandongTest.activity.frag.EstDateFragment02;
import com.jalratix.newprop.liandongTest.activity.frag.EstDateFragment03;
import com.jalratix.newprop.liandongTest.activity.frag.EstDateFragment04;
import com.jalratix.newprop.liandongTest.activity.frag.EstDateFragment05;
import com.jalratix.newprop.liandongTest.activity.frag.EstDateFragment06;
import com.jalratix.newprop.liandongTest.oprate.Event;

/**
 * 我的楼盘  获取数据 ---Activity
 */
public class Data4EstActivity extends BaseFragAct implements View.OnClickListener {

    /**
     * Intent extra keys: ID is the estate id passed to the fragment and the event, and TYPE_COME
     * picks a detail type from 0 to 5.
     */
    public static final String ID = "ID";
    public static final String TYPE_COME = "TYPE_COME";

    private String id;

    private int typeCome;

    private ImageButton back;

    private TextView topTitle;

    private EstDateFragment01 estDateFragment01;

    private EstDateFragment02 estDateFragment02;

    private EstDateFragment03 estDateFragment03;

    private EstDateFragment04 estDateFragment04;

    private EstDateFragment05 estDateFragment05;

    private EstDateFragment06 estDateFragment06;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data4est);
        initView();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);

        estDateFragment01 = (EstDateFragment01) getSupportFragmentManager()
                .findFragmentById(R.id.estDateFragment01);
        estDateFragment02 = (EstDateFragment02) getSupportFragmentManager()
                .findFragmentById(R.id.estDateFragment02);
        estDateFragment03 = (EstDateFragment03) getSupportFragmentManager()
                .findFragmentById(R.id.estDateFragment03);
        estDateFragment04 = (EstDateFragment04) getSupportFragmentManager()
                .findFragmentById(R.id.estDateFragment04);
        estDateFragment05 = (EstDateFragment05) getSupportFragmentManager()
                .findFragmentById(R.id.estDateFragment05);
        estDateFragment06 = (EstDateFragment06) getSupportFragmentManager()
                .findFragmentById(R.id.estDateFragment06);

        id = getIntent().getStringExtra(ID);
        // Defaults to -1 when absent. -1, or any value outside 0 to 5, matches no case: no title
        // is set, no fragment is shown or hidden, and the event-name builder stays empty when
        // Event.event is called.
        typeCome = getIntent().getIntExtra(TYPE_COME, -1);
        // The matching case fills this with the event name for its detail type.
        StringBuilder eventId = new StringBuilder();
        switch (typeCome) {
            // Cases 0 to 5 cover calls, shares, views, follows, likes and comments. Each case
            // shows only its own fragment and notifies it with id.
            case 0:
                setTitle("来电详情");
                showFrag(estDateFragment01);
                hideFrag(estDateFragment02);
                hideFrag(estDateFragment03);
                hideFrag(estDateFragment04);
                hideFrag(estDateFragment05);
                hideFrag(estDateFragment06);
                estDateFragment01.notify(id);
                eventId.append("my-est-call");
                break;
            case 1:
                setTitle("分享详情");
                hideFrag(estDateFragment01);
                showFrag(estDateFragment02);
                hideFrag(estDateFragment03);
                hideFrag(estDateFragment04);
                hideFrag(estDateFragment05);
                hideFrag(estDateFragment06);
                estDateFragment02.notify(id);
                eventId.append("my-est-share");
                break;
            case 2:
                setTitle("浏览详情");
                hideFrag(estDateFragment01);
                hideFrag(estDateFragment02);
                showFrag(estDateFragment03);
                hideFrag(estDateFragment04);
                hideFrag(estDateFragment05);
                hideFrag(estDateFragment06);
                estDateFragment03.notify(id);
                eventId.append("my-est-visit");
                break;
            case 3:
                setTitle("关注详情");
                hideFrag(estDateFragment01);
                hideFrag(estDateFragment02);
                hideFrag(estDateFragment03);
                showFrag(estDateFragment04);
                hideFrag(estDateFragment05);
                hideFrag(estDateFragment06);
                estDateFragment04.notify(id);
                eventId.append("my-est-follow");
                break;
            case 4:
                setTitle("赞详情");
                hideFrag(estDateFragment01);
                hideFrag(estDateFragment02);
                hideFrag(estDateFragment03);
                hideFrag(estDateFragment04);
                showFrag(estDateFragment05);
                hideFrag(estDateFragment06);
                estDateFragment05.notify(id);
                eventId.append("my-est-good");
                break;
            case 5:
                setTitle("评论详情");
                hideFrag(estDateFragment01);
                hideFrag(estDateFragment02);
                hideFrag(estDateFragment03);
                hideFrag(estDateFragment04);
                hideFrag(estDateFragment05);
                showFrag(estDateFragment06);
                estDateFragment06.notify(id);
                eventId.append("my-est-comment");
                break;
        }

        // Called for every typeCome, including values that match no case.
        Event.event(this, eventId.toString(), id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Overload that takes a String. Calls with string literals pick it over
     * Activity.setTitle(CharSequence), so the text goes to topTitle rather than the window title.
     */
    private void setTitle(String msg) {
        this.topTitle.setText(msg);
    }

    /**
     * Each show or hide commits its own transaction.
     */
    private void hideFrag(BaseFrag frag) {
        getSupportFragmentManager().beginTransaction().hide(frag).commit();
    }

    /**
     * Unlike AnalyticalActivity, showFrag sends no notify, because each case notifies its fragment
     * directly after showing it.
     */
    private void showFrag(BaseFrag frag) {
        getSupportFragmentManager().beginTransaction().show(frag).commit();
    }
}

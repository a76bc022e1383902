/*
 * Lists the followed activities in an ActListFragment and feeds it pages requested through a
 * FollowActBul builder. The fragment reports pull gestures through onRequestListener and search
 * text through its search callback. Each of these either restarts at offset 0 via resetIndex or
 * steps the offset by 10, then calls the inherited request method. Replies arrive in success,
 * which passes the rows and the current state to the fragment. When the page is not empty, success
 * also clears the follow-activity notification, stores the first row's modification date and
 * broadcasts a UI refresh.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.ActListFragment;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.LastFollowActBean;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.interfaces.OnSearchCallBack;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.ListModPref;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.FollowActBul;

/**
 * Title:我的活动
 */
public class MyFollowActActivity extends BaseFragAct implements
        View.OnClickListener, OnListViewPullListener {

    private TextView topTitle;
    private ImageButton back;
    private ActListFragment content;
    /**
     * Sent with every loaded page to content.loadData; onRequestListener records it and resetIndex
     * sets it back to DOWN_REFRESHING.
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;
    private FollowActBul followActBul;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followact);
        initView();
    }

    private void initView() {

        back = (ImageButton) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("我的活动");

        content = (ActListFragment) getSupportFragmentManager().findFragmentById(
                R.id.content);
        content.setOnListViewPullListener(this);
        content.setOnSearchCallBack(new OnSearchCallBack() {
            @Override
            public void callBack(String arg) {
                // An empty search clears the title and reloads silently, while a non-empty one
                // shows the loading dialog first; both restart at offset 0.
                if (TextUtils.isEmpty(arg)) {
                    followActBul.setTitle("");
                    resetIndex();
                } else {
                    loadingDlg();
                    followActBul.setTitle(arg);
                    resetIndex();
                }
            }
        });
        followActBul = new FollowActBul(this, this);

        // The field list is set once for every request; it includes ModDate, which success reads
        // from the first row.
        followActBul.setDpms(new Dpms(new String[]{"ActId", "EstId", "IconUrl", "ActTitle", "CashPrizes", "ValidBegin", "ValidEnd",
                "ModDate", "EstName", "lpt_x", "lpt_y", "ActImgs", "EstImgs", "ActTags"}));

        // First load at offset 0 with no title, using the DOWN_REFRESHING state.
        loadingDlg();
        resetIndex();

        Event.event(this, "my-activity");

    }

    /**
     * Shared by the first load, the search callback and pull-down, so each of them replaces the
     * rows rather than appending.
     */
    public void resetIndex() {
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        followActBul.set_index(0);
        request();
    }

    private void request() {
        request(followActBul);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void success(Object object) {

        super.success(object);
        cancelLoadingDiloag();

        if (object instanceof LastFollowActBean) {
            LastFollowActBean lastFollowActBean = (LastFollowActBean) object;
            // The state passed here is whichever one was recorded for the last request.
            content.loadData(lastFollowActBean.getActData(), state);
            if (lastFollowActBean.getActData() != null
                    && lastFollowActBean.getActData().size() > 0) {
                NotificationPrf
                        .clearNoti(this, "NOTI_FOLLOWACT");
                // The first row is cast to Act and its ModDate is saved under ACT_FOLLOW_MODDATE.
                ListModPref.setModate(this, "ACT_FOLLOW_MODDATE", ((Act) lastFollowActBean.getActData().get(0)).getModDate());
                Intent intent = new Intent("com.jalratix.MAINNOTY");
                intent.putExtra("UI_REFRESH", 3);
                sendBroadcast(intent);
            }
        }

    }

    @Override
    public void onRequestListener(PullToRefreshListView.State state) {

        // The state is stored before the request is sent, so the matching reply reaches the
        // fragment with it.
        this.state = state;

        switch (state) {
            case UP_REFRESHING:
                // Each pull-up moves the offset on by 10, for example from 0 to 10 and then to 20.
                followActBul.set_index(followActBul.get_index() + 10);
                request();
                break;
            case DOWN_REFRESHING:
                resetIndex();

                break;
        }

    }

}

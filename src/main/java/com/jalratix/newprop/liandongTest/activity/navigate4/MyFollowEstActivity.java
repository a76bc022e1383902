/*
 * Lists followed estates in an EstListsFragment, loading pages through a FollowEstBul builder. A
 * long press on a row can unfollow that estate after a confirmation dialog. Pull gestures from the
 * fragment arrive in onRequestListener, which records the state and either steps the offset by 10
 * or restarts at 0. Replies come back in success: a FollowEstBean page goes to the fragment with
 * the recorded state and, when it is not empty, clears the follow-estate notification, saves the
 * first row's modification date and broadcasts a UI refresh. A SimpleBean reply whose data is true
 * shows a toast and reloads page one.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.EstListsFragment;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.FollowEstBean;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.interfaces.OnLongClickResult;
import com.jalratix.newprop.liandongTest.interfaces.RequestResult;
import com.jalratix.newprop.liandongTest.oprate.FollowEstOperate;
import com.jalratix.newprop.liandongTest.pref.ListModPref;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.FollowEstBul;

/**
 * 我关注的楼盘Act
 * <p/>
 */
public class MyFollowEstActivity extends BaseFragAct implements
        View.OnClickListener, OnListViewPullListener, OnLongClickResult {

    private TextView topTitle;

    private ImageButton back;

    private EstListsFragment content;

    private FollowEstBul followEstBul;

    /**
     * Unlike the other lists, resetIndex here does not touch this field, so every caller that
     * reloads page one sets DOWN_REFRESHING itself; the first load relies on this initial value.
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followest);
        initView();

    }

    private void initView() {

        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("我关注的楼盘");

        content = (EstListsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content);
        content.setOnListViewPullListener(this);
        content.setOnLongClickResult(this);

        followEstBul = new FollowEstBul(this, this);

        // The field list is set once for every request; it includes ModDate, which success reads
        // from the first row.
        followEstBul.setDpms(new Dpms(new String[]{"EstId", "IconUrl",
                "Status", "ContractStatus", "EstName", "CashPrizes",
                "Commission", "UnitCommission", "EstData", "ModDate",
                "District", "EstType", "lpt_x", "lpt_y", "Recommend"}));

        // First load at offset 0, shown with the loading dialog.
        loadingDlg();
        resetIndex();

    }

    /**
     * Only the offset goes back to 0 here; the state is left to the caller.
     */
    private void resetIndex() {
        followEstBul.set_index(0);
        request();
    }

    private void request() {
        request(followEstBul);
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
    public void success(Object obj) {
        super.success(obj);

        cancelLoadingDiloag();

        if (obj instanceof FollowEstBean) {

            FollowEstBean followEstBean = (FollowEstBean) obj;

            // The page and the recorded state go to the fragment even when the page is null or
            // empty.
            content.loadData(followEstBean.getData(), state);
            if (followEstBean.getData() != null
                    && followEstBean.getData().size() > 0) {
                NotificationPrf
                        .clearNoti(this, "NOTI_FOLLOWEST");
                // The first row is cast to Estate and its ModDate is saved under
                // EST_FOLLOW_MODDATE.
                ListModPref.setModate(this, "EST_FOLLOW_MODDATE", ((Estate) followEstBean.getData().get(0)).getModDate());
                Intent intent = new Intent("com.jalratix.MAINNOTY");
                intent.putExtra("UI_REFRESH", 3);
                sendBroadcast(intent);
            }
        } else if (obj instanceof SimpleBean) {

            SimpleBean simpleBean = (SimpleBean) obj;
            // Only a true result shows the toast and reloads page one in place of the current
            // rows.
            if (simpleBean.isData()) {
                showToast("取消关注成功");
                state = PullToRefreshListView.State.DOWN_REFRESHING;
                resetIndex();
            }
        }

    }

    @Override
    public void onRequestListener(PullToRefreshListView.State state) {

        // The state is stored before the request so the matching reply reaches the fragment with
        // it.
        this.state = state;

        switch (state) {
            case UP_REFRESHING:
                // Each pull-up moves the offset on by 10, for example from 0 to 10.
                followEstBul.set_index(followEstBul.get_index() + 10);
                request();
                break;
            case DOWN_REFRESHING:
                resetIndex();

                break;
        }

    }

    @Override
    public void onLongClickResult(Object obj) {

        // Only a String payload is taken as an estate id; any other object is ignored and no
        // dialog is shown.
        if (obj instanceof String) {

            final String estId = String.valueOf(obj);
            new AlertDialog.Builder(this).setTitle("提示").setMessage("\n取消关注该楼盘？\n")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new FollowEstOperate().delete(MyFollowEstActivity.this, estId, new RequestResult() {
                                @Override
                                public void result(boolean result) {
                                    // Reloads from the first page whatever the result is, and
                                    // replaces the list rather than appending to it.
                                    state = PullToRefreshListView.State.DOWN_REFRESHING;
                                    resetIndex();
                                }
                            });
                        }
                    }).setNegativeButton("取消", null).show();

        }

    }

}

/*
 * Shows the signed-in user's replies in the ReplyEstFragment held in R.id.content, under two tabs:
 * left loads type 1 and right loads type 2. A tab counts as selected when its TextView is
 * disabled. setCheckBoxColor turns that into a type on the shared EstReplyListBul and a fresh
 * request. Pull gestures from the fragment page the same builder through onRequestListener.
 * success hands each returned list back to the fragment together with the pull state that
 * triggered it. A successful return from ReportActivity reloads the current tab from the start.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import static com.cyrotor.lib.views.PullToRefreshListView.State.DOWN_REFRESHING;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView.State;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.ReplyEstFragment;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReportActivity;
import com.jalratix.newprop.liandongTest.bean.EstReplyListBean;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.EstReplyListBul;

public class MyReplyActivity extends BaseFragAct implements View.OnClickListener, OnListViewPullListener {
    private ImageButton back;
    private TextView left, right;
    public static final int REPORT = 100;
    private View report;
    private ReplyEstFragment replyEstFragment;
    private EstReplyListBul estReplyListBul;
    /**
     * Records which pull started the pending request, so success can tell the fragment whether the
     * list is a refresh or a further page; it starts as a refresh.
     */
    private State state_lv = DOWN_REFRESHING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreply);
        initView();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        left = (TextView) findViewById(R.id.left);
        left.setOnClickListener(this);
        right = (TextView) findViewById(R.id.right);
        right.setOnClickListener(this);
        report = findViewById(R.id.report);
        report.setOnClickListener(this);
        // The fragment is declared in the layout, so it already exists once setContentView has
        // run.
        replyEstFragment = (ReplyEstFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        replyEstFragment.setOnListViewPullListener(this);
        replyEstFragment.setVisiable_est(true);
        estReplyListBul = new EstReplyListBul(this, this);
        // The reply type stays fixed for this screen; only the tab type and the index change
        // later.
        estReplyListBul.setReplyType("21");
        // The first load is sent here only if the layout starts one tab disabled, because an
        // enabled tab just gets white text.
        setCheckBoxColor();
    }

    /**
     * Every fresh load starts from index 0 with the refresh state, whatever page was shown before.
     */
    private void resetIndex() {
        state_lv = DOWN_REFRESHING;
        estReplyListBul.set_index(0);
        request();
    }

    private void request() {
        request(estReplyListBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof EstReplyListBean) {
            EstReplyListBean estReplyListBean = (EstReplyListBean) obj;
            // The builder's current type is passed along so the fragment knows which tab the list
            // belongs to.
            replyEstFragment.loadData(estReplyListBean.getList(), state_lv, estReplyListBul.getType());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // The clicked tab is disabled so it cannot be clicked again while selected, and
                // the other tab is enabled again.
                left.setEnabled(false);
                right.setEnabled(true);
                setCheckBoxColor();
                break;
            case R.id.right:
                left.setEnabled(true);
                right.setEnabled(false);
                setCheckBoxColor();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.report:
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("page_from", 1);
                startActivityForResult(intent, REPORT);
                break;
        }

    }

    @Override
    public void onRequestListener(State state) {
        state_lv = state;
        switch (state_lv) {
            case DOWN_REFRESHING:
                resetIndex();
                break;
            case UP_REFRESHING:
                // The index moves by 10 per page, e.g. 0 then 10 then 20. Any pull state other
                // than these two cases sends nothing.
                estReplyListBul.set_index(estReplyListBul.get_index() + 10);
                request();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REPORT:
                    // The report flow reloads the current tab from the first page, showing the
                    // loading dialog until success hides it.
                    state_lv = DOWN_REFRESHING;
                    loadingDlg();
                    resetIndex();
                    break;
            }
        }
    }

    private void setCheckBoxColor() {
        // If both tabs were disabled, this would send two requests and the type would end as 2.
        if (left.isEnabled()) {
            left.setTextColor(getResources().getColor(R.color.white));
        } else {
            Event.event(this, "my_comment");
            left.setTextColor(getResources().getColor(R.color.yellow));
            loadingDlg();
            estReplyListBul.setType(1);
            resetIndex();
        }

        if (right.isEnabled()) {
            right.setTextColor(getResources().getColor(R.color.white));
        } else {
            Event.event(this, "my_comment_01");
            right.setTextColor(getResources().getColor(R.color.yellow));
            loadingDlg();
            estReplyListBul.setType(2);
            resetIndex();
        }
    }

}

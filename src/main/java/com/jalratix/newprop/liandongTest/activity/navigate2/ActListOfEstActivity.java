/*
 * Lists the activities of one estate, whose id comes from the ESTID extra, in a pull-to-refresh
 * list with pages of 10. The state field records whether the next result replaces the list (pull
 * down) or is appended to it (pull up); resetIndex and onPullUpRefresh set it and move the request
 * index before sending. success ends the refresh and hands the page to loadData, which updates one
 * adapter that shares the list and toggles the empty-text view. Tapping a row opens
 * ActDetailActivity for that activity.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.ActAdapter;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.bean.ActListBean;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.reqbuilder.Act4EstBul;

import java.util.ArrayList;
import java.util.List;

public class ActListOfEstActivity extends BaseFragAct implements View.OnClickListener, PullToRefreshListView.OnRefreshListener{
    private ImageButton back;
    private TextView topTitle;
    private PullToRefreshListView listView;
    private TextView nullText;
    private Act4EstBul act4EstBul;
    private List<Act> list = new ArrayList<Act>();
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;
    private ActAdapter adapter;
    /**
     * Extra key for the title text; ActDetailActivity uses this key when opening the list.
     */
    public static final String ESTNAME = "estName";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actlistofest);
        initView();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        if(!TextUtils.isEmpty(getIntent().getStringExtra(ESTNAME))){
            topTitle.setText(getIntent().getStringExtra(ESTNAME));
        }

        back = (ImageButton) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        nullText = (TextView) findViewById(R.id.nullText);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        listView.setRefreshMore(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActListOfEstActivity.this,ActDetailActivity.class);
                // Positions are offset by one row ahead of the data, so row position 1 opens list
                // index 0.
                intent.putExtra("ACTID",list.get(position -1).getActId());
                startActivity(intent);
            }
        });
        String estid = getIntent().getStringExtra("ESTID");
        // With no estate id, act4EstBul stays null and nothing is requested. A later
        // pull-to-refresh then just ends the refresh.
        if(!TextUtils.isEmpty(estid)){
            act4EstBul = new Act4EstBul(this,this);
            act4EstBul.setEstID(estid);
            // Picks the fields the server should return for each activity.
            act4EstBul.setDpms(new Dpms(new String[]{"ActId","EstId","IconUrl","ActTitle","CashPrizes","ValidBegin","ValidEnd","ModDate","EstName","lpt_x","lpt_y","ActImgs","EstImgs","ActTags"}));
            loadingDlg();
            resetIndex();
        }
    }

    private void resetIndex(){
        // With no estate id the builder stays null, so a pull-down just ends the refresh and sends
        // nothing.
        if(act4EstBul == null){
            listView.onRefreshComplete();
            return;
        }
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        // Going back to index 0 with DOWN_REFRESHING makes loadData replace the list instead of
        // appending to it.
        act4EstBul.set_index(0);
        request();
    }

    private void request(){
        request(act4EstBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        listView.onRefreshComplete();
        if(obj instanceof ActListBean){
            ActListBean actBean = (ActListBean) obj;
            loadData(actBean.getActData());
        }
    }

    public void loadData(List<Act> temp){
        // A null page changes nothing here; the refresh indicator has already been stopped in
        // success.
        if(temp != null){
            if(PullToRefreshListView.State.DOWN_REFRESHING.equals(state)){
                list.clear();
            }
            list.addAll(temp);
            // The adapter is created once around the same list object, so later pages only need a
            // notify.
            if(adapter == null) {
                adapter = new ActAdapter(this, list);
                listView.setAdapter(adapter);
            }
            else {
                adapter.notifyDataSetChanged();
            }
            if(PullToRefreshListView.State.DOWN_REFRESHING.equals(state)){
                listView.setSelection(0);
            }

            // A page shorter than 10 is taken as the last one. For example, a first page of 10
            // followed by a page of 4 gives 14 rows and turns load-more off.
            if(temp.size() < 10){
                listView.setRefreshMore(false);
            }else{
                listView.setRefreshMore(true);
            }
            if(list.size() == 0){
                listView.setVisibility(View.GONE);
                nullText.setVisibility(View.VISIBLE);
            }else{
                listView.setVisibility(View.VISIBLE);
                nullText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPullUpRefresh() {
        state = PullToRefreshListView.State.UP_REFRESHING;
        // The index moves forward by one page of 10. Load-more is only switched on after a page
        // has loaded, which needs a non-null builder.
        act4EstBul.set_index(act4EstBul.get_index() + 10);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        resetIndex();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}

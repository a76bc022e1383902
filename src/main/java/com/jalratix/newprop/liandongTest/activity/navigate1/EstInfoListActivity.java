package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.InfoAdapter;
import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.InfoCnt4AllBean;
import com.jalratix.newprop.liandongTest.bean.InfoCntBean;
import com.jalratix.newprop.liandongTest.bean.InfoListBean;
import com.jalratix.newprop.liandongTest.bean.Page;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.ListModPref;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoCnt4AllBul;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoCntBul;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoListBul;
import com.jalratix.newprop.liandongTest.util.AnimUtil;
import com.jalratix.newprop.liandongTest.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘动态
 */
public class EstInfoListActivity extends BaseFragAct implements AdapterView.OnItemClickListener,
        PullToRefreshListView.OnRefreshListener, View.OnClickListener {

    private ImageButton back;
    private TextView topTitle;
    private PullToRefreshListView listView;

    private TextView myInfoBtn;
    private TextView allInfoBtn;

    private BadgeView myInfosRedPoint;
    private BadgeView allInfoRedPoint;
    private View myInfoLayout;
    private View allInfoLayout;

    private ArrayList<Info> baseInfos;
    private ArrayList<Info> myInfos;
    private ArrayList<Info> allInfos;

    private InfoListBul infoListBul;
    private InfoListBul infoListBul4All;
    private InfoAdapter newsAdapter;

    private int type_position = -1;
    private PullToRefreshListView.State state_lv = PullToRefreshListView.State.DOWN_REFRESHING;

    private View noMessageImg;
    private View noMessageText;

    public static final int CODE_DETAIL = 100;

    private TextView incomText;
    private View incomInfoLayout;

    private InfoCntBul infoCntBul;
    private InfoCnt4AllBul infoCnt4AllBul;

    private InfoCntReceiver infoCntReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infolist);
        initView();

    }

    protected void initView() {

        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("消息");
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        myInfoBtn = (TextView) findViewById(R.id.myInfos);
        allInfoBtn = (TextView) findViewById(R.id.allInfos);

        noMessageImg = findViewById(R.id.noMessageImg);
        noMessageText = findViewById(R.id.noMessageText);

        myInfosRedPoint = (BadgeView) findViewById(R.id.myInfosRedPoint);
        allInfoRedPoint = (BadgeView) findViewById(R.id.allInfoRedPoint);

        myInfoLayout = findViewById(R.id.myInfoLayout);
        allInfoLayout = findViewById(R.id.allInfoLayout);

        incomText = (TextView) findViewById(R.id.incomText);
        incomInfoLayout = findViewById(R.id.incommingInfoLayout);

        myInfoLayout.setOnClickListener(this);
        allInfoLayout.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setRefreshMore(false);

        baseInfos = new ArrayList<>();
        myInfos = new ArrayList<>();
        allInfos = new ArrayList<>();

        infoListBul = new InfoListBul(this, this);
        infoListBul.setFollow(1);
        infoListBul4All = new InfoListBul(this, this);
        infoListBul4All.setFollow(0);

        infoCntBul = new InfoCntBul(this, this);
        infoCnt4AllBul = new InfoCnt4AllBul(this, this);

        int myInfoNum = NotificationPrf.getNotiCount(this, "NOTI_INFO");
        boolean hasAllNum = NotificationPrf.hasNoti(this, "NOTI_PUBLIC_INFO");
        if(hasAllNum){
            allInfoRedPoint.setRedPoint();
            allInfoRedPoint.setVisibility(View.VISIBLE);
        }
        if (myInfoNum > 0) {
            myInfosRedPoint.setBadgeText(String.valueOf(myInfoNum));
            myInfosRedPoint.setVisibility(View.VISIBLE);
            onClick(myInfoLayout);
        } else {
            onClick(allInfoLayout);
        }
        registerReceiver();
    }

    private void registerReceiver(){
        infoCntReceiver = new InfoCntReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction("com.jalratix.MAINNOTY");
        registerReceiver(infoCntReceiver,intentFilter);
    }

    private void reset(int type){
        state_lv = PullToRefreshListView.State.DOWN_REFRESHING;
        if(type == 0){
            infoListBul.set_index(0);
        }else{
            infoListBul4All.set_index(0);
        }
        request(type);
    }

    private void request(int type) {
        // The tabs wait for the list: its reply is filed under the tab selected when it arrives.
        setEnableInfoBtn(false);
        if (type == 0)
            request(infoListBul);
        else
            request(infoListBul4All);
    }

    private void requestCnt(int type){
        if(type == 0){
            infoCntBul.setModDate(ListModPref.getModate4City(this, "INFO_MODDATE"));
            request(infoCntBul);
        }else{
            infoCnt4AllBul.setModDate(ListModPref.getModate4City(this, "INFO_PUBLIC_MODDATE"));
            request(infoCnt4AllBul);
        }
    }


    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();

        if (obj instanceof InfoListBean) {
            InfoListBean bean = (InfoListBean) obj;
            List<Info> infos = bean.getList();
            if (infos != null) {
                if (type_position == 0) {
                    oprateMyInfos(infos);
                } else {
                    oprateAllInfos(infos);
                }
                adapterRefresh();
                changListState(infos);
                setEnableInfoBtn(true);
            }
        }else if(obj instanceof InfoCntBean){

            InfoCntBean infoCntBean = (InfoCntBean) obj;

            Page page = infoCntBean.getPage();
            if(page != null){
                if(page.getRAllCnt() > 0){
                    refreshCnt(String.valueOf(page.getRAllCnt()));
                }
            }

        }else if(obj instanceof InfoCnt4AllBean){

            InfoCnt4AllBean infoCnt4AllBean = (InfoCnt4AllBean) obj;
            Page page = infoCnt4AllBean.getPage();
            if(page != null){
                if(page.getRAllCnt() > 0){
                    refreshCnt(String.valueOf(page.getRAllCnt()));
                }
            }
        }
    }

    private void oprateMyInfos(List<Info> infos){
        if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state_lv)) {
            myInfos.clear();
            NotificationPrf.clearNotiCount(this, "NOTI_INFO");
            sendBroadcast();
            myInfosRedPoint.setVisibility(View.GONE);
            if(infos.size() > 0){
                String modDate = infos.get(0).getModDate();
                ListModPref.setModate4City(this, "INFO_MODDATE", modDate);
            }
        }
        myInfos.addAll(infos);
        listView.onRefreshComplete();
        baseInfos.clear();
        baseInfos.addAll(myInfos);
    }

    private void oprateAllInfos(List<Info> infos){
        if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state_lv)) {
            allInfos.clear();
            NotificationPrf.clearNoti(this, "NOTI_PUBLIC_INFO");
            sendBroadcast();
            allInfoRedPoint.setVisibility(View.GONE);
            if(infos.size() > 0){
                String modDate = infos.get(0).getModDate();
                ListModPref.setModate4City(this, "INFO_PUBLIC_MODDATE", modDate);
            }
        }
        allInfos.addAll(infos);
        listView.onRefreshComplete();
        baseInfos.clear();
        baseInfos.addAll(allInfos);
    }

    private void refreshCnt(String cnt){
        AnimUtil.visitView(incomInfoLayout);
        incomText.setText(Html.fromHtml("有<font color='#FFFFFF'>"+cnt+"</font>条新消息"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimUtil.goneView(incomInfoLayout);
            }
        },2500);
    }


    private void changListState(List<Info> tempInfos) {
        if (tempInfos.size() < 10) {
            listView.setRefreshMore(false);
        } else {
            listView.setRefreshMore(true);
        }
        if (baseInfos.size() > 0) {
            noMessageImg.setVisibility(View.GONE);
            noMessageText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noMessageImg.setVisibility(View.VISIBLE);
            noMessageText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void adapterRefresh() {
        if (newsAdapter == null) {
            newsAdapter = new InfoAdapter(this, baseInfos);
            listView.setAdapter(newsAdapter);
        } else {
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, InfoDetailActivity.class);
        intent.putExtra("INFOID", baseInfos.get(position - 1).getInfoId());
        startActivityForResult(intent,CODE_DETAIL);
    }

    @Override
    public void onPullDownRefresh() {
        reset(type_position);
        requestCnt(type_position);
    }

    @Override
    public void onPullUpRefresh() {
        state_lv = PullToRefreshListView.State.UP_REFRESHING;
        if (type_position == 0) {
            infoListBul.set_index(infoListBul.get_index() + 10);
        } else {
            infoListBul4All.set_index(infoListBul4All.get_index() + 10);
        }
        request(type_position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.myInfoLayout:
                Event.event(this, "home008");
                setEnableInfoBtn(false);
                setBtnSelected(0);
                if (myInfos.size() == 0) {
                    loadingDlg();
                    requestCnt(0);
                    reset(0);
                } else {
                    baseInfos.clear();
                    baseInfos.addAll(myInfos);
                    listView.smoothScrollToPosition(0);
                    adapterRefresh();
                    changListState(myInfos);
                    setEnableInfoBtn(true);
                }
                break;
            case R.id.allInfoLayout:
                Event.event(this, "home006");
                setEnableInfoBtn(false);
                setBtnSelected(1);
                if (allInfos.size() == 0) {
                    loadingDlg();
                    requestCnt(1);
                    reset(1);
                } else {
                    baseInfos.clear();
                    baseInfos.addAll(allInfos);
                    listView.smoothScrollToPosition(0);
                    adapterRefresh();
                    changListState(baseInfos);
                    setEnableInfoBtn(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void responseError(VolleyError error) {
        super.responseError(error);
        setEnableInfoBtn(true);
    }

    private void setEnableInfoBtn(boolean b) {
        allInfoLayout.setEnabled(b);
        myInfoLayout.setEnabled(b);
    }

    private void setBtnSelected(int pos) {
        type_position = pos;
        myInfoBtn.setTextColor(getResources().getColor(R.color.white));
        allInfoBtn.setTextColor(getResources().getColor(R.color.white));
        myInfoLayout.setBackgroundResource(R.drawable.l_2);
        allInfoLayout.setBackgroundResource(R.drawable.r_2);
        switch (pos) {
            case 0:
                myInfoBtn.setTextColor(getResources().getColor(R.color.yellow));
                myInfoLayout.setBackgroundResource(R.drawable.l_selected_2);
                break;
            case 1:
                allInfoBtn.setTextColor(getResources().getColor(R.color.yellow));
                allInfoLayout.setBackgroundResource(R.drawable.r_selected_2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            case RESULT_OK:
                if(data == null)
                    return;
                String infoID = data.getStringExtra("INFOID");
                for(Info info : baseInfos){
                    if(info.getInfoId().equals(infoID)){
                        Info.InfoData infoData = info.getInfoData();
                        if(infoData != null){
                            try {
                                String zanCnt = data.getStringExtra(InfoDetailActivity.ZAN_CNT);
                                if(TextUtils.isDigitsOnly(zanCnt)){
                                    infoData.setAttitudesCnt(Integer.valueOf(zanCnt));
                                    newsAdapter.notifyDataSetChanged();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
    }

    private void sendBroadcast(){
        Intent intent = new Intent("com.jalratix.MAINNOTY");
        intent.putExtra("UI_REFRESH", 0);
        sendBroadcast( intent);
    }

    class InfoCntReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.jalratix.MAINNOTY".equals(intent.getAction())){
                int myInfoNum = NotificationPrf.getNotiCount(EstInfoListActivity.this, "NOTI_INFO");
                boolean hasAllNum = NotificationPrf.hasNoti(EstInfoListActivity.this, "NOTI_PUBLIC_INFO");
                if(hasAllNum){
                    allInfoRedPoint.setRedPoint();
                    allInfoRedPoint.setVisibility(View.VISIBLE);
                }
                if (myInfoNum > 0) {
                    myInfosRedPoint.setBadgeText(String.valueOf(myInfoNum));
                    myInfosRedPoint.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

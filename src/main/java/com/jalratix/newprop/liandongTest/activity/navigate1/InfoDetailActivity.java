package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareDlgActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareHelper;
import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.InfoDetailBean;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.layout.InfoImg1;
import com.jalratix.newprop.liandongTest.layout.InfoImg4;
import com.jalratix.newprop.liandongTest.layout.InfoImg9;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.VisitOperate;
import com.jalratix.newprop.liandongTest.oprate.ZanOperate;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoDetailBul;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 详情
 */
public class InfoDetailActivity extends BaseFragAct implements View.OnClickListener {

    private ImageButton back;

    private LinearLayout bottom;
    private LinearLayout tab_share;
    private LinearLayout tab_zan;
    private ImageView img_zan;
    private TextView text_zan;

    private TextView topTitle;

    private String infoID;
    private InfoDetailBul infoDetailBul;
    private Info info;

    private LinearLayout detail;
    private TextView infoTitle;
    private TextView timeAndFrom;
    private TextView content;
    private FrameLayout lay_img;
    private FrameLayout main_info;

    private ZanOperate zanOperate;

    private View outOfTime;
    private TextView tOut;

    public static final String ZAN_CNT = "ZAN_CNT";
    private boolean isClickZan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infodetail);
        initView();

    }

    private void initView() {
        outOfTime = findViewById(R.id.outOfTime);
        tOut = (TextView) findViewById(R.id.tOut);
        tOut.setText("该消息已下架");
        main_info = (FrameLayout) findViewById(R.id.main_info);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        tab_share = (LinearLayout) findViewById(R.id.tab_share);
        tab_share.setOnClickListener(this);
        tab_zan = (LinearLayout) findViewById(R.id.tab_zan);
        tab_zan.setOnClickListener(this);
        img_zan = (ImageView) findViewById(R.id.img_zan);
        text_zan = (TextView) findViewById(R.id.text_zan);


        detail = (LinearLayout) findViewById(R.id.detail);
        infoTitle = (TextView) findViewById(R.id.infoTitle);
        infoTitle.setOnClickListener(this);
        timeAndFrom = (TextView) findViewById(R.id.timeAndFrom);
        content = (TextView) findViewById(R.id.content);
        lay_img = (FrameLayout) findViewById(R.id.lay_img);

        infoID = getIntent().getStringExtra("INFOID");

        loadingDlg();
        infoDetailBul = new InfoDetailBul(this, this);
        infoDetailBul.setId(infoID);
        request(infoDetailBul);

        VisitOperate.visit(this, VisitOperate.VisitType.INFO, infoID);

        Event.event(this, "home007", infoID);

    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof InfoDetailBean) {
            InfoDetailBean bean = (InfoDetailBean) obj;
            info = bean.getInfo();

            if(info.isIsOnline()){
                outOfTime.setVisibility(View.GONE);
            }else{
                outOfTime.setVisibility(View.VISIBLE);
            }

            main_info.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            Info.InfoData infoData = info.getInfoData();
            if(infoData != null){
                if(infoData.getAttitudesCnt() != 0){
                    text_zan.setText(String.valueOf(infoData.getAttitudesCnt()));
                }
            }

            showData();
            loadImg(info.getImgs());
        }
    }

    private void showData() {

        detail.setVisibility(View.VISIBLE);

        infoTitle.setText(info.getInfoTitle());
        content.setText(info.getInfoContent());

        topTitle.setText(info.getEstName());
        try {
            timeAndFrom.setText(getTimeAndFrom(info.getModDate(), info.getEstName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadImg(List<ProductImg> imgs) {
        int type = 0;
        if (imgs != null && imgs.size() != 0) {
            if (imgs.size() == 1) {
                type = 1;
            } else if (imgs.size() == 4) {
                type = 2;
            } else {
                type = 3;
            }

        }

        switch (type) {

            case 1:
                InfoImg1 infoImg1 = new InfoImg1(this);
                infoImg1.setImgList(imgs);
                lay_img.addView(infoImg1.getView(getLayoutInflater()));
                break;
            case 2:
                InfoImg4 infoImg4 = new InfoImg4(this);
                infoImg4.setImgList(imgs);
                lay_img.addView(infoImg4.getView(getLayoutInflater()));
                break;
            case 3:
                InfoImg9 infoImg9 = new InfoImg9(this);
                infoImg9.setImgList(imgs);
                lay_img.addView(infoImg9.getView(getLayoutInflater()));
                break;

        }

    }

    /**
     * 时间和来源
     */
    private Spanned getTimeAndFrom(String lTime, String from) {
        return Html.fromHtml("<font color='#FF9D32'>" + getGapTime(Long.valueOf(lTime)) + "</font>" + "　来自" + from);
    }
    private String getGapTime(Long modDate) {
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis()/1000;
        long gap = timeInMillis - modDate;
        String timeStr;
        if(gap < 60*60){
            long min = gap/60;
            timeStr = min < 2 ?  "刚刚" : min + "分钟前";
        }else {
            int year = instance.get(Calendar.YEAR);
            int month = instance.get(Calendar.MONTH);
            int day = instance.get(Calendar.DAY_OF_MONTH);
            instance.set(year,month,day,0,0,0);

            long dayGap = modDate - instance.getTimeInMillis()/1000;

            if(dayGap > 0){
                timeStr = (gap/60/60) + "小时前";
            }else if(dayGap > -60*60*24){
                timeStr = "昨天";
            }else{
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                timeStr = simpleDateFormat.format(modDate*1000);
            }
        }
        return timeStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_share:
                if(info != null){
                    Event.event(this, "share002", infoID);
                    Intent shareIntent = new Intent(this, ShareDlgActivity.class);
                    shareIntent.putExtra("SHAREBEAN", ShareHelper.getInfoShare(info));
                    startActivity(shareIntent);
                }

                break;
            case R.id.tab_zan:
                isClickZan = true;
                Event.event(this, "good002", infoID);
                if (zanOperate == null) {
                    zanOperate = new ZanOperate(this);

                }
                zanOperate.zan(info.getInfoId(), ZanOperate.ZanType.INFO, img_zan, text_zan);
                break;
            case R.id.back:
                zanCntEnable();
                finish();
                break;
            case R.id.infoTitle:
                Intent intent = new Intent(this,EstDetailActivity.class);
                intent.putExtra("ESTID",info.getEstId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                zanCntEnable();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void zanCntEnable(){
        if(isClickZan){
            Intent intent = new Intent();
            intent.putExtra("INFOID",infoID);
            intent.putExtra(ZAN_CNT,text_zan.getText().toString());
            setResult(RESULT_OK,intent);
        }
    }

    class URLClick extends ClickableSpan {

        String url = null;

        public URLClick(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(InfoDetailActivity.this, WebviewActivity.class);
            intent.putExtra("param_url", url);
            startActivity(intent);
        }
    }
}

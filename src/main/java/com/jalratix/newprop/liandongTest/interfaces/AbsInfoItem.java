/*
 * Binding and click helpers for a news-feed row built from one Info: estate logo, truncated
 * content, relative time with source, like count and images. setInfo must be called before any
 * helper, since each one reads info. The click helpers open the estate detail, the image browser
 * or the share dialog, or send a like. Likes and shares log a statistics event keyed by the estate
 * id.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.ImageViewBrowserActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareDlgActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareHelper;
import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.bean.SingleImg;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.ZanOperate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * note : 动态item所用到的所有的办法抽取
 */
public abstract class AbsInfoItem implements MultItem {
    protected Info info ;
    protected Context context;
    public AbsInfoItem(Context context) {
        this.context = context;
    }

    public void setInfo(Info info){
        this.info = info;
    }

    //楼盘logo
    protected void setEstLogo(ImageView imgLogo){
        UniversalImageLoadTool.disPlay(info.getEstUrl(),imgLogo, R.drawable.ic_estrep_def);
    }

    //动态内容
    protected void setContent(TextView tContent){
        //超过147字时末尾三个字符替换为省略号
        StringBuilder sb = new StringBuilder();
        sb.append(info.getInfoContent());
        if(sb.length() > 147){
            // The regex replaces the final three characters with "...", so a 150-character text
            // stays 150 characters long.
            tContent.setText(sb.toString().replaceAll(".{3}$","..."));
        }else{
            tContent.setText(sb.toString());
        }
    }

    protected void setTextView(TextView tContent,String url){
        if(TextUtils.isEmpty(url) ) {
            tContent.setText("");
        } else{
            tContent.setText(url);
        }
    }

    //时间和来源
    protected void setTimeAndFrom(TextView tTimeFrom){
        StringBuilder sb = new StringBuilder(50);
        sb.append("<font color='#FF9D32'>");
        // The relative time is wrapped in an orange font tag and rendered through Html.fromHtml,
        // followed by a full-width space, "来自" and the estate name.
        sb.append(getGapTime(Long.valueOf(info.getModDate())));
        sb.append("</font>　来自");
        sb.append(info.getEstName());
        tTimeFrom.setText(Html.fromHtml(sb.toString()));
    }

    //时间转换：刚刚、几分钟前、几小时前、昨天、MM-dd
    protected SimpleDateFormat dateFormat;
    /**
     * moddate is in seconds. Within an hour, under 2 minutes gives "刚刚" and anything else gives
     * minutes, so 600 s gives "10分钟前". Past an hour the time is compared with today's midnight:
     * later today gives whole hours since, so 7300 s gives "2小时前". A time within the 24 hours
     * before midnight gives "昨天", and anything older gives the MM-dd date.
     */
    @SuppressLint("SimpleDateFormat")
    private String getGapTime(Long moddate) {

        String strTime = "";
        Calendar now = Calendar.getInstance();
        long diftime = (now.getTimeInMillis() / 1000) - moddate;

        if (diftime < 3600) {// 如果是一小时内
            // 分钟
            long minute = diftime / 60;// 分钟
            if (minute < 2)strTime = "刚刚";
            else strTime = minute + "分钟前";
        } else {// 不是一小时内
            // 获取当前时间
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DATE);
            // 设置为今天零点
            now.set(year, month, day, 0, 0, 0);

            // A positive value means the item was modified after midnight today.
            long time = moddate - (now.getTimeInMillis() / 1000);

            if(time > 0){
                strTime = diftime/60/60 + "小时前";
            }else if(time > (-24 * 3600)){
                strTime = "昨天";
            }else{
                // The formatter is created on first use and reused on later calls.
                if(dateFormat == null)dateFormat = new SimpleDateFormat("MM-dd");
                strTime = dateFormat.format(moddate * 1000);
            }
        }
        return strTime;
    }

    protected void setImages(ImageView imgPubIo,String url){
        UniversalImageLoadTool.disPlay(url, imgPubIo, R.drawable.ic_estrep_def);
    }

    //点赞数
    protected void setZanNum(TextView tZanNum){
        Info.InfoData infoData = info.getInfoData();
        // getInfoData must not return null; a count of zero or less shows "赞".
        if(infoData.getAttitudesCnt() > 0){
            setTextView(tZanNum,String.valueOf(infoData.getAttitudesCnt()));
        }else{
            setTextView(tZanNum,"赞");
        }
    }

    //楼盘详情
    protected void toEstDetail(){
        Intent intent = new Intent(context, EstDetailActivity.class);
        // Passes the estate id under the "ESTID" key.
        intent.putExtra("ESTID", info.getEstId());
        context.startActivity(intent);
    }

    //图片浏览
    protected void ImageBrower(int index, List<ProductImg> imagesList) {
        List<SingleImg> list = new ArrayList<>();
        for(ProductImg productImg : imagesList){
            SingleImg singleImg =new SingleImg();
            singleImg.setUrl(productImg.getImgUrl());
            singleImg.setTitle(productImg.getModDate());
            list.add(singleImg);
        }
        Intent intent = new Intent(context, ImageViewBrowserActivity.class);
        ImageViewBrowserActivity.setImgList(list);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    //点赞
    private ZanOperate zanOperate;
    protected void clickZan(ImageView imgZan,TextView tZanNum){
        Event.event(context,"good001",info.getEstId());//统计
        // Created on the first tap and reused for later likes handled by this helper.
        if(zanOperate == null)zanOperate = new ZanOperate(context);
        zanOperate.zan(info.getInfoId(),ZanOperate.ZanType.INFO,imgZan,tZanNum);
    }

    //分享
    protected void share(){
        Event.event(context,"share001",info.getEstId());//统计
        Intent intent = new Intent(context, ShareDlgActivity.class);
        // The share payload built by ShareHelper from info travels as the "SHAREBEAN" extra.
        intent.putExtra("SHAREBEAN", ShareHelper.getInfoShare(info));
        context.startActivity(intent);
    }
}

/*
 * Binding helpers for a follow-up timeline row built from one CustomerFollow: month header, day,
 * weekday, time, content, timeline connector and images. Position 0 is treated as the newest
 * entry; it is drawn in yellow and its connector is hidden. sbMonth is state shared by every row
 * this instance binds, and setMonth shows a month header only when a row's month differs from the
 * month last stored there. Rows must therefore be bound in list order, or the month must be
 * reseeded through setSbMonth. ImageBrower wraps plain URL strings into ReplyImg objects before
 * opening the browser.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyImageBrowserActivity;
import com.jalratix.newprop.liandongTest.bean.CustomerFollow;
import com.jalratix.newprop.liandongTest.bean.ReplyImg;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * note : 跟进item所用到的所有的办法抽取
 */
public abstract class AbsGenjinItem implements MultItemPos {
    protected CustomerFollow customerFollow;
    protected Context context;
    /**
     * Holds the two-digit month last shown as a header, or the value seeded through setSbMonth.
     */
    protected StringBuilder sbMonth = new StringBuilder();//月份

    protected AbsGenjinItem(Context context) {
        this.context = context;
    }

    public void setCustomerFollow(CustomerFollow customerFollow){
        this.customerFollow = customerFollow;
    }

    public void setSbMonth(String sMonth){
        sbMonth.setLength(0);
        sbMonth.append(sMonth);
    }

    public String getMonth(){
        return sbMonth.toString();
    }

    //月份
    protected void setMonth(TextView tMonth,int pos){

        // With "05" stored and this row in "05", the header is hidden; with a row in "04", it
        // shows "04月" and stores "04". INVISIBLE keeps the header's space in the layout.
        String tMonthNow = CustomUtil.Format4Date(customerFollow.getCreateTime(), "MM");
        if(tMonthNow.equals(sbMonth.toString())){
            tMonth.setVisibility(View.INVISIBLE);
        }else{
            sbMonth.setLength(0);
            sbMonth.append(tMonthNow);
            tMonth.setText(tMonthNow + "月");
            setColorLessBlack(tMonth,pos);
            tMonth.setVisibility(View.VISIBLE);
        }
    }

    //时间轴
    protected void setTimeLine(View timeline,int pos){
        // The first row hides its line, since no newer entry sits above it.
        if(pos == 0){
            timeline.setVisibility(View.INVISIBLE);
        }else{
            timeline.setVisibility(View.VISIBLE);
        }
    }

    //时间
    protected void setTime(TextView tTime,int pos){

        String tTtimeNow = CustomUtil.Format4Date(customerFollow.getCreateTime(), "HH:mm");
        tTime.setText(tTtimeNow);
        setColorLightBlack(tTime,pos);
    }

    //周几
    protected void setWeek(TextView tWeek,int pos){
        StringBuilder strWeekNow =new StringBuilder();
        strWeekNow.append(CustomUtil.Format4Date(customerFollow.getCreateTime(), "EEEE"));
        // For example "星期三" becomes "周三" because the first two characters are replaced; text
        // without "星期" is kept as formatted.
        if(strWeekNow.toString().contains("星期")){
            strWeekNow.replace(0, 2, "周");
        }
        tWeek.setText(strWeekNow.toString());
        setColorLightBlack(tWeek, pos);
    }

    //日期
    protected void setDay(TextView tDay,int pos){
        String tDayNow = CustomUtil.Format4Date(customerFollow.getCreateTime(), "dd");
        tDay.setText(tDayNow);
        setColorLessBlack(tDay,pos);
    }

    //内容
    protected void setContent(TextView tContent){
        tContent.setText(customerFollow.getLogContent());
    }

    protected void setImage(ImageView img,String url){
        UniversalImageLoadTool.disPlay(url, img, R.drawable.ic_estrep_def);
    }

    protected void setImages(ImageView img,String url){
        UniversalImageLoadTool.disPlay(url,img, R.drawable.ic_estrep_def);
    }

    //图片浏览
    protected void ImageBrower(int index, List<String> temp) {

        Intent intent = new Intent(context, ReplyImageBrowserActivity.class);
        // Static hand-off set before startActivity; the Intent carries only the start index.
        ReplyImageBrowserActivity.setImgList(changeImgList(temp));
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * 重组图片列表
     * @param imgList string图片列表
     * @return ReplyImg图片列表
     */
    private List<ReplyImg> changeImgList(List<String> imgList){
        List<ReplyImg> list = new ArrayList<>();
        for(int i = 0;i < imgList.size();i ++){
            String src = imgList.get(i);
            ReplyImg replyImg = new ReplyImg();
            // Every entry gets the follow's create time as its name and its index as its title,
            // for example "0" and "1".
            replyImg.setImgName(customerFollow.getCreateTime());
            replyImg.setImgTitle(String.valueOf(i));
            replyImg.setImgUrl(src);
            list.add(replyImg);
        }
        return list;
    }

    //最新一条颜色和其他颜色区分
    private void setColorLessBlack(TextView textView,int pos){
        // The newest row at position 0 is yellow; every other row uses less_black.
        if(pos == 0){
            textView.setTextColor(context.getResources().getColor(R.color.yellow));
        }else{
            textView.setTextColor(context.getResources().getColor(R.color.less_black));
        }
    }

    //最新一条颜色和其他颜色区分
    private void setColorLightBlack(TextView textView,int pos){
        if(pos == 0){
            textView.setTextColor(context.getResources().getColor(R.color.yellow));
        }else{
            textView.setTextColor(context.getResources().getColor(R.color.light_black));
        }
    }
}

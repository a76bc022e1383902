/*
 * Base for image-grid helpers that load each image into an ImageView with a placeholder and open a
 * full-screen browser on tap. Subclasses fill the list, the visibility flag and the estate id
 * through the setters, then call setImages while binding and ImageBrower on a click.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyImageBrowserActivity;
import com.jalratix.newprop.liandongTest.bean.ReplyImg;
import com.jalratix.newprop.liandongTest.oprate.Event;

import java.util.List;

/**
 * note : 图片显示抽取
 * 点评图片，户型图片，活动图片 通用
 */
public abstract class AbsFEstImg implements ImgBrand{
    /**
     * Chooses which statistics event ImageBrower logs; true unless changed through setVisiable.
     */
    protected boolean visiable_est = true;
    protected View convertView;
    protected List<ReplyImg> list;//图片集合
    private String estId;//楼盘id

    protected Context context;
    protected AbsFEstImg(Context context) {
        this.context = context;
    }

    public void setList(List<ReplyImg> list){
        this.list = list;
    }

    public void setVisiable(boolean visiable_est){
        this.visiable_est = visiable_est;
    }

    public void setEstId(String estId){
        this.estId = estId;
    }

    protected void setImages(ImageView img,String url){
        UniversalImageLoadTool.disPlay(url, img, R.drawable.ic_estrep_def);
    }

    //图片浏览
    protected void ImageBrower(int index, List<ReplyImg> list) {

        // Reads the first entry's reply id, so the list passed in must not be empty. The false
        // branch also appends estId, giving for example "12,345".
        if(visiable_est){
            Event.event(context,"Comment01_03_03",String.valueOf(list.get(0).getReplyId()));//统计
        }else{
            Event.event(context,"EstComment01_03_03",
                    String.valueOf(list.get(0).getReplyId())+","+estId);//统计；楼盘评论首页
        }
        Intent intent = new Intent(context, ReplyImageBrowserActivity.class);
        // The list reaches the browser through a static setter rather than the Intent, so it is
        // set before startActivity and only the start index travels as an extra.
        ReplyImageBrowserActivity.setImgList(list);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }
}

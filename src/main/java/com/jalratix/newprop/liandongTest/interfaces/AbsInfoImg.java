/*
 * Base for image-grid helpers over ProductImg lists. Subclasses store the list with setImgList,
 * load each URL with a placeholder through setImages, and call ImageBrower on a tap. ImageBrower
 * converts each ProductImg to a SingleImg that keeps the URL and uses the modification date as its
 * title. It then hands the list to ImageViewBrowserActivity through a static setter before
 * starting it at the tapped index.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.navigate2.ImageViewBrowserActivity;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.bean.SingleImg;

import java.util.ArrayList;
import java.util.List;

/**
 * note : 图片显示抽取
 * 点评图片，户型图片，活动图片 通用
 */
public abstract class AbsInfoImg implements ImgBrand {

    protected Context context;
    protected List<ProductImg> list;//图片集合
    protected View convertView;
    public AbsInfoImg(Context context) {
        this.context = context;
    }

    public void setImgList(List<ProductImg> list){
        this.list = list;
    }

    protected void setImages(ImageView img,String url){
        UniversalImageLoadTool.disPlay(url, img, R.drawable.ic_estrep_def);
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
}

/*
 * Binds an info row with a four-picture grid. It recycles views and fills text the same way as the
 * other info rows. It then loads the first four entries of the item's picture list into fixed
 * slots, and wires each slot to open ImageBrower at its index over that list. The detail, like and
 * share listeners are re-attached on every bind, alongside the four picture listeners. The item
 * must carry at least four pictures.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.interfaces.AbsInfoItem;

import java.util.List;

public class InfoItem4 extends AbsInfoItem {
    private ViewHolder viewHolder;

    public InfoItem4(Context context) {
        super(context);
    }

    class ViewHolder {
        LinearLayout topLay;
        ImageView estLogo;
        TextView title;
        TextView timeAndFrom;
        TextView content;
        ImageView image01,image02,image03,image04;
        TextView tZan;
        ImageView imgZan;
        FrameLayout shareLayout;
        LinearLayout zanLayout;
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        // A new view is inflated and its thirteen widgets looked up only when none is offered for
        // reuse. The holder is then kept in the tag for later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info4, null);
            viewHolder = new ViewHolder();
            viewHolder.topLay = (LinearLayout) convertView.findViewById(R.id.topLay);
            viewHolder.estLogo = (ImageView) convertView.findViewById(R.id.estLogo);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.timeAndFrom = (TextView) convertView.findViewById(R.id.timeAndFrom);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.image01 = (ImageView) convertView.findViewById(R.id.image01);
            viewHolder.image02 = (ImageView) convertView.findViewById(R.id.image02);
            viewHolder.image03 = (ImageView) convertView.findViewById(R.id.image03);
            viewHolder.image04 = (ImageView) convertView.findViewById(R.id.image04);
            viewHolder.tZan = (TextView) convertView.findViewById(R.id.tZan);
            viewHolder.imgZan = (ImageView) convertView.findViewById(R.id.imgZan);
            viewHolder.shareLayout = (FrameLayout) convertView.findViewById(R.id.shareLayout);
            viewHolder.zanLayout = (LinearLayout) convertView.findViewById(R.id.zanLayout);
            convertView.setTag(viewHolder);
        } else {
            // The recycled view must come from this row's layout, or the cast from the tag fails.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //加载logo
        setEstLogo(viewHolder.estLogo);
        setTextView(viewHolder.title,info.getInfoTitle());
        setTimeAndFrom(viewHolder.timeAndFrom);
        setContent(viewHolder.content);
        setZanNum(viewHolder.tZan);
        //加载图片
        final List<ProductImg> imgList=info.getImgs();
        // Indices 0 to 3 are read without a size check. Fewer than four pictures makes get throw
        // IndexOutOfBoundsException, and a fifth or later picture is not displayed.
        setImages(viewHolder.image01,imgList.get(0).getImgUrl());
        setImages(viewHolder.image02,imgList.get(1).getImgUrl());
        setImages(viewHolder.image03,imgList.get(2).getImgUrl());
        setImages(viewHolder.image04,imgList.get(3).getImgUrl());
        //点击事件
        viewHolder.topLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEstDetail();
            }
        });
        viewHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickZan(viewHolder.imgZan,viewHolder.tZan);
            }
        });
        viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each slot passes its own position, so tapping the bottom-right picture (image04)
                // opens the browser at index 3 of the captured list.
                ImageBrower(0, imgList);
            }
        });
        viewHolder.image02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(1, imgList);
            }
        });
        viewHolder.image03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(2, imgList);
            }
        });
        viewHolder.image04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(3, imgList);
            }
        });
        
        return convertView;
    }
}

/*
 * Builds a fixed four-picture grid from the inherited image list. getView inflates the layout,
 * loads the first four entries' URLs through setImages, and gives each picture a listener that
 * opens ImageBrower at that picture's index over the same list.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.AbsInfoImg;

/**
 * 四图
 */

public class InfoImg4 extends AbsInfoImg {


    public InfoImg4(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        ViewHolder viewHolder = new ViewHolder();
        // Each call inflates a new view into the inherited convertView field, so the holder stays
        // local and is never attached as a tag.
        convertView = inflater.inflate(R.layout.layout_infoimg4, null);
        viewHolder.image01=(ImageView) convertView.findViewById(R.id.image01);
        viewHolder.image02=(ImageView) convertView.findViewById(R.id.image02);
        viewHolder.image03=(ImageView) convertView.findViewById(R.id.image03);
        viewHolder.image04=(ImageView) convertView.findViewById(R.id.image04);
        //加载图片
        setImages(viewHolder.image01,list.get(0).getImgUrl());
        // Entries 0 to 3 are read unconditionally, so the list must hold at least four items; with
        // fewer, get throws IndexOutOfBoundsException before any listener is set.
        setImages(viewHolder.image02,list.get(1).getImgUrl());
        setImages(viewHolder.image03,list.get(2).getImgUrl());
        setImages(viewHolder.image04,list.get(3).getImgUrl());
        //设置点击事件
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index matches the grid position, so tapping the third picture opens the
                // browser at entry 2 of the whole list.
                ImageBrower(0,list);
            }
        });
        viewHolder.image02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(1,list);
            }
        });
        viewHolder.image03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(2,list);
            }
        });
        viewHolder.image04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(3,list);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image01,image02,image03,image04;
    }

}

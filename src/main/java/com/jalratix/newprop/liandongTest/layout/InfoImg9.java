/*
 * Builds a grid of up to nine pictures from the inherited image list. getView inflates the
 * nine-slot layout, then calls loadingImg once per slot, which either loads the matching entry or
 * hides the slot when the list runs out. Every slot then gets a listener that opens ImageBrower at
 * its own index over the whole list. Lists shorter than nine are therefore handled by collapsing
 * the unused slots rather than failing.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.interfaces.AbsInfoImg;

import java.util.List;

/**
 * 九图
 */

public class InfoImg9 extends AbsInfoImg {

    public InfoImg9(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        ViewHolder viewHolder = new ViewHolder();
        // A fresh view is inflated on every call and stored in the inherited convertView field;
        // the holder is local and not kept as a tag.
        convertView = inflater.inflate(R.layout.layout_infoimg9, null);
        viewHolder.image01=(ImageView) convertView.findViewById(R.id.image01);
        viewHolder.image02=(ImageView) convertView.findViewById(R.id.image02);
        viewHolder.image03=(ImageView) convertView.findViewById(R.id.image03);
        viewHolder.image04=(ImageView) convertView.findViewById(R.id.image04);
        viewHolder.image05=(ImageView) convertView.findViewById(R.id.image05);
        viewHolder.image06=(ImageView) convertView.findViewById(R.id.image06);
        viewHolder.image07=(ImageView) convertView.findViewById(R.id.image07);
        viewHolder.image08=(ImageView) convertView.findViewById(R.id.image08);
        viewHolder.image09=(ImageView) convertView.findViewById(R.id.image09);
        // The size is read once and passed to every loadingImg call, so all nine slots are checked
        // against the same count.
        int picsize = list.size();
        // The loop index picks the holder field through the switch and also serves as the list
        // position. With five entries, slots 0 to 4 load images and slots 5 to 8 are hidden.
        // Entries past the ninth are never shown.
        for(int i=0;i<9;i++){
            switch (i){
                case 0:
                    loadingImg(viewHolder.image01,list,picsize,i);
                    break;
                case 1:
                    loadingImg(viewHolder.image02,list,picsize,i);
                    break;
                case 2:
                    loadingImg(viewHolder.image03,list,picsize,i);
                    break;
                case 3:
                    loadingImg(viewHolder.image04,list,picsize,i);
                    break;
                case 4:
                    loadingImg(viewHolder.image05,list,picsize,i);
                    break;
                case 5:
                    loadingImg(viewHolder.image06,list,picsize,i);
                    break;
                case 6:
                    loadingImg(viewHolder.image07,list,picsize,i);
                    break;
                case 7:
                    loadingImg(viewHolder.image08,list,picsize,i);
                    break;
                case 8:
                    loadingImg(viewHolder.image09,list,picsize,i);
                    break;
            }
        }
        //设置点击事件
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        viewHolder.image05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(4,list);
            }
        });
        viewHolder.image06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(5,list);
            }
        });
        viewHolder.image07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(6,list);
            }
        });
        viewHolder.image08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(7,list);
            }
        });
        viewHolder.image09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(8,list);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image01,image02,image03,image04,image05,image06,image07,image08,image09;
    }



    /**
     * 多图加载方法
     */
    private void loadingImg(ImageView image, List<ProductImg> datas, int picsize, int currentpos){
        // Positions at or past picsize are set GONE rather than INVISIBLE, so they take no space
        // in the grid. For example, picsize 3 hides positions 3 to 8.
        if(currentpos>=picsize){
            image.setVisibility(View.GONE);
        }else {
            image.setVisibility(View.VISIBLE);
            // Only positions below picsize reach datas.get, which keeps this read within the
            // list's range.
            setImages(image,datas.get(currentpos).getImgUrl());
        }
    }

}

/*
 * Builds a list row with a title, time, content and between zero and nine images, reusing a
 * recycled row view when one is passed in. getItemView inflates item_sys9 and caches its views in
 * a ViewHolder stored as the row's tag, or reads that holder back on reuse. It fills the text
 * fields, then runs each of the nine slots through loadingImg, which loads or collapses the slot
 * depending on how many images the item has. Finally it sets a click handler per slot that passes
 * the slot's index and the full list to ImageBrower.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.interfaces.AbsSysItem;

import java.util.List;

/**
 * 最多9张图片的item
 */

public class SysItem9 extends AbsSysItem {
    /**
     * Overwritten on each call with the holder of the row being bound.
     */
    private ViewHolder viewHolder;

    public SysItem9(Context context) {
        super(context);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        // The first bind of a row inflates the layout and performs all the view lookups once;
        // later binds reuse the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys9, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.image01 = (ImageView) convertView.findViewById(R.id.image01);
            viewHolder.image02 = (ImageView) convertView.findViewById(R.id.image02);
            viewHolder.image03 = (ImageView) convertView.findViewById(R.id.image03);
            viewHolder.image04 = (ImageView) convertView.findViewById(R.id.image04);
            viewHolder.image05 = (ImageView) convertView.findViewById(R.id.image05);
            viewHolder.image06 = (ImageView) convertView.findViewById(R.id.image06);
            viewHolder.image07 = (ImageView) convertView.findViewById(R.id.image07);
            viewHolder.image08 = (ImageView) convertView.findViewById(R.id.image08);
            viewHolder.image09 = (ImageView) convertView.findViewById(R.id.image09);
            convertView.setTag(viewHolder);
        } else {
            // A reused convertView must have been produced by this class, since only then does its
            // tag hold this ViewHolder type.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setTextView(viewHolder.title, info.getInfoTitle());
        // Unlike the title, time and content receive only the view, so their values are read
        // inside the base class.
        setTime(viewHolder.time);
        setContent(viewHolder.content);

        // Final so the click listeners can capture it; it must be non-null because size() is
        // called on it directly.
        final List<ProductImg> imgList = info.getImgs();
        int size = imgList.size();
        // The switch maps index i to its slot field, and loadingImg compares i with size. With
        // size 2, slots 0 and 1 are shown and loaded and slots 2 to 8 are collapsed; with size 0,
        // all nine are collapsed and no image is loaded.
        for (int i = 0; i < 9; i++) {
            switch (i) {
                case 0:
                    loadingImg(viewHolder.image01,imgList,size,i);
                    break;
                case 1:
                    loadingImg(viewHolder.image02,imgList,size,i);
                    break;
                case 2:
                    loadingImg(viewHolder.image03,imgList,size,i);
                    break;
                case 3:
                    loadingImg(viewHolder.image04,imgList,size,i);
                    break;
                case 4:
                    loadingImg(viewHolder.image05,imgList,size,i);
                    break;
                case 5:
                    loadingImg(viewHolder.image06,imgList,size,i);
                    break;
                case 6:
                    loadingImg(viewHolder.image07,imgList,size,i);
                    break;
                case 7:
                    loadingImg(viewHolder.image08,imgList,size,i);
                    break;
                case 8:
                    loadingImg(viewHolder.image09,imgList,size,i);
                    break;
            }
        }

        // Listeners are reassigned on every bind so they refer to the current item's list; a tap
        // on the slot at position n passes index n, and collapsed slots receive no taps.
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(0,imgList);
            }
        });
        viewHolder.image02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(1,imgList);
            }
        });
        viewHolder.image03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(2,imgList);
            }
        });
        viewHolder.image04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(3,imgList);
            }
        });
        viewHolder.image05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(4,imgList);
            }
        });
        viewHolder.image06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(5,imgList);
            }
        });
        viewHolder.image07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(6,imgList);
            }
        });
        viewHolder.image08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(7,imgList);
            }
        });
        viewHolder.image09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(8,imgList);
            }
        });
        return convertView;
    }

    /**
     * Slots at or past size are set to GONE so they take no room. The rest are set back to VISIBLE
     * before loading, because a recycled row may still have slots collapsed by an earlier item
     * with fewer images.
     */
    private void loadingImg(ImageView imageView,List<ProductImg> imgs,int size,int current){
        if(current>=size){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            setImages(imageView, imgs.get(current).getImgUrl());
        }
    }


    /**
     * Cached child views of one item_sys9 row; image01 to image09 correspond to indexes 0 to 8 in
     * the loop and the click handlers.
     */
    class ViewHolder {

        TextView title;
        TextView time;
        TextView content;

        ImageView image01;
        ImageView image02;
        ImageView image03;
        ImageView image04;
        ImageView image05;
        ImageView image06;
        ImageView image07;
        ImageView image08;
        ImageView image09;
    }

}

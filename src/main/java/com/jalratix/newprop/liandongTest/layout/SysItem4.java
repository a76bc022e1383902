/*
 * Builds a list row that always shows four images, reusing a recycled row view when given one.
 * getItemView inflates item_sys4 and caches its views in a ViewHolder tag on first use, or reads
 * that holder back on reuse. It then fills the title, time, content and the four image slots, and
 * sets one click handler per slot.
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
 * 4张图片的item
 */

public class SysItem4 extends AbsSysItem {
    private ViewHolder viewHolder;

    public SysItem4(Context context) {
        super(context);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views are looked up once and kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys4, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.image01 = (ImageView) convertView.findViewById(R.id.image01);
            viewHolder.image02 = (ImageView) convertView.findViewById(R.id.image02);
            viewHolder.image03 = (ImageView) convertView.findViewById(R.id.image03);
            viewHolder.image04 = (ImageView) convertView.findViewById(R.id.image04);
            convertView.setTag(viewHolder);
        } else {
            // A reused view must have come from this class, or its tag will not hold this
            // ViewHolder type.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setTextView(viewHolder.title, info.getInfoTitle());
        setTime(viewHolder.time);
        setContent(viewHolder.content);

        // getImgs must return a non-null list with at least four entries, since indexes 0 to 3 are
        // read directly. A shorter list throws IndexOutOfBoundsException, and entries past the
        // fourth are never shown.
        final List<ProductImg> imgList = info.getImgs();
        setImages(viewHolder.image01, imgList.get(0).getImgUrl());
        setImages(viewHolder.image02, imgList.get(1).getImgUrl());
        setImages(viewHolder.image03, imgList.get(2).getImgUrl());
        setImages(viewHolder.image04, imgList.get(3).getImgUrl());

        // Handlers are replaced on every bind, so each slot passes its own fixed index with the
        // current item's list to ImageBrower.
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
        return convertView;
    }

    /**
     * No slot visibility is changed here, so all four image views stay as the layout defines them.
     */
    class ViewHolder {

        TextView title;
        TextView time;
        TextView content;

        ImageView image01;
        ImageView image02;
        ImageView image03;
        ImageView image04;
    }

}

/*
 * Builds the list row for a system message with one picture, using the same holder-in-tag
 * recycling as the pictureless row plus an image view. The picture comes from the first entry of
 * info.getImgs(), and tapping it opens ImageBrower at index 0 with the whole list.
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
 * 1张图片的item
 */
public class SysItem1 extends AbsSysItem {
    private ViewHolder viewHolder;

    public SysItem1(Context context) {
        super(context);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys1, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.image01 = (ImageView) convertView.findViewById(R.id.image01);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setTextView(viewHolder.title, info.getInfoTitle());
        setTime(viewHolder.time);
        setContent(viewHolder.content);
        // The list must hold at least one entry, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        final List<ProductImg> imgList = info.getImgs();
        setImages(viewHolder.image01, imgList.get(0).getImgUrl());
        // The listener is set again on every bind, so a recycled row opens the pictures of the
        // item it now shows, not those of the item it showed before.
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(0, imgList);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView title, content, time;
        ImageView image01;
    }
}

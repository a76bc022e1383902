/*
 * Builds a view that shows a single picture. It inflates layout_infoimg1 on every call and loads
 * the first entry of the inherited list into it. Tapping the picture opens the image browser at
 * index 0 over the whole list.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.AbsInfoImg;

public class InfoImg1 extends AbsInfoImg {

    public InfoImg1(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(LayoutInflater li) {
        // Nothing is recycled here: each call inflates a new view and assigns it to the
        // convertView field, replacing the one from any earlier call.
        ViewHolder viewHolder = new ViewHolder();
        convertView = li.inflate(R.layout.layout_infoimg1, null);
        viewHolder.image01 = convertView.findViewById(R.id.image01);
        // list must hold at least one entry, or get(0) throws.
        setImages(viewHolder.image01, list.get(0).getImgUrl());
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(0, list);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image01;
    }
}

/*
 * Binds an info row with a single picture. It recycles views and fills text exactly as the
 * text-only row does. In addition, the image slot loads the first entry of the item's picture list
 * and, when tapped, opens ImageBrower at index 0 over that list. The item's picture list must
 * therefore be non-empty whenever the row is bound.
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
import com.jalratix.newprop.liandongTest.interfaces.AbsInfoItem;

public class InfoItem1 extends AbsInfoItem {
    private ViewHolder viewHolder;

    public InfoItem1(Context context) {
        super(context);
    }

    class ViewHolder {
        LinearLayout topLay;
        ImageView estLogo;
        TextView title;
        TextView timeAndFrom;
        TextView content;
        ImageView image;
        TextView tZan;
        ImageView imgZan;
        FrameLayout shareLayout;
        LinearLayout zanLayout;
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        // Inflation and the findViewById lookups happen only for a new view. Later calls reuse the
        // holder saved in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info1, null);
            viewHolder = new ViewHolder();
            viewHolder.topLay=(LinearLayout) convertView.findViewById(R.id.topLay);
            viewHolder.estLogo = (ImageView) convertView.findViewById(R.id.estLogo);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.timeAndFrom = (TextView) convertView.findViewById(R.id.timeAndFrom);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.tZan = (TextView) convertView.findViewById(R.id.tZan);
            viewHolder.imgZan=(ImageView) convertView.findViewById(R.id.imgZan);
            viewHolder.shareLayout=(FrameLayout) convertView.findViewById(R.id.shareLayout);
            viewHolder.zanLayout=(LinearLayout) convertView.findViewById(R.id.zanLayout);
            convertView.setTag(viewHolder);
        } else {
            // The cast requires that the recycled view was inflated from this row's layout,
            // because the tag must hold this ViewHolder type.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //加载logo
        setEstLogo(viewHolder.estLogo);
        setTextView(viewHolder.title,info.getInfoTitle());
        setTimeAndFrom(viewHolder.timeAndFrom);
        setContent(viewHolder.content);
        setZanNum(viewHolder.tZan);
        //加载图片
        setImages(viewHolder.image,info.getImgs().get(0).getImgUrl());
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
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info.getImgs() is evaluated when the picture is tapped, so the browser receives
                // the list of whatever item this instance holds at that moment.
                ImageBrower(0, info.getImgs());
            }
        });
        return convertView;
    }
}

/*
 * Binds one text-only info row for a list adapter. getItemView inflates the row layout only when
 * no view is offered for reuse, and caches its widgets in a ViewHolder stored as the view's tag.
 * On every call it refills the logo, title, time/source, content and like count through inherited
 * helpers. It then re-attaches the listeners for opening the detail page, liking and sharing.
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

public class InfoItem0 extends AbsInfoItem {
    private ViewHolder viewHolder;

    public InfoItem0(Context context) {
        super(context);
    }

    class ViewHolder {
        LinearLayout topLay;
        ImageView estLogo;
        TextView title;
        TextView timeAndFrom;
        TextView content;
        TextView tZan;
        ImageView imgZan;
        FrameLayout shareLayout;
        LinearLayout zanLayout;
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        // A null convertView means there is no view to recycle, so the layout is inflated and the
        // holder built. Otherwise the holder is recovered from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info0, null);
            viewHolder = new ViewHolder();
            viewHolder.topLay=(LinearLayout) convertView.findViewById(R.id.topLay);
            viewHolder.estLogo = (ImageView) convertView.findViewById(R.id.estLogo);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.timeAndFrom = (TextView) convertView.findViewById(R.id.timeAndFrom);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.tZan = (TextView) convertView.findViewById(R.id.tZan);
            viewHolder.imgZan=(ImageView) convertView.findViewById(R.id.imgZan);
            viewHolder.shareLayout=(FrameLayout) convertView.findViewById(R.id.shareLayout);
            viewHolder.zanLayout=(LinearLayout) convertView.findViewById(R.id.zanLayout);
            // Storing the holder as the tag is what lets later calls skip the findViewById lookups
            // for a recycled view.
            convertView.setTag(viewHolder);
        } else {
            // The cast assumes the recycled view came from this same layout, since only views
            // built here carry this ViewHolder type as their tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //加载logo
        setEstLogo(viewHolder.estLogo);
        setTextView(viewHolder.title,info.getInfoTitle());
        setTimeAndFrom(viewHolder.timeAndFrom);
        setContent(viewHolder.content);
        setZanNum(viewHolder.tZan);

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

        return convertView;
    }
}

/*
 * Builds the list row for a system message without pictures. It inflates item_sys0 once, caches
 * the title, content and time views in a holder kept in the view's tag, and fills them from the
 * inherited info on every call.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.AbsSysItem;

/**
 * 无图片的item
 */
public class SysItem0 extends AbsSysItem {
    private ViewHolder viewHolder;

    public SysItem0(Context context) {
        super(context);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse. Otherwise the holder stored
        // by an earlier call is reused, so findViewById runs only once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys0, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setTextView(viewHolder.title, info.getInfoTitle());
        setTime(viewHolder.time);
        setContent(viewHolder.content);
        return convertView;
    }

    class ViewHolder {
        TextView title, content, time;
    }
}

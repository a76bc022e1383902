/*
 * Feeds a list with estate notices, one Push per row. For each row, getView decodes the push's
 * JSON content into a PushContent4Est with a shared Gson, picks a label from the push category and
 * formats the create time with CustomUtil. A click on the row starts EstDetailActivity with the
 * estate id under the extra "ESTID".
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.bean.Push;
import com.jalratix.newprop.liandongTest.bean.PushContent4Est;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

/**
 * 楼盘通知：新楼盘（11）、楼盘更新（12）、推荐楼盘（13），点击打开楼盘
 */
public class Notice02Adapter extends BaseAdapter {
    /**
     * Static, so every adapter and every bind share one parser instead of building a new one per
     * row.
     */
    private static final Gson mGson = new Gson();
    private Context context;
    private List<Push> list;

    public Notice02Adapter(Context context, List<Push> list) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so rows follow later changes to it
        // once the list view is told to refresh.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is used as it is; the three texts and the click listener are all set
            // again below, so nothing of its old push remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice02, parent, false);
        }
        Push push = list.get(position);
        final PushContent4Est est = mGson.fromJson(push.getPushContent(), PushContent4Est.class);
        // Category 11 gives the new-estate label and 12 the update label; any other value, 13 or
        // not, falls through to the recommended-estate label.
        String kind = push.getCategory() == 11 ? "新楼盘上线" : push.getCategory() == 12 ? "楼盘信息更新" : "推荐楼盘";
        ((TextView) convertView.findViewById(R.id.estName)).setText(est.getEstName());
        ((TextView) convertView.findViewById(R.id.content)).setText(kind);
        ((TextView) convertView.findViewById(R.id.time)).setText(CustomUtil.replymodDate(Long.parseLong(push.getCreateTime())));
        // The listener captures this bind's decoded estate, so replacing it on every bind keeps a
        // reused row opening the estate it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EstDetailActivity.class);
                intent.putExtra("ESTID", est.getEstId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}

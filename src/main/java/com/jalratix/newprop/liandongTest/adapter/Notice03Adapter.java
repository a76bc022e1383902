/*
 * Feeds a list with client notices about changes in registration status, one Push per row. getView
 * decodes the push content into a PushContent4Reg, shows its estate name, then the customer name
 * and status name, and the formatted create time. It inflates the same item_notice02 layout as the
 * estate notices, so the estName, content and time ids are bound the same way. A click on a row
 * starts ClientDetailActivity with the customer id under the extra "CUSID".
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
import com.jalratix.newprop.liandongTest.activity.navigate3.ClientDetailActivity;
import com.jalratix.newprop.liandongTest.bean.Push;
import com.jalratix.newprop.liandongTest.bean.PushContent4Reg;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

/**
 * 客户通知：报备状态的变化，点击打开客户
 */
public class Notice03Adapter extends BaseAdapter {
    private static final Gson mGson = new Gson();
    private Context context;
    private List<Push> list;

    public Notice03Adapter(Context context, List<Push> list) {
        this.context = context;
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
            // This is the estate-notice row layout; only the texts put into it differ.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice02, parent, false);
        }
        Push push = list.get(position);
        // Decoded again on every bind, with nothing cached. The content line joins customer name
        // and status name with one space, e.g. name A and status B show as "A B".
        final PushContent4Reg reg = mGson.fromJson(push.getPushContent(), PushContent4Reg.class);
        ((TextView) convertView.findViewById(R.id.estName)).setText(reg.getEst().getEstName());
        ((TextView) convertView.findViewById(R.id.content)).setText(reg.getReg().getCustomerName() + " "
                + reg.getReg().getRegistStatusName());
        ((TextView) convertView.findViewById(R.id.time)).setText(CustomUtil.replymodDate(Long.parseLong(push.getCreateTime())));
        // The listener keeps this bind's decoded push, so a reused row opens the customer it
        // currently shows rather than an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClientDetailActivity.class);
                intent.putExtra("CUSID", reg.getCusId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}

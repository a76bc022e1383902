package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Estate;

import java.util.List;

/**
 * 输入时联想出的楼盘
 */
public class AutoSearchEstAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference. Changes to it show only after notifyDataSetChanged.
     */
    private Context context;
    private List<Estate> list;

    public AutoSearchEstAdapter(Context context, List<Estate> list) {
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

    /**
     * Rows are reused, so the name is set on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // item_singletext must have a TextView with id text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_singletext, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(list.get(position).getEstName());
        return convertView;
    }
}

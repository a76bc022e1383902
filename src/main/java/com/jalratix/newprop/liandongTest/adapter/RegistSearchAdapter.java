/*
 * Shows a list of estate names, one SearchEstateBean per row, in the single-text row layout. Only
 * getEstName is shown; the id, type and other fields stay in the bean, which getItem hands back
 * for a position.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.SearchEstateBean;

import java.util.List;

/**
 * 楼盘名称列表（搜索历史、可报备楼盘）
 */
public class RegistSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so rows follow the caller's list after a refresh.
     */
    private List<SearchEstateBean> list;

    public RegistSearchAdapter(Context context, List<SearchEstateBean> list) {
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
            // item_singletext is inflated only when no row is recycled; the name is set on every
            // bind, so a reused row never keeps an old name.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_singletext, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(list.get(position).getEstName());
        return convertView;
    }
}

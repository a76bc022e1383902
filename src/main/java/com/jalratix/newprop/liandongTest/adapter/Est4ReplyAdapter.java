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

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 点评选楼盘：附近楼盘和历史搜索两组，各有一个悬停的组头
 */
public class Est4ReplyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    private List<SearchEstateBean> list;

    public Est4ReplyAdapter(Context context, List<SearchEstateBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_singletext, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(list.get(position).getEstName());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cityheader, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(list.get(position).getHead());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return list.get(position).getC();
    }
}

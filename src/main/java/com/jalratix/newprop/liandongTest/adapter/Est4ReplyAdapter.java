package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.SearchEstateBean;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 点评选楼盘：附近楼盘和历史搜索两组，各有一个悬停的组头
 */
public class Est4ReplyAdapter extends RegistSearchAdapter implements StickyListHeadersAdapter {

    /**
     * Rows come from RegistSearchAdapter. getItem must return a SearchEstateBean, or the casts
     * below fail.
     */
    public Est4ReplyAdapter(Context context, List<SearchEstateBean> list) {
        super(context, list);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cityheader, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(((SearchEstateBean) getItem(position)).getHead());
        return convertView;
    }

    /**
     * Rows with the same getC share one header. The group headers group only neighbouring rows, so
     * rows of one group must sit together.
     */
    @Override
    public long getHeaderId(int position) {
        return ((SearchEstateBean) getItem(position)).getC();
    }
}

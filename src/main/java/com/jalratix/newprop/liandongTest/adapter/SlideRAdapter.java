/*
 * Shows the options of a right-side filter menu as check boxes, one SlideSelect per row. Each bind
 * takes the box's text and checked state from the bean, so the bean's select flag alone decides
 * which rows are ticked, and any number may be ticked at once.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.SlideSelect;

import java.util.List;

/**
 * 右侧筛选菜单的选项，可多选
 */
public class SlideRAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; ticks shown follow the beans in this list after a refresh.
     */
    private List<SlideSelect> list;

    public SlideRAdapter(Context context, List<SlideSelect> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_slide, parent, false);
        }
        CheckBox name = (CheckBox) convertView.findViewById(R.id.name);
        name.setText(list.get(position).getName());
        // Set on every bind so a recycled box loses its old tick; nothing in this adapter writes a
        // tick back into the bean.
        name.setChecked(list.get(position).isSelect());
        return convertView;
    }
}

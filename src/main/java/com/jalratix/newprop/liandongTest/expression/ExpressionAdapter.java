/*
 * Fills a grid with expression images, one ImageView per ExpressionBean, each cell 30 dp square.
 * No layout is inflated; the cells are plain image views made in code.
 */
package com.jalratix.newprop.liandongTest.expression;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情格子：每格一张表情图
 */
public class ExpressionAdapter extends BaseAdapter {
    private Context context;
    private List<ExpressionBean> list;

    public ExpressionAdapter(Context context, List<ExpressionBean> list) {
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
        // Cells are bare ImageViews, so a recycled view is cast straight back to one.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 30 dp in pixels: density 2.0 gives 60 px and density 1.5 gives 45; the cast drops
            // any fraction.
            int size = (int) (30 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            // AbsListView.LayoutParams, the type a grid expects of its children.
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        int id = list.get(position).getId();
        // An id of 0 clears the image, so a recycled cell showing another icon turns blank instead
        // of keeping it.
        if (id != 0) {
            imageView.setImageResource(id);
        } else {
            imageView.setImageDrawable(null);
        }
        return imageView;
    }
}

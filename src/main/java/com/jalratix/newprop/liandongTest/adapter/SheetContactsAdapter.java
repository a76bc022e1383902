/*
 * Shows the given strings as the rows of an action sheet, one row per array element, in array
 * order.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;

/**
 * One row of text for each choice of an action sheet.
 */
public class SheetContactsAdapter extends BaseAdapter {
    /**
     * Must not be null, since getCount reads its length; the array is kept by reference, not
     * copied.
     */
    private String[] items;

    public SheetContactsAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so element i of the array has id i.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated from the parent's context, as the adapter keeps none; the text is set on
            // every bind.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actionsheet, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(items[position]);
        return convertView;
    }
}

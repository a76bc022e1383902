/*
 * Shows the options of one filter popup column as text rows and marks at most one of them as
 * chosen. The chosen index lives in pos, set through setPos, and getView compares each position
 * with it to pick the text and background colours. Changes to pos or the colours show only when
 * rows are bound again, for example after notifyDataSetChanged.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;

import java.util.List;

/**
 * 筛选弹窗的一列选项；选中的一行用 setBgColorOn / setTextColorOn 的颜色标出
 */
public class PopupListAdapter extends BaseAdapter {
    private List<String> values;
    private Context context;
    /**
     * -1 matches no position, so no row is marked until setPos is called.
     */
    private int pos = -1;
    /**
     * Colours are ARGB ints; both defaults are fully opaque.
     */
    private int bgColorOn = 0xfff2f2f2;
    private int textColorOn = 0xfff68604;

    public PopupListAdapter(List<String> values, Context context) {
        this.values = values;
        this.context = context;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setBgColorOn(int bgColorOn) {
        this.bgColorOn = bgColorOn;
    }

    public void setTextColorOn(int textColorOn) {
        this.textColorOn = textColorOn;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popup_list_item, parent, false);
        }
        TextView popValue = (TextView) convertView.findViewById(R.id.popValue);
        popValue.setText(values.get(position));
        // Both colours are set on every bind, so a recycled row that was marked returns to grey
        // text. Example: with pos 2, row 2 gets textColorOn and bgColorOn while rows 0 and 1 get
        // 0xff666666 and 0x00000000.
        popValue.setTextColor(position == pos ? textColorOn : 0xff666666);
        // Alpha 0, so unmarked rows let the list's own background show.
        convertView.setBackgroundColor(position == pos ? bgColorOn : 0x00000000);
        return convertView;
    }
}

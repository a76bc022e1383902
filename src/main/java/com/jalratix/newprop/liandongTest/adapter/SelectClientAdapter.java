/*
 * Shows customers to choose from, each row with the user name and the mobile number. The adapter
 * keeps no Context of its own; it inflates rows from the parent's context, so it is built from the
 * list alone.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Customer;

import java.util.List;

/**
 * 选择客户：姓名和手机号
 */
public class SelectClientAdapter extends BaseAdapter {
    private List<Customer> list;

    public SelectClientAdapter(List<Customer> list) {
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
            // parent.getContext() gives the inflater the context of the list view that hosts the
            // rows.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectclient, parent, false);
        }
        // getItem returns this same Customer object for the position, so a picked row maps
        // straight back to its customer.
        Customer customer = list.get(position);
        ((TextView) convertView.findViewById(R.id.clientName)).setText(customer.getUserName());
        ((TextView) convertView.findViewById(R.id.clientMobile)).setText(customer.getMobile());
        return convertView;
    }
}

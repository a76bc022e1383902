/*
 * Lists customer follow-up records, choosing one of four row builders by the number of images a
 * record has. Each getView call creates a fresh GenJinItem of the matching kind and gives it the
 * record and the previous row's month text. The item then builds a new view or reuses convertView.
 * The shared sbMonth buffer is rebuilt at the start of every call, so it only carries a value
 * within a single getView call.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalratix.newprop.liandongTest.bean.CustomerFollow;
import com.jalratix.newprop.liandongTest.layout.GenJinItem0;
import com.jalratix.newprop.liandongTest.layout.GenJinItem1;
import com.jalratix.newprop.liandongTest.layout.GenJinItem4;
import com.jalratix.newprop.liandongTest.layout.GenJinItem9;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

public class ClientGenJinAdapter extends BaseAdapter {

    /********************************************** Field ************************************************/
    private List<CustomerFollow> list;

    private Context context;
    /**
     * Scratch text for month comparison. It is protected, so subclasses in the same pattern share
     * it, but no value outlives one getView call.
     */
    protected StringBuilder sbMonth = new StringBuilder();// 存储中间月份的变量

    public ClientGenJinAdapter(Context context, List<CustomerFollow> list) {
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
    public int getViewTypeCount() {
        // Must match the four values getItemViewType returns, 0 through 3. The list recycles a
        // convertView only into rows of the same type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list and a record with a null or empty image list both fall to type 0, the
        // builder for rows without images.
        if (list == null || list.size() == 0) {
            return 0;
        }
        List<String> strings = list.get(position).getImgs();
        if (strings == null || strings.size() == 0) {
            return 0;
        }
        // Image counts map as 1 → 1, 4 → 2, and any other positive count, such as 2, 3 or 9, → 3.
        if (strings.size() == 1) {
            return 1;
        } else if (strings.size() == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        CustomerFollow customerFollow = list.get(position);
        // The month buffer carries the previous row's month so a row can hide a repeated month. Row
        // 0 starts clean; other rows load the previous row's month, so the result does not depend
        // on the order in which rows are drawn.
        sbMonth.setLength(0);
        if (position > 0) {
            sbMonth.append(CustomUtil.Format4Date(list.get(position - 1).getCreateTime(), "MM"));
        }
        switch (type) {
            case 0:
                // A new item object is made on every bind. Only the View itself is reused, through
                // convertView, which is already of this type because recycling follows
                // getItemViewType.
                GenJinItem0 item0 = new GenJinItem0(context);
                item0.setCustomerFollow(customerFollow);
                // For row 0 this is an empty string. For later rows it is the previous record's
                // two-digit month.
                item0.setSbMonth(sbMonth.toString());
                convertView =item0.getItemView(convertView,parent,position);
                // After the row is drawn, the buffer holds this row's month.
                sbMonth.setLength(0);
                sbMonth.append(item0.getMonth());
                break;
            case 1:
                GenJinItem1 item1 = new GenJinItem1(context);
                item1.setCustomerFollow(customerFollow);
                item1.setSbMonth(sbMonth.toString());
                convertView =item1.getItemView(convertView,parent,position);
                sbMonth.setLength(0);
                sbMonth.append(item1.getMonth());
                break;
            case 2:
                GenJinItem4 item4 = new GenJinItem4(context);
                item4.setCustomerFollow(customerFollow);
                item4.setSbMonth(sbMonth.toString());
                convertView =item4.getItemView(convertView,parent,position);
                sbMonth.setLength(0);
                sbMonth.append(item4.getMonth());
                break;
            case 3:
                GenJinItem9 item9 = new GenJinItem9(context);
                item9.setCustomerFollow(customerFollow);
                item9.setSbMonth(sbMonth.toString());
                convertView =item9.getItemView(convertView,parent,position);
                sbMonth.setLength(0);
                sbMonth.append(item9.getMonth());
                break;
        }
        return convertView;
    }

}

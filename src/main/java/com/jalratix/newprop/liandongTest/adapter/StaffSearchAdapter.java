/*
 * Shows staff search results with EstContactsAdapter's rows unchanged, passing context and staff
 * list straight to its constructor.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.Staff;

import java.util.List;

/**
 * 案场跟进人搜索结果，行与同事列表相同
 */
public class StaffSearchAdapter extends EstContactsAdapter {

    public StaffSearchAdapter(Context context, List<Staff> list) {
        super(context, list);
    }
}

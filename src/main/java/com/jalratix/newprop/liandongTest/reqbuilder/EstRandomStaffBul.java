/*
 * Builds the EstRandomStaff request for the estate given at construction. It sends the estate id
 * as estId together with a fixed length, and getBean names StaffListBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.StaffListBean;

import java.util.HashMap;
import java.util.Map;

public class EstRandomStaffBul extends BaseReqBul {
    private String EstId;

    public EstRandomStaffBul(Context context, RequestBuilder.ResponseListener listener,String EstId) {
        super(context, listener);
        this.EstId = EstId;
    }

    @Override
    public String getPath() {
        return "EstRandomStaff";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        map.put("estId",EstId);
        // length is always 1 and is put as an Integer, not a string; callers have no setter to
        // change it.
        map.put("length",1);
        return map;
    }

    @Override
    public Class<?> getBean() {
        return StaffListBean.class;
    }
}

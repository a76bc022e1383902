/*
 * Sends a mobile number to the Staff path for the current user under method code 1. The user's
 * staff number is read from UserInfoPrf and placed in the path as a staffNo query string, and the
 * result is decoded into ApproveBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.ApproveBean;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.HashMap;
import java.util.Map;

public class ApproveBul extends BaseReqBul {

    private String Mobile;

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public ApproveBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        // The query string is part of the path, so for a stored staff number 123 getUrl yields the
        // base address followed by Staff?staffNo=123.
        return "Staff?staffNo=" + UserInfoPrf.getUserInfo(mContext).getStaffNo();
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramses = new HashMap<String, Object>();
        paramses.put("Mobile", Mobile);
        return paramses;
    }

    @Override
    public Class<?> getBean() {
        return ApproveBean.class;
    }
}

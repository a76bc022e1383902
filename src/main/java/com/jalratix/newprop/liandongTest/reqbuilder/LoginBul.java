/*
 * Builds the POST login request to "Login" and maps the reply to LoginBean. It sends the staff
 * number and password stored through the two setters. getParams reads both fields only when it
 * runs, so both setters need to be called before the request is built.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

public class LoginBul extends BaseReqBul {
    private String staffNo;
    private String staffPwd;

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public void setStaffPwd(String staffPwd) {
        this.staffPwd = staffPwd;
    }

    public LoginBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "Login";
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Both keys are always present in the map; a setter that was never called leaves its value
        // null rather than dropping the key.
        params.put("StaffNo", staffNo);
        params.put("StaffPwd", staffPwd);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return LoginBean.class;
    }
}

/*
 * Builds the request that deletes one customer. It uses the same Customer path as the list request
 * but with the DELETE method, sends only the id, and parses the reply as IntBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.jalratix.newprop.liandongTest.bean.IntBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除客户
 */
public class DelCustomerBul extends BaseReqBul {
    /**
     * Stays null until setId is called; an unset id goes into the map as null.
     */
    private String id;

    public DelCustomerBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getPath() {
        return "Customer";
    }

    @Override
    public int getMethod() {
        return Request.Method.DELETE;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return IntBean.class;
    }
}

/*
 * Posts a follow-up note and its image strings for one customer to "CustomerFollow" and maps the
 * reply to PostCustomerFollowBean. The caller sets the customer id, the text and the image list,
 * then getParams builds the body.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.PostCustomerFollowBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 提交跟进内容和图片至服务器
 */

public class PostCustomerFollowBul extends BaseReqBul {
    /**
     * This is an int, so if setCustomerId is never called the body carries 0, not a missing value.
     */
    private int CustomerId;
    private String Content;
    private List<String> Imgs;

    public PostCustomerFollowBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setImgs(List<String> imgs) {
        Imgs = imgs;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "CustomerFollow";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("CustomerId", CustomerId);
        params.put("Content", Content);
        // A null or empty list drops the "Imgs" key: a list of two strings is sent, a list of zero
        // is not. Content, by contrast, is always put, even when it is null.
        if (Imgs != null && Imgs.size() > 0) {
            params.put("Imgs", Imgs);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return PostCustomerFollowBean.class;
    }
}

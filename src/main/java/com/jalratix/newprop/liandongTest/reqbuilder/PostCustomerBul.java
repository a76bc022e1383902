/*
 * Sends the imported customers as one POST to "ImportCustomer" and maps the reply to SimpleBean.
 * The whole list set through setList goes under the single "bodys" key.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.PostCustomer;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:向服务器提交导入的客户。
 */
public class PostCustomerBul extends BaseReqBul {

    /**
     * The field holds the caller's own list reference, so changes made to that list before
     * getParams runs are what get sent.
     */
    private List<PostCustomer> list;

    public PostCustomerBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setList(List<PostCustomer> list) {
        this.list = list;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "ImportCustomer";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The list is put as it is; neither null nor an empty list is filtered out, so either one
        // is sent under "bodys".
        params.put("bodys", list);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }
}

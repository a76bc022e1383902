/*
 * Requests a page of push entries from "Push" and maps the reply to PushBean. The constructor sets
 * category to "", page to 1 and length to 10. setPage moves between pages, and getPage lets the
 * caller read the current page before asking for the next one.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.PushBean;

import java.util.HashMap;
import java.util.Map;

public class PushBul extends BaseReqBul {
    private int target;
    private String category;
    private int page;
    /**
     * There is no setter for this field, so every request asks for 10 entries.
     */
    private int length;

    public PushBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
        category = "";
        page = 1;
        length = 10;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    public String getPath() {
        return "Push";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // All four keys are always sent, in lowercase. For example, a fresh instance after
        // setTarget(2) sends target 2, category "", page 1 and length 10.
        params.put("target", target);
        params.put("category", category);
        params.put("page", page);
        params.put("length", length);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return PushBean.class;
    }
}

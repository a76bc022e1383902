/*
 * Builds the request for one news item's detail on path Info, sending only its id and parsing the
 * reply as InfoDetailBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.InfoDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 楼讯详情
 */
public class InfoDetailBul extends BaseReqBul {
    /**
     * Must be set before getParams runs; an unset id goes into the map as null.
     */
    private String id;

    public InfoDetailBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getPath() {
        return "Info";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return map;
    }

    @Override
    public Class<?> getBean() {
        return InfoDetailBean.class;
    }
}

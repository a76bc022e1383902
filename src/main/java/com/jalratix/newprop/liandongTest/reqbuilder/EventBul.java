/*
 * Builds the request that records one app event for the AppEventLog path. The caller sets an event
 * id and an optional value before the request is sent, and getParams turns them into the parameter
 * map. getBean returns null, so no response bean class is given for parsing.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件记录
 */
public class EventBul extends BaseReqBul {

    private String id;
    private String value;

    public EventBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "AppEventLog";
    }

    @Override
    public Map<String, Object> getParams() {
        // Builds a new map on every call, so changes to id or value between calls show up in the
        // next request.
        Map<String, Object> params = new HashMap<>();

        // 事件编号
        params.put("EventNo", id);

        // EventValue is left out when value is null or empty, but EventNo is always put, even when
        // id was never set and is null.
        if (!TextUtils.isEmpty(value)) {
            params.put("EventValue", value);
        }

        return params;
    }

    @Override
    public Class<?> getBean() {
        return null;
    }
}

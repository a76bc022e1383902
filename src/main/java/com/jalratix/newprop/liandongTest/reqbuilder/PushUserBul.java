/*
 * Reads from "PushUser" with no parameters and maps the reply to PushUserBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.PushUserBean;

import java.util.Map;

public class PushUserBul extends BaseReqBul {

    public PushUserBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "PushUser";
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null rather than an empty map, so whatever reads getParams here gets no map at
        // all.
        return null;
    }

    @Override
    public Class<?> getBean() {
        return PushUserBean.class;
    }
}

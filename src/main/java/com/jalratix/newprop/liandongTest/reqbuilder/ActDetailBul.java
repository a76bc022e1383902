/*
 * Fetches one activity's detail from the same Activity path the list builders use. It differs from
 * them by sending only an id parameter and decoding into ActDetailBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.ActDetailBean;

import java.util.HashMap;
import java.util.Map;

public class ActDetailBul extends BaseReqBul {

    private String actId;

    public ActDetailBul(Context context, ResponseListener responseListener, String actId) {
        super(context, responseListener);
        this.actId = actId;
    }

    @Override
    public String getPath() {
        return "Activity";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // actId is set only by the constructor and is put even when it is null.
        params.put("id", actId);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ActDetailBean.class;
    }
}

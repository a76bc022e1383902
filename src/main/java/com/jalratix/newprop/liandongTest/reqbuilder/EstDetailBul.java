/*
 * Builds the Estate-path request for one estate, keyed by the id given at construction. getParams
 * sends it under the key "id", getBean names EstDetailBean, and the method is left to BaseReqBul.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstDetailBean;

import java.util.HashMap;
import java.util.Map;

public class EstDetailBul extends BaseReqBul {
    private String estId;

    public EstDetailBul(Context context, RequestBuilder.ResponseListener listener, String estId) {
        super(context, listener);
        this.estId = estId;
    }
    @Override
    public String getPath() {
        return "Estate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        // There is no setter for the id, so each estate needs its own builder instance.
        map.put("id",estId);
        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstDetailBean.class;
    }
}

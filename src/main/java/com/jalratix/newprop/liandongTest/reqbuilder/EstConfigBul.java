/*
 * Describes a request on the EstConfig path that carries a single estId parameter, with
 * EstConfigBean returned from getBean. The request method is whatever BaseReqBul supplies. Call
 * setEstId before getParams, because the map is built from the field at that moment.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstConfigBean;

import java.util.HashMap;
import java.util.Map;

public class EstConfigBul extends BaseReqBul {
    private String estId;

    public EstConfigBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setEstId(String estId) {
        this.estId = estId;
    }
    @Override
    public String getPath() {
        return "EstConfig";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        // If setEstId was never called, estId is still sent as a key with a null value.
        map.put("estId",estId);
        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstConfigBean.class;
    }
}

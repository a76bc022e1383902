/*
 * Records a visit to one estate by POSTing its id, given at construction, as EstId to the
 * VisitLog_Estate path, and getBean names SimpleBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

public class EstVisitBul extends BaseReqBul {
    private String estId;

    public EstVisitBul(Context context, RequestBuilder.ResponseListener listener, String estId) {
        super(context, listener);
        this.estId = estId;
    }

    /**
     * This override fixes the method at POST regardless of what BaseReqBul would otherwise supply.
     */
    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "VisitLog_Estate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("EstId", estId);
        return map;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }
}

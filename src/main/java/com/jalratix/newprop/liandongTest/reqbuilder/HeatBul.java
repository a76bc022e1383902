/*
 * Builds the hot-estate ranking request for the EstateRank_Hot path, with an optional dpms scope.
 * Responses are parsed into EstBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 热盘排行榜数据
 */
public class HeatBul extends BaseReqBul {

    private Dpms dpms;

    public HeatBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setDpms(Dpms dpms) {
        this.dpms = dpms;
    }

    @Override
    public String getPath() {
        return "EstateRank_Hot";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // _rCnt goes in as its raw value, not as a string, and _index is fixed at 0, so this
        // request always reads from the start of the ranking whatever index the base class holds.
        params.put("_rCnt", _rCnt);
        params.put("_index", 0);

        if (dpms != null) {
            // The scope is added only when setDpms was given a non-null value.
            params.put("_dpms", dpms.get_Dpms());
        }

        return params;
    }

    @Override
    public Class<?> getBean() {
        return EstBean.class;
    }
}

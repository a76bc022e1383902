/*
 * Builds the paged EstateReport query for one estate with an optional filter. It sends estId and
 * filter together with the inherited _rCnt and _index, and getBean names EstateReportBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstateReportBean;

import java.util.HashMap;
import java.util.Map;

public class EstateReportBul extends BaseReqBul {
    private String estId;
    private String filter;

    public EstateReportBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setEstId(String estId) {
        this.estId = estId;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
    @Override
    public String getPath() {
        return "EstateReport";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        // Paging values are put as Integers. estId and filter are put even when null, so if the
        // setters were not called, both keys are present with null values.
        map.put("_rCnt",_rCnt);
        map.put("_index",_index);
        map.put("estId",estId);
        map.put("filter",filter);
        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstateReportBean.class;
    }
}

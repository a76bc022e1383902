/*
 * Builds the EstReport query for the estates named in estIds, sending the inherited _index for
 * paging, and getBean names EstReportBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstReportBean;

import java.util.HashMap;
import java.util.Map;

public class EstReportBul extends BaseReqBul {
    private String estIds;

    public EstReportBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setEstIds(String estIds) {
        this.estIds = estIds;
    }

    @Override
    public String getPath() {
        return "EstReport";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        // The page size is fixed at 50 instead of the inherited _rCnt. Both paging values are put
        // as Integers rather than strings.
        map.put("_rCnt",50);
        map.put("_index",_index);
        map.put("estIds",estIds);
        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstReportBean.class;
    }
}

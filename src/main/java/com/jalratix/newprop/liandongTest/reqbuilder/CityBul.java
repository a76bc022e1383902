/*
 * Fetches a page of cities from the EstCity path into EstCityBean, sending only the inherited
 * paging values.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.EstCityBean;

import java.util.HashMap;
import java.util.Map;

public class CityBul extends BaseReqBul {
    public CityBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "EstCity";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both values go out as strings, so the defaults give _rCnt "10" and _index "0".
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        return params;
    }

    @Override
    public Class<?> getBean() {
        return EstCityBean.class;
    }
}

/*
 * Reads the news list for a single estate from the Info path. It uses the base class paging plus
 * an optional EstId, and results are parsed into InfoListBean, the same bean InfoListBul uses.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.InfoListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取某楼盘楼讯
 */
public class InfoList4EstBul extends BaseReqBul {

    private String EstId;

    public InfoList4EstBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setEstId(String estId) {
        EstId = estId;
    }

    @Override
    public String getPath() {
        return "Info";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Paging counters are sent as strings, taken from the base class at call time.
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        // Only null is checked, so an empty EstId is still sent; an unset EstId drops the estate
        // filter and leaves a plain paged Info request.
        if (null != EstId) {
            params.put("EstId", EstId);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return InfoListBean.class;
    }
}

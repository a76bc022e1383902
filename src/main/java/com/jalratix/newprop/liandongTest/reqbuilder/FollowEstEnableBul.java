/*
 * Queries the same FollowEstate path as FollowEstBul, but narrowed to a single estate id instead
 * of a dpms scope and modDate. It sends the base class paging values and is parsed into the same
 * FollowEstBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.FollowEstBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 重点关注楼盘
 */
public class FollowEstEnableBul extends BaseReqBul {

    private String estId;

    public FollowEstEnableBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setEstId(String estId) {
        this.estId = estId;
    }

    @Override
    public String getPath() {
        return "FollowEstate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        // Here _dpms is the fixed string EstId, not a value taken from a Dpms object as in
        // FollowEstBul.
        params.put("_dpms", "EstId");

        if (!TextUtils.isEmpty(estId)) {
            // Sent only when estId is not empty; the String.valueOf call gives back the same text.
            params.put("estId", String.valueOf(estId));
        }

        return params;
    }

    @Override
    public Class<?> getBean() {
        return FollowEstBean.class;
    }
}

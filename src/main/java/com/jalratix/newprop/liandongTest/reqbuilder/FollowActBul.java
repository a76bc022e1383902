/*
 * Builds the follow-up record query for the FollowAct path. Paging comes from the base class
 * fields _rCnt and _index. Callers may also set a dpms scope, a modDate and a title, and each one
 * becomes a filter only when it is present. Results are always sorted by ModDate and are parsed
 * into LastFollowActBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.LastFollowActBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟进记录读取
 */
public class FollowActBul extends BaseReqBul {

    private Dpms dpms;
    private String modDate;
    private String title;

    public FollowActBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setDpms(Dpms dpms) {
        this.dpms = dpms;
    }

    public void setModDate(String modDate) {
        this.modDate = modDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPath() {
        return "FollowAct";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The paging counters are turned into strings here, unlike HeatBul, which sends _rCnt as a
        // raw value.
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        params.put("_sort", "ModDate");

        // modDate and title are skipped when null or empty; the parameter key modDate is lower
        // camel case, while the sort value is ModDate.
        if (!TextUtils.isEmpty(modDate)) {
            params.put("modDate", modDate);
        }

        if (dpms != null) {
            // Only the string from dpms.get_Dpms() is sent, under the key _dpms.
            params.put("_dpms", dpms.get_Dpms());
        }

        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return LastFollowActBean.class;
    }
}

/*
 * Builds the query for followed estates on the FollowEstate path, paged by the base class _rCnt
 * and _index and sorted by ModDate. An optional modDate and dpms narrow the results. Responses are
 * parsed into FollowEstBean, the same bean FollowEstEnableBul uses for this path.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.FollowEstBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 重点关注楼盘
 */
public class FollowEstBul extends BaseReqBul {

    private Dpms dpms;
    private String modDate;

    public FollowEstBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setDpms(Dpms dpms) {
        this.dpms = dpms;
    }

    public void setModDate(String modDate) {
        this.modDate = modDate;
    }

    @Override
    public String getPath() {
        return "FollowEstate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Paging values are sent as strings; the sort key is fixed, so callers cannot change the
        // order.
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        params.put("_sort", "ModDate");

        // Each filter is added only when it is set: modDate when it is not empty, and dpms when it
        // is not null, through its get_Dpms() value.
        if (!TextUtils.isEmpty(modDate)) {
            params.put("modDate", modDate);
        }

        if (dpms != null) {
            params.put("_dpms", dpms.get_Dpms());
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return FollowEstBean.class;
    }
}

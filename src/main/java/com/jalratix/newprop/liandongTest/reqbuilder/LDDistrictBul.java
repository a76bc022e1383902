/*
 * Queries the EstCity path for districts. The body always carries cityId 0, and the chosen city
 * travels in the CityId header, which is added on top of the shared headers. Responses are parsed
 * into DistrictBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.application.Headers;
import com.jalratix.newprop.liandongTest.bean.DistrictBean;

import java.util.HashMap;
import java.util.Map;

/**
 * APP 区域查询
 * 当前城市写在header
 */
public class LDDistrictBul extends BaseReqBul {

    private String ciTyId;

    public LDDistrictBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setCiTyId(String ciTyId) {
        this.ciTyId = ciTyId;
    }

    @Override
    public String getPath() {
        return "EstCity";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Fixed at 0 no matter which city is chosen; setCiTyId only affects the header.
        params.put("cityId", "0");
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Builds on the map returned by Headers.getHttpHead and then puts CityId as set. Unlike
        // LDEstListBul, there is no empty fallback, so an unset id is put as null.
        Map<String, String> headers = Headers.getHttpHead(mContext);
        headers.put("CityId", ciTyId);
        return headers;
    }

    @Override
    public Class<?> getBean() {
        return DistrictBean.class;
    }
}

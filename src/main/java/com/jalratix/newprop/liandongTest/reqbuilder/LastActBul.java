/*
 * Builds the request for the latest activity list. getPath names the "Activity" endpoint,
 * getParams builds the query from an optional ModDate, and getBean names the bean the reply maps
 * to. There is no getMethod override, so the HTTP method is whatever BaseReqBul gives.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.ActListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取最新活动列表
 */
public class LastActBul extends BaseReqBul {
    private String ModDate;

    public LastActBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    /**
     * @param ModDate 为空时不传该参数
     */
    public void setModDate(String ModDate) {
        this.ModDate = ModDate;
    }


    @Override
    public String getPath() {
        return "Activity";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // "_rCnt" is always sent as the number 0; the inherited paging fields that MyEstListBul
        // sends are not read here.
        params.put("_rCnt", 0);
        // TextUtils.isEmpty treats null and "" alike, so the ModDate key appears only after
        // setModDate got a non-empty string.
        if (!TextUtils.isEmpty(ModDate)) {
            params.put("ModDate", ModDate);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ActListBean.class;
    }
}

/*
 * Asks the Info path for a news count across all estates by sending follow=0, with an optional
 * ModDate. Responses are parsed into InfoCnt4AllBean. It matches InfoCntBul except for the follow
 * value and the bean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.InfoCnt4AllBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取资讯数量(follow = 0)
 */
public class InfoCnt4AllBul extends BaseReqBul {

    /**
     * Starts as an empty string, so the ModDate parameter is always present even when setModDate
     * is never called.
     */
    private String ModDate = "";

    public InfoCnt4AllBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
        // Sets the inherited _rCnt to 0, and getParams also sends a literal 0, so the count
        // request asks for no rows.
        _rCnt = 0;
    }

    public void setModDate(String modDate) {
        ModDate = modDate;
    }

    @Override
    public String getPath() {
        return "Info";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("_rCnt", 0);
        params.put("ModDate", ModDate);
        // follow is sent as the string 0, unlike InfoListBul, which derives it from a field.
        params.put("follow", "0");
        return params;
    }

    @Override
    public Class<?> getBean() {
        return InfoCnt4AllBean.class;
    }
}

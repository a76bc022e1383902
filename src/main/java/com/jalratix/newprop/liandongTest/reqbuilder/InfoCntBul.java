/*
 * Asks the Info path for a news count limited to followed estates by sending follow=1, with an
 * optional ModDate. Responses are parsed into InfoCntBean. Apart from the follow value and the
 * bean, it matches InfoCnt4AllBul.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.InfoCntBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取资讯数量(follow = 1)
 */
public class InfoCntBul extends BaseReqBul {

    /**
     * Starts as an empty string, so the ModDate key is always sent, as an empty value until it is
     * set.
     */
    private String ModDate = "";

    public InfoCntBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
        // Resets the inherited _rCnt to 0, in line with the literal 0 sent in getParams.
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
        // The fixed follow value of 1 is the only parameter that sets this count apart from
        // InfoCnt4AllBul.
        params.put("follow", "1");
        return params;
    }

    @Override
    public Class<?> getBean() {
        return InfoCntBean.class;
    }
}

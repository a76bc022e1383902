/*
 * Records one view of a news item by sending its InfoId to the VisitLog_Info path, and parses the
 * reply into SimpleBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 楼讯访问次数记录接口
 */
public class InfoVisitBul extends BaseReqBul {

    private String infoId;

    /**
     * The news id is fixed when the object is built and there is no setter, so each view of a
     * different item needs a new instance.
     */
    public InfoVisitBul(Context context, RequestBuilder.ResponseListener listener, String infoId) {
        super(context, listener);
        this.infoId = infoId;
    }

    @Override
    public int getMethod() {
        // Returns 1, POST in Volley's Request.Method numbering.
        return 1;
    }

    @Override
    public String getPath() {
        return "VisitLog_Info";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("InfoId", infoId);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }
}

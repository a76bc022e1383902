/*
 * Builds a paged request for the follows of one estate on path Follow_Estate. getParams sends
 * estId, the page and a length fixed at 10, and the reply is parsed as Data4EstBean04.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Data4EstBean04;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取楼盘关注记录，按月分组，page 从 1 开始，每页 10 条
 */
public class GetEstFollowBul extends BaseReqBul {

    private String estId;
    /**
     * Read only when getParams runs, so it must be set before then; if it is never set it goes out
     * as 0. getPage returns the same value.
     */
    private int page;

    public GetEstFollowBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setEstId(String estId) {
        this.estId = estId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    public String getPath() {
        return "Follow_Estate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("estId", estId);
        params.put("page", page);
        params.put("length", 10);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return Data4EstBean04.class;
    }
}

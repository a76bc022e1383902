/*
 * Builds the request that reads comments on one estate from the Reply_Estate path. The caller sets
 * the estate id, the reply type and the page number. getPage lets the caller read the current page
 * back, for example to step to the next page. Results are parsed into Data4EstBean02.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Data4EstBean02;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取楼盘评论
 */
public class GetReplyBul extends BaseReqBul {

    private String estId;
    /**
     * Page number, defaults to 0; it is sent as given, with no offset or range check.
     */
    private int page;
    private int replyType;

    public GetReplyBul(Context context, RequestBuilder.ResponseListener listener) {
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

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    @Override
    public String getPath() {
        return "Reply_Estate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The values go in as their own types: replyType and page as ints and estId as given, even
        // if null. The page size is fixed at 10, so page 2 asks for page=2 with length=10.
        params.put("estId", estId);
        params.put("replyType", replyType);
        params.put("page", page);
        params.put("length", 10);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return Data4EstBean02.class;
    }
}

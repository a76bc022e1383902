/*
 * Builds the request for a single reply on the EstReply path, the same path used for the reply
 * list and for posting replies. This request is told apart by its replyId key and a fixed
 * loadReplies of "0", and getBean names EstReplyDetailBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstReplyDetailBean;

import java.util.HashMap;
import java.util.Map;

public class EstReplyDtlBul extends BaseReqBul {
    private String replyId;

    public EstReplyDtlBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    /**
     * Call this before getParams; otherwise replyId is sent as null.
     */
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
    @Override
    public String getPath() {
        return "EstReply";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        map.put("replyId",replyId);
        map.put("loadReplies","0");
        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstReplyDetailBean.class;
    }
}

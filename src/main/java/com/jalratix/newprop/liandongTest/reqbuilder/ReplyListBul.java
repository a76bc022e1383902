/*
 * Builds the paged "EstReply" request, parsed as EstReplyListBean. It can be narrowed by replyId
 * and lastqueryId, and always carries replyType "999" and type "0".
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstReplyListBean;

import java.util.HashMap;
import java.util.Map;

public class ReplyListBul extends BaseReqBul {

    private String replyId;
    private String lastqueryId;

    public ReplyListBul(Context con, RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setLastqueryId(String lastqueryId) {
        this.lastqueryId = lastqueryId;
    }

    @Override
    public String getPath() {
        return "EstReply";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        // Each optional id is put only when it is non-empty. With both unset, the map holds just
        // the two paging values and the two fixed values.
        if (!TextUtils.isEmpty(replyId)) {
            params.put("replyId", replyId);
        }
        if (!TextUtils.isEmpty(lastqueryId)) {
            params.put("lastqueryId", lastqueryId);
        }
        // These fixed values have no setters, so every request built here sends the same replyType
        // and type.
        params.put("replyType", "999");
        params.put("type", "0");
        return params;
    }

    @Override
    public Class<?> getBean() {
        return EstReplyListBean.class;
    }
}

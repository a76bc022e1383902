/*
 * Builds the paged reply-list query on the EstReply path. It combines the estate id, reply type
 * and type with the inherited paging fields _rCnt and _index, all sent as strings, and getBean
 * names EstReplyListBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstReplyListBean;

import java.util.HashMap;
import java.util.Map;

public class EstReplyListBul extends BaseReqBul {
    private String EstId;
    /**
     * ReplyType defaults to "1" and type to 0, so both are always present in the query.
     */
    private String ReplyType = "1";
    private int type = 0;

    public EstReplyListBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setEstId(String estId) {
        this.EstId = estId;
    }

    public void setReplyType(String replyType) {
        ReplyType = replyType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getPath() {
        return "EstReply";
    }

    @Override
    public Map<String, Object> getParams() {

        Map<String, Object> map = new HashMap<>();
        // A null or empty estate id drops the EstId key, so the query is then not limited to one
        // estate.
        if (!TextUtils.isEmpty(EstId)) {
            map.put("EstId", EstId);
        }
        map.put("ReplyType", ReplyType);
        map.put("_rCnt", String.valueOf(_rCnt));
        map.put("_index", String.valueOf(_index));
        map.put("type", String.valueOf(type));
        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstReplyListBean.class;
    }
}

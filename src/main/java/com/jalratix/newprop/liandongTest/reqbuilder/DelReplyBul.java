/*
 * Deletes a reply by sending its numeric replyId to EstReply under method code 3 and decoding
 * DeleteReplyBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.DeleteReplyBean;

import java.util.HashMap;
import java.util.Map;

public class DelReplyBul extends BaseReqBul {

    private int replyId;

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public DelReplyBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public int getMethod() {
        return 3;
    }

    @Override
    public String getPath() {
        return "EstReply";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // replyId is an int field, so an unset id goes out as 0 rather than being left out.
        params.put("replyId", replyId);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return DeleteReplyBean.class;
    }
}

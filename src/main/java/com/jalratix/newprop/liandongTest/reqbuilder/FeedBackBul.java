/*
 * Builds the user feedback request for the UserFeedback path. Its only parameter is the text given
 * through setContent. Responses are parsed into FeedBackBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.FeedBackBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户反馈
 */
public class FeedBackBul extends BaseReqBul {

    private String content;

    public FeedBackBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getMethod() {
        // Returns 1, which is POST in Volley's Request.Method numbering.
        return 1;
    }

    @Override
    public String getPath() {
        return "UserFeedback";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Content is put without an empty check, so feedback that was never set goes into the map
        // as a null value.
        params.put("Content", content);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return FeedBackBean.class;
    }
}

/*
 * Posts one image's ImgData to "ReplyImg" and maps the reply to ReplyImgBean. Unlike the activity
 * and info image builders, it sends no name or title, only a reply id and the data.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.ReplyImgBean;

import java.util.HashMap;
import java.util.Map;

public class PostReplyImgBul extends BaseReqBul {
    private String ImgData;

    public PostReplyImgBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setImgData(String imgData) {
        ImgData = imgData;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "ReplyImg";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // ReplyId is always the string "0", so ImgData is the only value the caller controls. An
        // unset ImgData is sent as null.
        params.put("ReplyId", "0");
        params.put("ImgData", ImgData);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ReplyImgBean.class;
    }
}

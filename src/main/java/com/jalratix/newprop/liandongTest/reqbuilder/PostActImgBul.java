/*
 * Builds the POST to "ActImg" that sends one image's ImgData and maps the reply to
 * ReleaseInfoImgBean. PostInfoImgBul has the same shape but targets "InfoImg".
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.ReleaseInfoImgBean;

import java.util.HashMap;
import java.util.Map;

public class PostActImgBul extends BaseReqBul {
    private String ImgData;

    public PostActImgBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setImgData(String ImgData) {
        this.ImgData = ImgData;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "ActImg";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // ActId, ImgName and ImgTitle are fixed literals, so only ImgData changes between
        // requests. ActId goes as the string "0", not as a number.
        params.put("ActId", "0");
        params.put("ImgName", "ImgName");
        params.put("ImgTitle", "ImgTitle");
        // If setImgData was never called, the key is still put with a null value.
        params.put("ImgData", ImgData);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ReleaseInfoImgBean.class;
    }
}

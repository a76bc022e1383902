/*
 * Builds the POST to "InfoImg" that carries one image's ImgData and maps the reply to
 * ReleaseInfoImgBean, the same bean PostActImgBul uses for "ActImg".
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.ReleaseInfoImgBean;

import java.util.HashMap;
import java.util.Map;

public class PostInfoImgBul extends BaseReqBul {
    private String ImgData;

    public PostInfoImgBul(Context context, RequestBuilder.ResponseListener responseListener) {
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
        return "InfoImg";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // InfoId, ImgName and ImgTitle are fixed literals, with InfoId as the string "0", so only
        // ImgData differs from one request to the next.
        params.put("InfoId", "0");
        params.put("ImgName", "ImgName");
        params.put("ImgTitle", "ImgTitle");
        // This is put even when null, so an unset ImgData reaches the body as a null value.
        params.put("ImgData", ImgData);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ReleaseInfoImgBean.class;
    }
}

/*
 * Builds the image upload request for the ImgUpload path. The caller sets the image data as text,
 * and getParams sends it together with a fixed event name. The upload result is parsed into
 * ImgUploadBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.ImgUploadBean;

import java.util.HashMap;
import java.util.Map;

public class ImgUploadBul extends BaseReqBul {

    private String ImgData;

    public ImgUploadBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    /**
     * Stores the text exactly as given; it is not encoded or checked here.
     */
    public void setImgData(String imgData_64) {
        ImgData = imgData_64;
    }

    @Override
    public int getMethod() {
        // Returns 1, POST in Volley's Request.Method numbering.
        return 1;
    }

    @Override
    public String getPath() {
        return "ImgUpload";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // EventName is always the fixed CustomerFollowImg. ImgData is left out when it is null or
        // empty, so the request can go out with only the event name.
        params.put("EventName", "CustomerFollowImg");
        if (!TextUtils.isEmpty(ImgData)) {
            params.put("ImgData", ImgData);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ImgUploadBean.class;
    }
}

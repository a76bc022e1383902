/*
 * Builds the EstImg request for an estate's images. The estate id comes from the constructor and
 * is sent as EstId, an optional cover-image flag narrows the query, and getBean names EstImgBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstImgBean;

import java.util.HashMap;
import java.util.Map;

public class EstImgBul extends BaseReqBul {
    private String estId;
    private boolean IsCoverImg;

    public EstImgBul(Context context, RequestBuilder.ResponseListener listener,String estId) {
        super(context, listener);
        this.estId = estId;
    }

    public void setIsCoverImg(boolean isCoverImg) {
        IsCoverImg = isCoverImg;
    }

    @Override
    public String getPath() {
        return "EstImg";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        map.put("EstId",estId);
        // The flag is only sent when true; false, the default, leaves the key out entirely rather
        // than sending IsCoverImg=false.
        if (IsCoverImg){
            map.put("IsCoverImg",IsCoverImg);
        }
        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstImgBean.class;
    }
}

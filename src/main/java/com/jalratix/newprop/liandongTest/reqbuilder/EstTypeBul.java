/*
 * Builds the request for the estate type list on path EstType. It takes no inputs, so getParams
 * returns null instead of a map, and the reply is parsed as EstTypeBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.EstTypeBean;

import java.util.Map;

/**
 * 楼盘类型，返回以“、”分隔的类型名
 */
public class EstTypeBul extends BaseReqBul {
    public EstTypeBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "EstType";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public Class<?> getBean() {
        return EstTypeBean.class;
    }
}

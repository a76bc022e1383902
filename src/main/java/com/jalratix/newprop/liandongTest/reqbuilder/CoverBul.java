/*
 * Requests the AppLoadImg resource with no parameters and decodes it into CoverImgBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.CoverImgBean;

import java.util.Map;

/***
 * 获取启动图
 */
public class CoverBul extends BaseReqBul {
    public CoverBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "AppLoadImg";
    }

    @Override
    public Map<String, Object> getParams() {
        // No query values are needed, so null is returned rather than a map.
        return null;
    }

    @Override
    public Class<?> getBean() {
        return CoverImgBean.class;
    }
}

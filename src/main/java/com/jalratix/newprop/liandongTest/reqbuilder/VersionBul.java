/*
 * Builds the "AppVersion" request, parsed as VersionBean, with no parameters.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.VersionBean;

import java.util.Map;

public class VersionBul extends BaseReqBul {

    public VersionBul(Context con, RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    @Override
    public String getPath() {
        return "AppVersion";
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null instead of an empty map, as SessionBul does, so no paging values are added
        // either.
        return null;
    }

    @Override
    public Class<?> getBean() {
        return VersionBean.class;
    }

}

/*
 * Requests the AdLocation entries for one fixed location label and decodes them into LocationBean;
 * it takes no caller input beyond the context and listener.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.LocationBean;

import java.util.HashMap;
import java.util.Map;

/***
 * 获取广告
 */
public class AdLocationBul extends BaseReqBul {
    public AdLocationBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "AdLocation";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("adLocation", "联动APP发现页");
        // This value is put as a Boolean, while most parameters in these builders are strings.
        params.put("useCompanyCode", true);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return LocationBean.class;
    }
}

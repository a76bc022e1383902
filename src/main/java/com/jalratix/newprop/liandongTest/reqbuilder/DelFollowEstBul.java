/*
 * Removes an estate follow by sending the constructor's estate id to FollowEstate under method
 * code 3. AddFollowEstBul uses the same path and EstId key with code 1, so only the method code
 * differs between them.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

public class DelFollowEstBul extends BaseReqBul {

    private String EstId;

    public DelFollowEstBul(Context context,
                           ResponseListener responseListener,
                           String estId) {
        super(context, responseListener);
        EstId = estId;
    }

    @Override
    public int getMethod() {
        return 3;
    }

    @Override
    public String getPath() {
        return "FollowEstate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("EstId", EstId);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }
}

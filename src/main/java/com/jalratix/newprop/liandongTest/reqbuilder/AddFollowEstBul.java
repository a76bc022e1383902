/*
 * Adds a follow on an estate. The estate id passed to the constructor is sent as EstId to the
 * FollowEstate path, and the answer is read as SimpleBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

public class AddFollowEstBul extends BaseReqBul {

    private String EstId;

    public AddFollowEstBul(Context context, ResponseListener
            responseListener, String estId) {
        super(context, responseListener);
        this.EstId = estId;
    }

    @Override
    public int getMethod() {
        // Code 1 is the only difference from DelFollowEstBul, which has the same path, parameter
        // and bean but returns 3.
        return 1;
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

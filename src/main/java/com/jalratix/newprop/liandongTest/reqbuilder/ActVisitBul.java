/*
 * Records a visit to an activity by sending its id to the VisitLog_Act path and reading back a
 * SimpleBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

public class ActVisitBul extends BaseReqBul {

    private String actId;

    public ActVisitBul(Context context, ResponseListener responseListener, String actId) {
        super(context, responseListener);
        this.actId = actId;
    }

    @Override
    public int getMethod() {
        // Replaces the base method code 0 with 1, the same code AddFollowEstBul and CallLogBul
        // return.
        return 1;
    }

    @Override
    public String getPath() {
        return "VisitLog_Act";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ActId", actId);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }
}

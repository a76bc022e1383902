/*
 * Builds the paged "RegLog" request for one target and regId, parsed as RegLogBean. Both ids are
 * plain ints, set through setters before getParams is called.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.RegLogBean;

import java.util.HashMap;
import java.util.Map;

public class RegLogBul extends BaseReqBul {

    private int target;

    private int regId;

    public RegLogBul(Context con, RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setRegId(int regId) {
        this.regId = regId;
    }

    @Override
    public String getPath() {
        return "RegLog";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("_rCnt", _rCnt);
        params.put("_index", _index);
        // target and regId are always put, even when their setters were never called; in that case
        // both are sent as 0, the int default.
        params.put("target", target);
        params.put("regId", regId);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return RegLogBean.class;
    }

}

/*
 * Builds the paged "EstStaff" request for one estate, parsed as StaffListBean. Unlike the
 * setter-based builders, the estate id is fixed at construction.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.StaffListBean;

import java.util.HashMap;
import java.util.Map;

public class Staff4EstBul extends BaseReqBul {
    private String EstId;

    public Staff4EstBul(Context con, RequestBuilder.ResponseListener responseListener,
                        String estId) {
        super(con, responseListener);
        EstId = estId;
    }

    @Override
    public String getPath() {
        return "EstStaff";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        // EstId is put even when null, because no emptiness check guards it.
        params.put("EstId", EstId);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return StaffListBean.class;
    }
}

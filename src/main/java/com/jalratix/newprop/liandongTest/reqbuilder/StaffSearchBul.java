/*
 * Builds the paged "StaffSearch" request, parsed as StaffSearchBean. CanReg is fixed to "1" and a
 * search key is optional.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.StaffSearchBean;

import java.util.HashMap;
import java.util.Map;

public class StaffSearchBul extends BaseReqBul {

    private String key;

    public StaffSearchBul(Context con,
                          RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getPath() {
        return "StaffSearch";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Paging values are put as numbers, not strings, as in RegEstListBul but unlike the other
        // paged builders here.
        params.put("_rCnt", _rCnt);
        params.put("_index", _index);
        params.put("CanReg", "1");
        // A null or empty key leaves the key parameter out entirely.
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return StaffSearchBean.class;
    }

}

/*
 * Builds the query for an "Estate" list request, with the response parsed as EstListBean. The
 * caller sets an optional Dpms filter and search key. getParams combines them with the inherited
 * _rCnt and _index paging values into one parameter map. CanReg is always sent as "1".
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstListBean;

import java.util.HashMap;
import java.util.Map;

public class RegEstListBul extends BaseReqBul {
    private Dpms dpms;

    private String searchKey;

    public RegEstListBul(Context con,
                         RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    public void setDpms(Dpms dpms) {
        this.dpms = dpms;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public String getPath() {
        return "Estate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("_rCnt", _rCnt);
        params.put("_index", _index);
        params.put("CanReg", "1");
        // A null dpms leaves _dpms out of the map instead of putting a null value under it.
        if (dpms != null) {
            params.put("_dpms", dpms.get_Dpms());
        }
        // Null and empty search keys are both skipped, so an empty string means no search filter.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", searchKey);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return EstListBean.class;
    }

}

/*
 * Builds the paged "Regist" request, parsed as RegistBean. It takes optional modDate and RegStatus
 * filters and a sort field that starts as "RegistTime".
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.RegistBean;

import java.util.HashMap;
import java.util.Map;

public class RegisterBul extends BaseReqBul {
    private String modDate;

    private String sort = "RegistTime";

    private String RegStatus;

    public RegisterBul(Context con, RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
        // Replaces the inherited page size, so each page asks for 20 rows unless _rCnt is changed
        // later.
        _rCnt = 20;
    }

    public void setModDate(String modDate) {
        this.modDate = modDate;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setRegStatus(String regStatus) {
        RegStatus = regStatus;
    }

    @Override
    public String getPath() {
        return "Regist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Paging values are put as strings here, while RegEstListBul and StaffSearchBul put the
        // raw numbers.
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        if (!TextUtils.isEmpty(modDate)) {
            params.put("modDate", modDate);
        }
        if (!TextUtils.isEmpty(RegStatus)) {
            params.put("RegStatus", RegStatus);
        }
        // Unlike the two filters, _sort is put without an emptiness check, so whatever setSort
        // last stored is sent, null included.
        params.put("_sort", sort);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return RegistBean.class;
    }
}

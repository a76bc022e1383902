/*
 * Fetches a page of follow records for one customer from CustomerFollow into CustomerFollowBean,
 * using the base page size of 10 unless set_rCnt changes it.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.CustomerFollowBean;

import java.util.HashMap;
import java.util.Map;

public class CustomerFollowBul extends BaseReqBul {

    private int customerId;

    public CustomerFollowBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    @Override
    public String getPath() {
        return "CustomerFollow";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("_rCnt", _rCnt);
        params.put("_index", _index);
        // customerId stays 0 when unset and, like the paging values, is put as an Integer, not a
        // string.
        params.put("customerId", customerId);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return CustomerFollowBean.class;
    }
}

/*
 * Fetches one customer's detail from the Customer path into CustomerDetailBean, sending the
 * customer id together with the paging values.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.CustomerDetailBean;

import java.util.HashMap;
import java.util.Map;

public class CustomerDetBul extends BaseReqBul {

    private int cusId;

    public void setCusId(int cusId) {
        this.cusId = cusId;
    }

    public CustomerDetBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        // Raises the page size from the base default of 10 to 20; a later set_rCnt call still
        // overrides it.
        this._rCnt = 20;
    }
    

    @Override
    public String getPath() {
        return "Customer";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("_rCnt", _rCnt);
        params.put("_index", _index);
        // cusId is an int, so it is sent as 0 when setCusId is never called.
        params.put("cusId", cusId);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return CustomerDetailBean.class;
    }
}

/*
 * Builds the paged Activity request filtered by estate. The caller sets estID and, optionally,
 * dpms. getParams then turns those values and the inherited _rCnt and _index into string-valued
 * parameters, and the answer is decoded into ActListBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.jalratix.newprop.liandongTest.bean.ActListBean;
import com.jalratix.newprop.liandongTest.bean.Dpms;

import java.util.HashMap;
import java.util.Map;

public class Act4EstBul extends BaseReqBul {
    private String estID;
    private Dpms dpms;

    public void setEstID(String estID) {
        this.estID = estID;
    }

    public void setDpms(Dpms dpms) {
        this.dpms = dpms;
    }

    public Act4EstBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "Activity";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramses = new HashMap<String, Object>();
        paramses.put("_rCnt", String.valueOf(_rCnt));
        paramses.put("_index", String.valueOf(_index));
        // EstId is left out, not sent as null, when setEstID was never called.
        if (estID != null) paramses.put("EstId", estID);
        // Unlike ActListBul, this also skips _dpms when the Dpms holds a null or empty string.
        if (dpms != null && !TextUtils.isEmpty(dpms.get_Dpms()))
            paramses.put("_dpms", dpms.get_Dpms());
        return paramses;
    }

    @Override
    public Class<?> getBean() {
        return ActListBean.class;
    }
}

/*
 * Builds a paged request to "MyEst" for the estate list and maps the reply to EstListBean. Paging
 * comes from the _rCnt and _index fields inherited from BaseReqBul. The field list comes from an
 * optional Dpms, set before the request is built.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstListBean;

import java.util.HashMap;
import java.util.Map;

public class MyEstListBul extends BaseReqBul {

    private Dpms dpms;

    public MyEstListBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setDpms(Dpms dpms) {
        this.dpms = dpms;
    }

    @Override
    public String getPath() {
        return "MyEst";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // _rCnt and _index are not declared in this class; their values are read from BaseReqBul
        // at the moment getParams runs.
        params.put("_rCnt", _rCnt);
        params.put("_index", _index);

        // Without a Dpms the "_dpms" key is left out entirely.
        if (dpms != null) {
            params.put("_dpms", dpms.get_Dpms());
        }

        return params;
    }

    @Override
    public Class<?> getBean() {
        return EstListBean.class;
    }
}

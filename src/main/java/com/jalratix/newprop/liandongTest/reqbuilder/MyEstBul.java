/*
 * Builds a request to "MyEst" for one estate's data and maps the reply to EstBean. It asks for a
 * fixed field list and narrows the query by estId when one is set. MyEstListBul uses the same path
 * with paging instead.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstBean;

import java.util.HashMap;
import java.util.Map;

public class MyEstBul extends BaseReqBul {

    private String estId;

    public MyEstBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setEstId(String estId) {
        this.estId = estId;
    }

    @Override
    public String getPath() {
        return "MyEst";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Here "_dpms" is a fixed comma-separated field list, whereas MyEstListBul takes it from a
        // Dpms object.
        params.put("_dpms", "EstId,EstName,IconUrl,Status,ArchitectureDepartment");
        // When estId is null or empty, no "estId" key is sent at all.
        if (!TextUtils.isEmpty(estId)) {
            params.put("estId", String.valueOf(estId));
        }

        return params;
    }

    @Override
    public Class<?> getBean() {
        return EstBean.class;
    }
}

/*
 * Fetches the product list of one estate from "Product" and maps the reply to PrdListBean. The
 * estate id comes only through the constructor and there is no setter, so each builder instance is
 * tied to one estate.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.PrdListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 获得指定楼盘的产品列表
 */

public class PrdListBul extends BaseReqBul {

    /**
     * 楼盘ID
     */
    private String estID;

    public PrdListBul(Context context, RequestBuilder.ResponseListener responseListener, String estId) {
        super(context, responseListener);
        this.estID = estId;
    }

    @Override
    public String getPath() {
        return "Product";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // This is put even when the id passed to the constructor was null, so the key is always
        // present.
        params.put("EstId", estID);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return PrdListBean.class;
    }
}

/*
 * Names the ImportCustomer path for a batch import of customers. It sends no parameters of its
 * own, and responses are parsed into ListSimpleBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.ListSimpleBean;

import java.util.Map;

/**
 * 客户信息批量导入接口
 */
public class ImportCustomer extends BaseReqBul {

    public ImportCustomer(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    @Override
    public String getPath() {
        return "ImportCustomer";
    }

    @Override
    public Map<String, Object> getParams() {
        // getParams returns null rather than an empty map, so code that reads this map must handle
        // null.
        Map<String, Object> params = null;
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ListSimpleBean.class;
    }
}

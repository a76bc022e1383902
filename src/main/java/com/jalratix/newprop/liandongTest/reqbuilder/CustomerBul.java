/*
 * Builds the customer list request on path Customer. getParams sends the inherited paging values
 * _rCnt and _index together with the title and status filters and the loadReg flag, and the reply
 * is parsed as CustomerBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.CustomerBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户列表：title 搜索（姓名、电话、楼盘），status 为报备阶段，逗号分隔，空为全部；loadReg 为 0 时不带报备
 */
public class CustomerBul extends BaseReqBul {

    private String title = "";
    private String status = "";
    /**
     * Defaults to 1 and is sent under the key loadReg. The empty title and status defaults are
     * sent as empty strings rather than left out.
     */
    private int loadreg = 1;

    public CustomerBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLoadreg(int loadreg) {
        this.loadreg = loadreg;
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
        params.put("title", title);
        params.put("status", status);
        params.put("loadReg", loadreg);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return CustomerBean.class;
    }
}

/*
 * Builds the paged "SysInfo" request, parsed as SysMsgBean, optionally limited by ModDate.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.SysMsgBean;

import java.util.HashMap;
import java.util.Map;

public class SysMsgBul extends BaseReqBul {
    /**
     * Starts empty, so getParams leaves ModDate out until a non-empty value is set. Setting null
     * or "" later drops it again.
     */
    private String ModDate = "";

    public SysMsgBul(Context con, RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    public void setModDate(String modDate) {
        ModDate = modDate;
    }

    @Override
    public String getPath() {
        return "SysInfo";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Paging values go out as strings.
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        if (!TextUtils.isEmpty(ModDate)) {
            params.put("ModDate", ModDate);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SysMsgBean.class;
    }

}

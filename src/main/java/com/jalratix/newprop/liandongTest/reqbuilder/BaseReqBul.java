/*
 * Shared base for every request builder here. It holds the paging fields and supplies the default
 * method code 0, the JSON body type and headers taken from Headers. It forms each URL by appending
 * the subclass's getPath to one fixed base address.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.application.Headers;

import java.util.Map;

public abstract class BaseReqBul extends RequestBuilder {

    protected int _rCnt = 10;// 返回行数
    protected int _index = 0;// 开始行

    public BaseReqBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    /**
     * Changing _rCnt or _index matters only for subclasses whose getParams read them, such as
     * CityBul or CustomerDetBul.
     */
    public void set_rCnt(int rCnt) {
        _rCnt = rCnt;
    }

    public void set_index(int index) {
        _index = index;
    }

    public int get_index() {
        return _index;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {

        // getPath runs on each getUrl call, so a path built from stored data, as in ApproveBul,
        // reflects that data at the time of the call.
        return "http://mobile.example/webapi/" + getPath();
    }

    @Override
    public Map<String, String> getHeaders() {
        return Headers.getHttpHead(mContext);
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    public abstract String getPath();
}

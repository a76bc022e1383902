/*
 * Builds the "StaffAppConfig" request with method code 1, parsed as SimpleBean. It carries three
 * push settings as strings.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

public class SetAppConfigBul extends BaseReqBul {

    /**
     * Each field keeps the capitalised name of the key it is sent under, and holds the string
     * value for that key.
     */
    private String AllInfoPush;

    private String MyInfoPush;

    private String CommentPush;

    public SetAppConfigBul(Context con, RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    public void setAllInfoPush(String allInfoPush) {
        AllInfoPush = allInfoPush;
    }

    public void setMyInfoPush(String myInfoPush) {
        MyInfoPush = myInfoPush;
    }

    public void setCommentPush(String commentPush) {
        CommentPush = commentPush;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "StaffAppConfig";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // All three keys are always present. Any setting whose setter was not called is put as
        // null rather than left out.
        params.put("AllInfoPush", AllInfoPush);
        params.put("MyInfoPush", MyInfoPush);
        params.put("CommentPush", CommentPush);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }

}

/*
 * Builds the "Login" request with method code 1, parsed as SessionBean. It has no parameter map;
 * the stored session travels in the path instead.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.SessionBean;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.Map;

public class SessionBul extends BaseReqBul {

    public SessionBul(Context con,
                      RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    @Override
    public String getPath() {
        // The session is read from UserInfoPrf on every call, so a session saved after this
        // builder was constructed is still used.
        return "Login?session=" + UserInfoPrf.getSession(mContext);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<?> getBean() {
        return SessionBean.class;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}

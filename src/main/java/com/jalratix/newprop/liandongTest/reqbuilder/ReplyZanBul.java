/*
 * Builds the "Agree" request for one reply under an estate, parsed as ZanBean, with no paging. It
 * sends EstId, the reply id as TargetValue, a fixed Target of 1 and Enabled set to true.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.ZanBean;

import java.util.HashMap;
import java.util.Map;

public class ReplyZanBul extends BaseReqBul {

    private String estId;
    private String replyId;

    public ReplyZanBul(Context con,
                       RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    public void setEstId(String estId) {
        this.estId = estId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public int getMethod() {
        // Returns method code 1 in place of the inherited value, as SessionBul, SetAppConfigBul
        // and UpdateCustomerBul also do.
        return 1;
    }

    @Override
    public String getPath() {
        return "Agree";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap();
        // Unlike the list builders, unset ids are not filtered out; they are put into the map as
        // null.
        params.put("EstId", estId);
        params.put("Target", 1);
        params.put("TargetValue", replyId);
        params.put("Enabled", true);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ZanBean.class;
    }
}

/*
 * Builds the POST to "Activity" that publishes a new activity for an estate and maps the reply to
 * ActDetailBean. The caller fills the fields through the setters, then getParams copies them into
 * the body map. LastActBul reads the same path but has no POST override.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.ActDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostActBul extends BaseReqBul {
    private String EstId;
    private String ActTitle;
    private String ValidBegin;
    private String ValidEnd;
    private String CashPrizes;
    private String ActContent;
    /**
     * This is the only collection-valued field, and the only value left out of the body when it is
     * null.
     */
    private List<Integer> ActImgIds;
    private String OtherPrizes;
    private String ActTags;

    public PostActBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setEstId(String estId) {
        EstId = estId;
    }

    public void setActTitle(String actTitle) {
        ActTitle = actTitle;
    }

    public void setValidBegin(String validBegin) {
        ValidBegin = validBegin;
    }

    public void setValidEnd(String validEnd) {
        ValidEnd = validEnd;
    }

    public void setCashPrizes(String cashPrizes) {
        CashPrizes = cashPrizes;
    }

    public void setActContent(String actContent) {
        ActContent = actContent;
    }

    public void setOtherPrizes(String otherPrizes) {
        OtherPrizes = otherPrizes;
    }

    public void setActImgIds(List<Integer> actImgIds) {
        ActImgIds = actImgIds;
    }

    public void setActTags(String actTags) {
        ActTags = actTags;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "Activity";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Every string field is put unconditionally, so an unset one goes out as a null value
        // rather than a missing key.
        params.put("EstId", EstId);
        params.put("ActTitle", ActTitle);
        params.put("ValidBegin", ValidBegin);
        params.put("ValidEnd", ValidEnd);
        params.put("CashPrizes", CashPrizes);
        params.put("ActContent", ActContent);
        params.put("OtherPrizes", OtherPrizes);
        // A null list leaves out "ActImgIds", but an empty list is still sent as an empty list.
        if (ActImgIds != null) {
            params.put("ActImgIds", ActImgIds);
        }
        // ActTags is put after the image check, but a HashMap keeps no insertion order, so its
        // place here does not affect the body.
        params.put("ActTags", ActTags);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ActDetailBean.class;
    }
}

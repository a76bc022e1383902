/*
 * Posts a new info entry for an estate to "Info" and maps the reply to ReleaseInfoBean. The caller
 * sets the estate id, title, type, content and, optionally, the image id list, then getParams
 * builds the body. It follows the same pattern as PostActBul with fewer fields.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.ReleaseInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostInfoBul extends BaseReqBul {
    private String EstId;
    private String InfoTitle;
    private String InfoType;
    private String InfoContent;
    private List<Integer> InfoImgIds;

    public PostInfoBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setEstId(String estId) {
        EstId = estId;
    }

    public void setInfoTitle(String infoTitle) {
        InfoTitle = infoTitle;
    }

    public void setInfoType(String infoType) {
        InfoType = infoType;
    }

    public void setInfoContent(String infoContent) {
        InfoContent = infoContent;
    }

    public void setInfoImgIds(List<Integer> infoImgIds) {
        InfoImgIds = infoImgIds;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "Info";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The four string fields are put unconditionally; any setter that was never called sends a
        // null value under its key.
        params.put("EstId", EstId);
        params.put("InfoTitle", InfoTitle);
        params.put("InfoType", InfoType);
        params.put("InfoContent", InfoContent);

        // Only a null list drops "InfoImgIds"; an empty list is still sent. PostCustomerFollowBul,
        // by contrast, also drops empty image lists.
        if (InfoImgIds != null) {
            params.put("InfoImgIds", InfoImgIds);
        }

        return params;
    }

    @Override
    public Class<?> getBean() {
        return ReleaseInfoBean.class;
    }
}

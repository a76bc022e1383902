/*
 * Posts a status mark on one registration to "EstRegStatus" and maps the reply to
 * PostEstRegistBean. RegId, Status, Content and RegMode are always in the body. The follower's
 * company code and staff number go in only as a pair. If their setters are never called, Content
 * stays "" and RegMode stays 0.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.PostEstRegistBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 标记报备状态接口
 */
public class PostEstRegStatusBul extends BaseReqBul {
    private String RegId;

    /**
     * This int has no initializer, so an unset status is sent as 0.
     */
    private int Status;

    /**
     * It starts as "", so the body carries an empty string rather than null unless setContent is
     * passed null.
     */
    private String Content = "";

    //默认0
    private int RegMode = 0;

    //标记者的公司代码
    private String FollowCompanyCode;

    //标记者的工号
    private String FollowStaffNo;

    public PostEstRegStatusBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setRegId(String regId) {
        RegId = regId;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setRegMode(int regMode) {
        RegMode = regMode;
    }

    public void setFollowCompanyCode(String followCompanyCode) {
        FollowCompanyCode = followCompanyCode;
    }

    public void setFollowStaffNo(String followStaffNo) {
        FollowStaffNo = followStaffNo;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "EstRegStatus";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("RegId", RegId);
        params.put("Status", Status);
        params.put("Content", Content);
        params.put("RegMode", RegMode);
        //任一标记者信息有值时，两项一起传
        if (!TextUtils.isEmpty(FollowCompanyCode) || !TextUtils.isEmpty(FollowStaffNo)) {
            // Because the pair is sent together, setting only FollowStaffNo to "A1" also sends
            // FollowCompanyCode as null. With both null or "", neither key appears.
            params.put("FollowCompanyCode", FollowCompanyCode);
            params.put("FollowStaffNo", FollowStaffNo);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return PostEstRegistBean.class;
    }
}

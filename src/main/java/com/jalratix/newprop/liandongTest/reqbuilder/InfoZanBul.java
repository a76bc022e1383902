/*
 * Builds a like for a news item on the InfoReply path. ReplyType is fixed, and the receiver fields
 * are filled from the Staff profile stored through UserInfoPrf. The caller only sets the news id.
 * Responses are parsed into ZanBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.bean.ZanBean;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.HashMap;
import java.util.Map;

/**
 * 点赞
 */
public class InfoZanBul extends BaseReqBul {

    private String Id;

    public InfoZanBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public int getMethod() {
        // Returns 1, POST in Volley's Request.Method numbering.
        return 1;
    }

    @Override
    public String getPath() {
        return "InfoReply";
    }

    @Override
    public Map<String, Object> getParams() {

        // The stored profile is read again on every getParams call through the base class context,
        // so the city code and staff number reflect whatever is saved at send time, not at
        // construction.
        Staff mStaffBean = UserInfoPrf.getUserInfo(mContext);

        Map<String, Object> params = new HashMap<>();

        // 资讯 ID
        params.put("InfoId", Id);

        // 评论点赞类型 0.评论;1.点赞
        params.put("ReplyType", "1");

        // 回复接收人城市代码
        params.put("ReplyToCityCode", mStaffBean.getCityCode());

        // 接收人工号
        params.put("ReplyToStaffNo", mStaffBean.getStaffNo());

        return params;
    }

    @Override
    public Class<?> getBean() {
        return ZanBean.class;
    }
}

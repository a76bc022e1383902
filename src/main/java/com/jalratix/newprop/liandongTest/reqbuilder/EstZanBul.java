/*
 * POSTs to the EstReply path with only the target id and the logged-in staff's city code and staff
 * number, with no content, and getBean names ZanBean. It shares this path with reply posting but
 * sends a smaller body.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.bean.ZanBean;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.HashMap;
import java.util.Map;

public class EstZanBul extends BaseReqBul {
    /**
     * The id given to setId is sent under the key EstId.
     */
    private String Id;

    public EstZanBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setId(String id) {
        this.Id = id;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "EstReply";
    }

    @Override
    public Map<String, Object> getParams() {
        // The stored login user is read on every call and used directly without a check, so a
        // saved user is needed. ReplyType is fixed at "1".
        Staff loginStaff = UserInfoPrf.getUserInfo(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("EstId", Id);
        map.put("ReplyType", "1");
        map.put("ReplyToCityCode", loginStaff.getCityCode());
        map.put("ReplyToStaffNo", loginStaff.getStaffNo());
        return map;
    }

    @Override
    public Class<?> getBean() {
        return ZanBean.class;
    }
}

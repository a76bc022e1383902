/*
 * Sends a reply with the fixed ReplyType "1" to the ActReply path for the activity given through
 * setId. It attaches the city code and staff number of the user stored in UserInfoPrf, and the
 * answer is decoded into ZanBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.bean.ZanBean;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.HashMap;
import java.util.Map;

public class ActZanBul extends BaseReqBul {

    private String Id;

    public void setId(String id) {
        Id = id;
    }

    public ActZanBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "ActReply";
    }

    @Override
    public Map<String, Object> getParams() {
        // The stored user is read each time parameters are built, so a user saved after
        // construction is the one sent.
        Staff staff = UserInfoPrf.getUserInfo(mContext);
        Map<String, Object> params = new HashMap<String, Object>();
        // Id stays null until setId is called, and the key is put either way.
        params.put("ActId", Id);
        params.put("ReplyType", "1");
        params.put("ReplyToCityCode", staff.getCityCode());
        params.put("ReplyToStaffNo", staff.getStaffNo());
        return params;
    }

    @Override
    public Class<?> getBean() {
        return ZanBean.class;
    }
}

/*
 * Logs a phone call about an estate. The caller sets the estate id and a Staff, and getParams
 * sends the estate id with that staff's city code, staff number and mobile to CallLog_Estate under
 * method code 1, decoding SimpleBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.bean.Staff;

import java.util.HashMap;
import java.util.Map;

public class CallLogBul extends BaseReqBul {

    private Staff staff;
    private String estId;

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public void setEstId(String estId) {
        this.estId = estId;
    }

    public CallLogBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "CallLog_Estate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("EstId", estId);
        // setStaff must be called before parameters are built; with no Staff set, staff is null
        // and this line throws a NullPointerException.
        params.put("CallCityCode", staff.getCityCode());
        params.put("CallStaffNo", staff.getStaffNo());
        params.put("Phone", staff.getMobile());
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }
}

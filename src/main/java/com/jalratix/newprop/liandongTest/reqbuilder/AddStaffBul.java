/*
 * Adds a follow on a staff member through the FollowStaff path. The caller sets a city code, a
 * staff number, a numeric target and an optional target value, and getParams sends them with
 * method code 1. DelStaffBul uses the same path and the same first three keys with code 3.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

public class AddStaffBul extends BaseReqBul {

    private String cityCode;
    private String staffNo;

    /**
     * Stays 0 when setTarget is never called and is sent as a string, for example "0".
     */
    private int target = 0;
    private String TargetValue;


    public AddStaffBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }


    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setTargetValue(String targetValue) {
        TargetValue = targetValue;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "FollowStaff";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cityCode", cityCode);
        params.put("staffNo", staffNo);
        params.put("target", String.valueOf(target));
        // TargetValue is sent only when it is non-empty, while cityCode and staffNo are put even
        // when null.
        if (!TextUtils.isEmpty(TargetValue))
            params.put("TargetValue", TargetValue);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }
}

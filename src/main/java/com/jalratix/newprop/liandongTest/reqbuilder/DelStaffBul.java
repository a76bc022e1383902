/*
 * Removes a staff follow on FollowStaff with method code 3. It uses AddStaffBul's keys, except
 * that it sends no TargetValue and puts target as an Integer rather than a string.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

public class DelStaffBul extends BaseReqBul {

    private String cityCode;
    private String staffNo;

    /**
     * Stays 0 when setTarget is not called.
     */
    private int target = 0;


    public DelStaffBul(Context context, ResponseListener responseListener) {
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

    @Override
    public int getMethod() {
        return 3;
    }

    @Override
    public String getPath() {
        return "FollowStaff";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // cityCode and staffNo are put without checks, so unset values are sent as null entries.
        params.put("cityCode", cityCode);
        params.put("staffNo", staffNo);
        params.put("staffNo", staffNo);
        params.put("target", target);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }
}

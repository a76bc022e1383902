/*
 * Posts a customer registration for an estate to "Regist" and maps the reply to PostRegistBean.
 * The caller fills the seven fields through setters. getParams copies every one into the body
 * without checks, so it sends exactly what was set.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.PostRegistBean;

import java.util.HashMap;
import java.util.Map;

public class RegBul extends BaseReqBul {
    private String EstId;
    private String CustomerName;
    private String CustomerMobile;
    /**
     * EstimatedTime and EstimatedTime2 are separate strings; each is sent under its own key, and
     * the code never compares or combines them.
     */
    private String EstimatedTime;
    private String EstimatedTime2;
    private String CustomerSex;
    /**
     * This is a primitive boolean, so it goes out as false unless setMobileIsHidden(true) is
     * called.
     */
    private boolean MobileIsHidden;

    public RegBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setEstId(String estId) {
        EstId = estId;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public void setEstimatedTime(String estimatedTime) {
        EstimatedTime = estimatedTime;
    }

    public void setEstimatedTime2(String estimatedTime2) {
        EstimatedTime2 = estimatedTime2;
    }

    public void setCustomerSex(String customerSex) {
        CustomerSex = customerSex;
    }

    public void setMobileIsHidden(boolean mobileIsHidden) {
        MobileIsHidden = mobileIsHidden;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "Regist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // All seven keys are always present, and unset strings are sent as null values. For
        // example, a registration with only EstId and CustomerName set still carries the other
        // five keys. CustomerMobile is sent whatever MobileIsHidden is, because the flag is only
        // passed along under its own key.
        params.put("EstId", EstId);
        params.put("CustomerName", CustomerName);
        params.put("CustomerMobile", CustomerMobile);
        params.put("EstimatedTime", EstimatedTime);
        params.put("EstimatedTime2", EstimatedTime2);
        params.put("CustomerSex", CustomerSex);
        params.put("MobileIsHidden", MobileIsHidden);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return PostRegistBean.class;
    }
}

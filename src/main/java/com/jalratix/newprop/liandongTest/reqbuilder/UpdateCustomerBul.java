/*
 * Builds the "UpdateCustomer" request with method code 1, parsed as CustomerDetailBean. It copies
 * the fields of one PostCustomer into the parameter map. setPostCustomer must be called before
 * getParams, or getParams returns an empty map.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.CustomerDetailBean;
import com.jalratix.newprop.liandongTest.bean.PostCustomer;

import java.util.HashMap;
import java.util.Map;

public class UpdateCustomerBul extends BaseReqBul {

    private PostCustomer postCustomer;

    public UpdateCustomerBul(Context con,
                             RequestBuilder.ResponseListener responseListener) {
        super(con, responseListener);
    }

    public void setPostCustomer(PostCustomer postCustomer) {
        this.postCustomer = postCustomer;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "UpdateCustomer";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // With no PostCustomer the map stays empty rather than null. Once one is set, all nine
        // keys are put, including any whose getters return null.
        if (postCustomer != null) {
            params.put("Id", postCustomer.getId());
            params.put("Mobile", postCustomer.getMobile());
            params.put("UserName", postCustomer.getUserName());
            params.put("Gender", postCustomer.getGender());
            params.put("EstId", postCustomer.getEstId());
            params.put("Remark", postCustomer.getRemark());
            params.put("HeadIcon", postCustomer.getHeadIcon());
            params.put("IsOverride", postCustomer.isIsOverride());
            params.put("Tel", postCustomer.getTel());
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return CustomerDetailBean.class;
    }

}

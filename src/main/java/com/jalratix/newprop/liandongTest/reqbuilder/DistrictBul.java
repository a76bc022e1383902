/*
 * Reads districts from the same EstCity path as CityBul, but sends a fixed cityId of "0" instead
 * of paging values and decodes the answer as DistrictBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.DistrictBean;

import java.util.HashMap;
import java.util.Map;

public class DistrictBul extends BaseReqBul {
    public DistrictBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "EstCity";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The value is fixed, so calling set_rCnt or set_index has no effect on this request.
        params.put("cityId", "0");
        return params;
    }

    @Override
    public Class<?> getBean() {
        return DistrictBean.class;
    }
}

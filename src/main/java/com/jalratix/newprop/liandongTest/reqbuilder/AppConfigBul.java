/*
 * Fetches the staff app configuration from the StaffAppConfig path as StaffAppConfigBean, with no
 * parameters.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.StaffAppConfigBean;

import java.util.Map;

public class AppConfigBul extends BaseReqBul {
    public AppConfigBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "StaffAppConfig";
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null instead of an empty map, as CoverBul and DepartmentBul also do.
        return null;
    }

    @Override
    public Class<?> getBean() {
        return StaffAppConfigBean.class;
    }
}

/*
 * Fetches the department list from the Dept path into DepartmentBean without parameters.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.DepartmentBean;

import java.util.Map;

public class DepartmentBul extends BaseReqBul {
    public DepartmentBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "Dept";
    }

    @Override
    public Map<String, Object> getParams() {
        // Null means no parameters are added, as in AppConfigBul.
        return null;
    }

    @Override
    public Class<?> getBean() {
        return DepartmentBean.class;
    }
}

/*
 * Reads the Data array into a List of Estate by field name; the accessors spell Estate with its
 * full package name.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

public class FollowEstBean extends BaseBean {

    private List<Estate> Data;

    public List<com.jalratix.newprop.liandongTest.bean.Estate> getData() {
        return Data;
    }

    public void setData(List<com.jalratix.newprop.liandongTest.bean.Estate> data) {
        Data = data;
    }
}

/*
 * Binds the Data array to a List of EstStaff, each pairing a Staff with an Estate; list is null if
 * Data is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowStaffBean extends BaseBean {

    @SerializedName(value = "Data")
    private List<EstStaff> list;

    public List<EstStaff> getList() {
        return list;
    }

    public void setList(List<EstStaff> list) {
        this.list = list;
    }
}

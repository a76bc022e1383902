/*
 * Binds the Data array to a List of EstReport, one entry per estate; list is null when Data is
 * absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EstReportBean extends BaseBean {

    @SerializedName(value = "Data")
    private List<EstReport> list;

    public List<EstReport> getList() {
        return list;
    }

    public void setList(List<EstReport> list) {
        this.list = list;
    }
}

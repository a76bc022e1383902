/*
 * Binds the Data array to a List of EstReply; a missing Data leaves list null, not empty, so
 * callers must check before iterating.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EstReplyListBean extends BaseBean {

    @SerializedName(value = "Data")
    private List<EstReply> list;

    public List<EstReply> getList() {
        return list;
    }

    public void setList(List<EstReply> list) {
        this.list = list;
    }
}

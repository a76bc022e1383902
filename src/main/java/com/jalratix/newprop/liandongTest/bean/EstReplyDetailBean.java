/*
 * Same shape as EstReplyBean: one EstReply bound from the Data key, exposed as estReply, null when
 * Data is missing.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class EstReplyDetailBean extends BaseBean {

    @SerializedName(value = "Data")
    private EstReply estReply;

    public EstReply getEstReply() {
        return estReply;
    }

    public void setEstReply(EstReply estReply) {
        this.estReply = estReply;
    }
}

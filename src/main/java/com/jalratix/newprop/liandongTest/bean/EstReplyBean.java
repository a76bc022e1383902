/*
 * Wraps one EstReply read from the response's Data key via @SerializedName; reply is null when
 * Data is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class EstReplyBean extends BaseBean {

    @SerializedName(value = "Data")
    private EstReply reply;

    public EstReply getReply() {
        return reply;
    }

    public void setReply(EstReply reply) {
        this.reply = reply;
    }
}

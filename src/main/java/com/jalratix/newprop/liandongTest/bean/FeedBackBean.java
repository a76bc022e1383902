/*
 * Holds the Data key as one String, filled by field name because no @SerializedName is used.
 */
package com.jalratix.newprop.liandongTest.bean;

/**
 *      意见反馈
 */
public class FeedBackBean extends BaseBean {

    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}

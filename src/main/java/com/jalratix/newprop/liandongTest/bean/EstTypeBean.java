/*
 * Reads the Data key as a single String into EstType; a JSON object or array there makes Gson's
 * parse fail.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class EstTypeBean extends BaseBean {

    @SerializedName(value = "Data")
    private String EstType;

    public String getEstType() {
        return EstType;
    }

    public void setEstType(String estType) {
        EstType = estType;
    }
}

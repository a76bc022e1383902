/*
 * Binds the Data key to a single EstateReport object, left null when Data is absent; the report's
 * own DailyList nests inside it.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class EstateReportBean extends BaseBean {

    @SerializedName(value = "Data")
    private EstateReport estateReport;

    public EstateReport getEstateReport() {
        return estateReport;
    }

    public void setEstateReport(EstateReport estateReport) {
        this.estateReport = estateReport;
    }
}

/*
 * Holds a report for one estate: a set of int totals named All…Cnt plus a per-day list of
 * DailyReport entries read from the DailyList key. Gson fills it from one JSON object; each total
 * defaults to 0 when its key is missing, and list stays null.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EstateReport {

    private String EstId;
    /**
     * EetName is spelled as it stands, so under Gson's default naming only an EetName key fills
     * it; an EstName key would leave it null.
     */
    private String EetName;
    private int AllRegCnt;
    private int AllLaiFangCnt;
    private int AllLaiDianCnt;
    private int AllRenChouCnt;
    private int AllRenGouCnt;
    private int AllRepostCnt;
    private int AllVisitCnt;
    private int AllFollowCnt;
    @SerializedName(value = "DailyList")
    private List<DailyReport> list;

    public String getEstId() {
        return EstId;
    }

    public void setEstId(String estId) {
        EstId = estId;
    }

    public String getEetName() {
        return EetName;
    }

    public void setEetName(String eetName) {
        EetName = eetName;
    }

    public int getAllRegCnt() {
        return AllRegCnt;
    }

    public void setAllRegCnt(int allRegCnt) {
        AllRegCnt = allRegCnt;
    }

    public int getAllLaiFangCnt() {
        return AllLaiFangCnt;
    }

    public void setAllLaiFangCnt(int allLaiFangCnt) {
        AllLaiFangCnt = allLaiFangCnt;
    }

    public int getAllLaiDianCnt() {
        return AllLaiDianCnt;
    }

    public void setAllLaiDianCnt(int allLaiDianCnt) {
        AllLaiDianCnt = allLaiDianCnt;
    }

    public int getAllRenChouCnt() {
        return AllRenChouCnt;
    }

    public void setAllRenChouCnt(int allRenChouCnt) {
        AllRenChouCnt = allRenChouCnt;
    }

    public int getAllRenGouCnt() {
        return AllRenGouCnt;
    }

    public void setAllRenGouCnt(int allRenGouCnt) {
        AllRenGouCnt = allRenGouCnt;
    }

    public int getAllRepostCnt() {
        return AllRepostCnt;
    }

    public void setAllRepostCnt(int allRepostCnt) {
        AllRepostCnt = allRepostCnt;
    }

    public int getAllVisitCnt() {
        return AllVisitCnt;
    }

    public void setAllVisitCnt(int allVisitCnt) {
        AllVisitCnt = allVisitCnt;
    }

    public int getAllFollowCnt() {
        return AllFollowCnt;
    }

    public void setAllFollowCnt(int allFollowCnt) {
        AllFollowCnt = allFollowCnt;
    }

    public List<DailyReport> getList() {
        return list;
    }

    public void setList(List<DailyReport> list) {
        this.list = list;
    }
}

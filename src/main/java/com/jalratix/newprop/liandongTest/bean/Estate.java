/*
 * Describes one estate as Gson reads it from JSON, and as FollowEstBean's list and EstStaff carry
 * it. Most values arrive as Strings, prices, counts and dates included, so any arithmetic or
 * comparison needs parsing first. The nested City, Provincial, District, EstData and Scores
 * objects come from the same JSON object. Implementing Serializable lets an Estate be written with
 * Java serialization, which succeeds only if every non-null nested object is serializable too. A
 * few boolean fields hold client-side state, such as selection, alongside the server data.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;
import java.util.List;

public class Estate implements Serializable {

    /**
     * Java serialization compares this value when reading an object back, and a different value
     * fails with InvalidClassException; with the same value, fields missing from the stream get
     * defaults and extra ones are skipped.
     */
    private static final long serialVersionUID = 1L;
    /**
     * EstId is the String that EstReply, EstReport and EstateReport also carry to name an estate.
     */
    private String EstId;
    private String EstName;//楼盘名字
    private String EstType;
    private String FullPY;
    private String FirstPY;
    private String Address;
    private String lpt_x;
    private String lpt_y;
    private String ProvincialId;
    /**
     * Nothing here keeps CityId, CityName or ProvincialId in step with the nested City and
     * Provincial objects; each is set on its own.
     */
    private String CityId;
    private String CityName;
    private String DistrictId;
    private String AdName;
    /**
     * City, Provincial and District are fields named like their types; the accessors below spell
     * the types with full package names so each reference reads as the bean class.
     */
    private City City;
    private Provincial Provincial;
    private District District;
    /**
     * Icon and IconUrl are separate Strings, each filled from its own key; neither is derived from
     * the other.
     */
    private String Icon;
    private String Status;
    /**
     * OpDate, like the other dates here, is an unparsed String, so its format is whatever the
     * response sends.
     */
    private String OpDate;
    /**
     * Prices are Strings as received; Double.parseDouble on a null or non-numeric value throws, so
     * callers guard before comparing MinPrice with MaxPrice.
     */
    private String MinPrice;//最低价格
    private String MaxPrice;//最高价格
    private String MinUnitPrice;//最低每平米价格
    private String MaxUnitPrice;//最高每平米价格
    private String AveragePrice;
    private String Commission;
    private String UnitCommission;
    private String CommissionPolicies;
    private String CommissionMeans;
    private String CustomerConfirm;
    private String CashPrizes;
    /**
     * No check here that AgencyValidBegin precedes AgencyValidEnd; both are stored as sent.
     */
    private String AgencyValidBegin;
    private String AgencyValidEnd;
    private String RiskTip;
    private String Rhetoric;
    private String Fitment;
    private String Park;
    private String Developer;
    private String AgencyMode;
    private String AgencyCompany;
    private String GArea;
    private String PlanArea;
    private String PlanUnit;
    private String Landholdyr;
    private String GreenRatio;
    private String FloorRatio;
    private String MgtCompany;
    private String MgtPrice;
    private String Traffic;
    private String Infrastructure;
    /**
     * A missing IsOnline key reads as false, the same as an explicit false.
     */
    private boolean IsOnline;
    /**
     * Kept as a String, unlike EstReply's long ModDate, so it passes through without parsing.
     */
    private String ModDate;
    private String IconUrl;
    private String ActCnt;//已保护客户
    /**
     * Both counts are Strings, so comparing ActCnt with RegCnt needs Integer.parseInt first;
     * comparing the Strings directly orders "10" before "9".
     */
    private String RegCnt;//最大保护名额
    /**
     * isSelected keeps the is prefix in the field itself, so its JSON key is isSelected and its
     * accessors are isSelected and setSelected; Java serialization also writes it, so a selection
     * survives a serialize and restore.
     */
    private boolean isSelected;
    private boolean wasSeeing;  //用于是否查看过的标志
    /**
     * Read as given; nothing here derives it from ActCnt and RegCnt, so the flag and the counts
     * can disagree.
     */
    private boolean CanReg;     //判断是否可以保护
    /**
     * Read from the EstData key and null when that key is absent; it must be Serializable for an
     * Estate holding it to serialize.
     */
    private EstData EstData;
    private String ContractStatus;
    private boolean Recommend;
    /**
     * Null when the key is missing, so check before iterating.
     */
    private List<Score> Scores;
    /**
     * One String, not a list, so any separate tags must be split out by the caller.
     */
    private String EstTags;
    private String DeliverTime;
    private String ArchitectureDepartment;
    private String ShareUrl;

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getDeliverTime() {
        return DeliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        DeliverTime = deliverTime;
    }

    public String getArchitectureDepartment() {
        return ArchitectureDepartment;
    }

    public void setArchitectureDepartment(String architectureDepartment) {
        ArchitectureDepartment = architectureDepartment;
    }

    public String getAveragePrice() {
        return AveragePrice;
    }

    public void setAveragePrice(String averagePrice) {
        AveragePrice = averagePrice;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(String minPrice) {
        MinPrice = minPrice;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        MaxPrice = maxPrice;
    }

    public String getMinUnitPrice() {
        return MinUnitPrice;
    }

    public void setMinUnitPrice(String minUnitPrice) {
        MinUnitPrice = minUnitPrice;
    }

    public String getMaxUnitPrice() {
        return MaxUnitPrice;
    }

    public void setMaxUnitPrice(String maxUnitPrice) {
        MaxUnitPrice = maxUnitPrice;
    }

    public String getEstId() {
        return EstId;
    }

    public void setEstId(String estId) {
        EstId = estId;
    }

    public String getEstName() {
        return EstName;
    }

    public void setEstName(String estName) {
        EstName = estName;
    }

    public String getEstType() {
        return EstType;
    }

    public void setEstType(String estType) {
        EstType = estType;
    }

    public String getFullPY() {
        return FullPY;
    }

    public void setFullPY(String fullPY) {
        FullPY = fullPY;
    }

    public String getFirstPY() {
        return FirstPY;
    }

    public void setFirstPY(String firstPY) {
        FirstPY = firstPY;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLpt_x() {
        return lpt_x;
    }

    public void setLpt_x(String lpt_x) {
        this.lpt_x = lpt_x;
    }

    public String getLpt_y() {
        return lpt_y;
    }

    public void setLpt_y(String lpt_y) {
        this.lpt_y = lpt_y;
    }

    public String getAdName() {
        return AdName;
    }

    public void setAdName(String adName) {
        AdName = adName;
    }

    public String getProvincialId() {
        return ProvincialId;
    }

    public void setProvincialId(String provincialId) {
        ProvincialId = provincialId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public com.jalratix.newprop.liandongTest.bean.Provincial getProvincial() {
        return Provincial;
    }

    public void setProvincial(com.jalratix.newprop.liandongTest.bean.Provincial provincial) {
        Provincial = provincial;
    }

    public com.jalratix.newprop.liandongTest.bean.City getCity() {
        return City;
    }

    public void setCity(com.jalratix.newprop.liandongTest.bean.City city) {
        City = city;
    }

    public com.jalratix.newprop.liandongTest.bean.District getDistrict() {
        return District;
    }

    public void setDistrict(com.jalratix.newprop.liandongTest.bean.District district) {
        District = district;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getOpDate() {
        return OpDate;
    }

    public void setOpDate(String opDate) {
        OpDate = opDate;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getUnitCommission() {
        return UnitCommission;
    }

    public void setUnitCommission(String unitCommission) {
        UnitCommission = unitCommission;
    }

    public String getCommissionPolicies() {
        return CommissionPolicies;
    }

    public void setCommissionPolicies(String commissionPolicies) {
        CommissionPolicies = commissionPolicies;
    }

    public String getCommissionMeans() {
        return CommissionMeans;
    }

    public void setCommissionMeans(String commissionMeans) {
        CommissionMeans = commissionMeans;
    }

    public String getCustomerConfirm() {
        return CustomerConfirm;
    }

    public void setCustomerConfirm(String customerConfirm) {
        CustomerConfirm = customerConfirm;
    }

    public String getCashPrizes() {
        return CashPrizes;
    }

    public void setCashPrizes(String cashPrizes) {
        CashPrizes = cashPrizes;
    }

    public String getAgencyValidBegin() {
        return AgencyValidBegin;
    }

    public void setAgencyValidBegin(String agencyValidBegin) {
        AgencyValidBegin = agencyValidBegin;
    }

    public String getAgencyValidEnd() {
        return AgencyValidEnd;
    }

    public void setAgencyValidEnd(String agencyValidEnd) {
        AgencyValidEnd = agencyValidEnd;
    }

    public String getRiskTip() {
        return RiskTip;
    }

    public void setRiskTip(String riskTip) {
        RiskTip = riskTip;
    }

    public String getRhetoric() {
        return Rhetoric;
    }

    public void setRhetoric(String rhetoric) {
        Rhetoric = rhetoric;
    }

    public String getFitment() {
        return Fitment;
    }

    public void setFitment(String fitment) {
        Fitment = fitment;
    }

    public String getPark() {
        return Park;
    }

    public void setPark(String park) {
        Park = park;
    }

    public String getDeveloper() {
        return Developer;
    }

    public void setDeveloper(String developer) {
        Developer = developer;
    }

    public String getAgencyMode() {
        return AgencyMode;
    }

    public void setAgencyMode(String agencyMode) {
        AgencyMode = agencyMode;
    }

    public String getAgencyCompany() {
        return AgencyCompany;
    }

    public void setAgencyCompany(String agencyCompany) {
        AgencyCompany = agencyCompany;
    }

    public String getGArea() {
        return GArea;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would set the parameter to itself.
     */
    public void setGArea(String GArea) {
        this.GArea = GArea;
    }

    public String getPlanArea() {
        return PlanArea;
    }

    public void setPlanArea(String planArea) {
        PlanArea = planArea;
    }

    public String getPlanUnit() {
        return PlanUnit;
    }

    public void setPlanUnit(String planUnit) {
        PlanUnit = planUnit;
    }

    public String getLandholdyr() {
        return Landholdyr;
    }

    public void setLandholdyr(String landholdyr) {
        Landholdyr = landholdyr;
    }

    public String getGreenRatio() {
        return GreenRatio;
    }

    public void setGreenRatio(String greenRatio) {
        GreenRatio = greenRatio;
    }

    public String getFloorRatio() {
        return FloorRatio;
    }

    public void setFloorRatio(String floorRatio) {
        FloorRatio = floorRatio;
    }

    public String getMgtCompany() {
        return MgtCompany;
    }

    public void setMgtCompany(String mgtCompany) {
        MgtCompany = mgtCompany;
    }

    public String getMgtPrice() {
        return MgtPrice;
    }

    public void setMgtPrice(String mgtPrice) {
        MgtPrice = mgtPrice;
    }

    public String getTraffic() {
        return Traffic;
    }

    public void setTraffic(String traffic) {
        Traffic = traffic;
    }

    public String getInfrastructure() {
        return Infrastructure;
    }

    public void setInfrastructure(String infrastructure) {
        Infrastructure = infrastructure;
    }

    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }

    public String getModDate() {
        return ModDate;
    }

    public void setModDate(String modDate) {
        ModDate = modDate;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getActCnt() {
        return ActCnt;
    }

    public void setActCnt(String actCnt) {
        ActCnt = actCnt;
    }

    public String getRegCnt() {
        return RegCnt;
    }

    public void setRegCnt(String regCnt) {
        RegCnt = regCnt;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isWasSeeing() {
        return wasSeeing;
    }

    public void setWasSeeing(boolean wasSeeing) {
        this.wasSeeing = wasSeeing;
    }

    public boolean isCanReg() {
        return CanReg;
    }

    public void setCanReg(boolean canReg) {
        CanReg = canReg;
    }

    public com.jalratix.newprop.liandongTest.bean.EstData getEstData() {
        return EstData;
    }

    public void setEstData(com.jalratix.newprop.liandongTest.bean.EstData estData) {
        EstData = estData;
    }

    public String getContractStatus() {
        return ContractStatus;
    }

    public void setContractStatus(String contractStatus) {
        ContractStatus = contractStatus;
    }

    public boolean isRecommend() {
        return Recommend;
    }

    public void setRecommend(boolean recommend) {
        Recommend = recommend;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this Estate.
     */
    public List<Score> getScores() {
        return Scores;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setScores(List<Score> scores) {
        Scores = scores;
    }

    public String getEstTags() {
        return EstTags;
    }

    public void setEstTags(String estTags) {
        EstTags = estTags;
    }

    /**
     * serialVersionUID is static, and Gson skips static fields by default, so it never appears in
     * JSON.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}

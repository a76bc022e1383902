/*
 * Builds the estate list query for the Estate path and acts as a reusable filter holder. A screen
 * sets any mix of sort, level, estate type, distance, location, dpms, recommend, company and
 * advanced price, area and room filters. getParams then sends only the filled ones, while
 * getHeaders carries the city. Setters persist between calls, so a filter stays active until it is
 * overwritten, and reset clears only the five advanced fields. Responses are parsed into EstBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.application.Headers;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstBean;
import com.jalratix.newprop.liandongTest.location.BDLoc;

import java.util.HashMap;
import java.util.Map;

/**
 * 楼盘列表
 */
public class LDEstListBul extends BaseReqBul {

    /**
     * Sent only together with architectureDepartment; if either is empty, neither is sent.
     */
    private String CompanyCode;
    private String architectureDepartment;
    private String ciTyId;
    /**
     * Defaults to empty, so no sort parameter is sent until one is set; the value hasCashPrize is
     * sent as a filter instead of a sort.
     */
    private String sort = "";
    private String geoDistance;
    private String level;
    /**
     * Used as the value under the key held in level, not under a fixed key.
     */
    private String levelID;
    private String EstType;
    /**
     * Only null or not matters: any non-null string, even an empty one, sends Recommend=true.
     */
    private String recommend;

    private String _minPrice;
    private String _maxPrice;
    private String _minArea;
    private String _maxArea;
    private String _roomCnt;

    private BDLoc locationLatLng;
    private Dpms dpms;

    /**
     * 0 means unset; it is only sent together with a non-empty level.
     */
    private int GScopeId;

    public LDEstListBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setCiTyId(String ciTyId) {
        this.ciTyId = ciTyId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelID(String levelID) {
        this.levelID = levelID;
    }

    public void setGScopeId(int gScopeId) {
        GScopeId = gScopeId;
    }

    public void setEstType(String estType) {
        EstType = estType;
    }

    public void setGeoDistance(String geoDistance) {
        this.geoDistance = geoDistance;
    }

    public String getGeoDistance() {
        return geoDistance;
    }

    public Dpms getDpms() {
        return dpms;
    }

    public void setDpms(Dpms dpms) {
        this.dpms = dpms;
    }

    public void setLocationLatLng(BDLoc locationLatLng) {
        this.locationLatLng = locationLatLng;
    }

    public void setArchitectureDepartment(String architectureDepartment) {
        this.architectureDepartment = architectureDepartment;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void set_minPrice(String _minPrice) {
        this._minPrice = _minPrice;
    }

    public void set_maxPrice(String _maxPrice) {
        this._maxPrice = _maxPrice;
    }

    public void set_minArea(String _minArea) {
        this._minArea = _minArea;
    }

    public void set_maxArea(String _maxArea) {
        this._maxArea = _maxArea;
    }

    public void set_roomCnt(String _roomCnt) {
        this._roomCnt = _roomCnt;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    @Override
    public String getPath() {
        return "Estate";
    }

    @Override
    public Map<String, Object> getParams() {

        Map<String, Object> params = new HashMap<>();
        // Paging counters come from the base class and are sent as strings.
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));

        // Sort
        if ("hasCashPrize".equals(sort)) {
            // With sort hasCashPrize the map gets filter=hasCashPrize and no _sort; any other
            // non-empty sort becomes _sort.
            params.put("filter", sort);
        } else if (!TextUtils.isEmpty(sort)) {
            params.put("_sort", sort);
        }

        // Level
        if (!TextUtils.isEmpty(level)) {
            // The level string itself is the key: with level X and levelID 12 the map gets X=12.
            // GScopeId is added only inside this branch, so it is dropped whenever level is empty.
            params.put(level, levelID);

            if (GScopeId != 0) {
                params.put("GScopeId", GScopeId);
            }
        }

        // EstType
        if (EstType != null && !"不限".equals(EstType)) {
            // The raw type is put first, and the next statement writes over the same key when it
            // applies. A null EstType or 不限 sends no EstType at all.
            params.put("EstType", EstType);

            // 普通型商铺按商铺查询
            if ("普通型商铺".equals(EstType))
                params.put("EstType", "商铺");
        }

        // GeoDistance
        if (!TextUtils.isEmpty(geoDistance)) {
            params.put("geoDistance", geoDistance);
        }

        // 定位坐标
        if (locationLatLng != null
                && locationLatLng.getLatitude() != 0
                && locationLatLng.getLongitude() != 0) {
            // Coordinates go out as strings. A location with a latitude or longitude of exactly 0
            // is treated as unset and sends neither value.
            params.put("geoLat", String.valueOf(locationLatLng.getLatitude()));
            params.put("geoLong", String.valueOf(locationLatLng.getLongitude()));
        }

        // Dpms
        if (dpms != null) {
            // Only the get_Dpms() string is sent, and only when dpms is not null.
            params.put("_dpms", dpms.get_Dpms());
        }

        if (recommend != null) {
            // 非 null 即可
            params.put("Recommend", "true");
        }

        // 两项都有值时才筛选
        if (!TextUtils.isEmpty(architectureDepartment) && !TextUtils.isEmpty(CompanyCode)) {
            // If only one of the two is set, neither is sent.
            params.put("ArchitectureDepartment", architectureDepartment);
            params.put("CompanyCode", CompanyCode);
        }

        // 高级筛选
        if (!TextUtils.isEmpty(_minPrice) && !TextUtils.isEmpty(_maxPrice)
                && !TextUtils.isEmpty(_minArea) && !TextUtils.isEmpty(_maxArea)
                && !TextUtils.isEmpty(_roomCnt)) {
            // All five advanced values must be non-empty, or none of them is sent; after reset()
            // empties them, this block sends nothing.
            params.put("_minPrice", _minPrice);
            params.put("_maxPrice", _maxPrice);
            params.put("_minArea", _minArea);
            params.put("_maxArea", _maxArea);
            params.put("_roomCnt", _roomCnt);
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Builds on the shared header map, and CityId is always present, so an unset or empty city
        // still gives the key.
        Map<String, String> headers = Headers.getHttpHead(mContext);
        // 无城市ID则传空字符
        if (TextUtils.isEmpty(ciTyId)) {
            headers.put("CityId", "");
        } else {
            headers.put("CityId", ciTyId);
        }
        return headers;
    }

    @Override
    public Class<?> getBean() {
        return EstBean.class;
    }

    public void reset() {
        // Empties only the advanced filters, which switches off the all-five check in getParams.
        // Sort, level, type, location and the other filters stay as they were.
        _minPrice = "";
        _maxPrice = "";
        _minArea = "";
        _maxArea = "";
        _roomCnt = "";
    }
}

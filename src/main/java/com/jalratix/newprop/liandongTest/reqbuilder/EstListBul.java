/*
 * Assembles the estate-list query on the Estate path from many optional filters set through
 * setters, plus the inherited paging fields _rCnt and _index. getParams reads every field at call
 * time and adds each filter only when its guard passes, so one builder can be reconfigured and
 * reused between pages. reset clears just the five price, area and room filters. getBean names
 * EstBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstBean;
import com.jalratix.newprop.liandongTest.location.BDLoc;

import java.util.HashMap;
import java.util.Map;

public class EstListBul extends BaseReqBul {
    private String sort = "";
    private String CompanyCode;

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    /**
     * Zero means unset, and the value is only sent alongside a non-empty level.
     */
    private int GScopeId;
    private String EstType;
    private String geoDistance;

    public String getGeoDistance() {
        return geoDistance;
    }

    private Dpms dpms;
    private BDLoc locationLatLng;

    private String architectureDepartment;

    private String recommend;

    /**
     * level is not a value but the parameter name under which levelID is sent.
     */
    private String level, levelID;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelID(String levelID) {
        this.levelID = levelID;
    }

    public void setGScopeId(int GScopeId) {
        this.GScopeId = GScopeId;
    }

    public void setEstType(String estType) {
        this.EstType = estType;
    }

    public void setGeoDistance(String geoDistance) {
        this.geoDistance = geoDistance;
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
        this.CompanyCode = companyCode;
    }

    private String _minPrice;
    private String _maxPrice;
    private String _minArea;
    private String _maxArea;
    private String _roomCnt;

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

    public EstListBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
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
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("_rCnt", String.valueOf(_rCnt));
        map.put("_index", String.valueOf(_index));
        // The sort value "hasCashPrize" goes under the filter key instead of _sort. Any other
        // non-empty value is sent as _sort, and an empty value sends neither key.
        if ("hasCashPrize".equals(sort)) {
            map.put("filter", sort);
        } else if (!TextUtils.isEmpty(sort)) {
            map.put("_sort", sort);
        }
        // For example, level "X" with levelID "5" and GScopeId 3 yields X=5 and GScopeId=3, while
        // an empty level drops both.
        if (!TextUtils.isEmpty(level)) {
            map.put(level, levelID);
            if (GScopeId != 0) {
                map.put("GScopeId", GScopeId);
            }
        }
        // A null EstType or the literal "不限" sends no type. "普通型商铺" is sent as "商铺" by overwriting
        // the key just put, and any other value passes through unchanged.
        if (EstType != null && !"不限".equals(EstType)) {
            map.put("EstType", EstType);
            if ("普通型商铺".equals(EstType))
                map.put("EstType", "商铺");
        }

        if (!TextUtils.isEmpty(geoDistance))
            map.put("geoDistance", geoDistance);

        if (locationLatLng != null) {
            // A zero latitude or longitude is taken as no location, so both coordinates are sent
            // together or not at all.
            if (locationLatLng.getLatitude() != 0 && locationLatLng.getLongitude() != 0) {
                map.put("geoLat", String.valueOf(locationLatLng.getLatitude()));
                map.put("geoLong", String.valueOf(locationLatLng.getLongitude()));
            }
        }

        if (dpms != null) {
            map.put("_dpms", dpms.get_Dpms());
        }

        // Any non-null recommend, even an empty string, sends Recommend=true; the stored value
        // itself is never sent.
        if (recommend != null) {
            map.put("Recommend", "true");
        }

        // Department and company code go out only as a pair; if either is null or empty, neither
        // is sent.
        if (!TextUtils.isEmpty(architectureDepartment) && !TextUtils.isEmpty(CompanyCode)) {
            map.put("ArchitectureDepartment", architectureDepartment);
            map.put("CompanyCode", CompanyCode);
        }

        // The five range filters are all-or-nothing: if any one is null or empty, none are sent,
        // so setting only the two prices has no effect.
        if (!TextUtils.isEmpty(_minPrice) && !TextUtils.isEmpty(_maxPrice) && !TextUtils.isEmpty(_minArea) && !TextUtils.isEmpty(_maxArea) && !TextUtils.isEmpty(_roomCnt)) {
            map.put("_minPrice", _minPrice);
            map.put("_maxPrice", _maxPrice);
            map.put("_minArea", _minArea);
            map.put("_maxArea", _maxArea);
            map.put("_roomCnt", _roomCnt);
        }

        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstBean.class;
    }

    /**
     * Empty strings make the check in getParams fail, so the next request drops all five range
     * filters. Sort, level and the other filters are kept.
     */
    public void reset() {
        _minPrice = "";
        _maxPrice = "";
        _minArea = "";
        _maxArea = "";
        _roomCnt = "";
    }
}

/*
 * Builds the estate keyword search on the Estate path, adding the optional keyword, distance and
 * location to the inherited page size _rCnt. Unlike the list builder, it sends no _index. getBean
 * names EstListBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstListBean;
import com.jalratix.newprop.liandongTest.location.BDLoc;

import java.util.HashMap;
import java.util.Map;

public class EstSearchBul extends BaseReqBul {
    /**
     * setDpms must be called before getParams, which calls dpms.get_Dpms() without a null check.
     */
    private Dpms dpms;

    public void setDpms(Dpms dpms) {
        this.dpms = dpms;
    }

    private String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    private String geoDistance;
    private BDLoc bDLoc;

    public void setGeoDistance(String geoDistance) {
        this.geoDistance = geoDistance;
    }

    public void setbDLoc(BDLoc bDLoc) {
        this.bDLoc = bDLoc;
    }

    public EstSearchBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    @Override
    public String getPath() {
        return "Estate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("_rCnt", String.valueOf(_rCnt));
        // An empty _dpms value is left out rather than sent blank.
        if (!TextUtils.isEmpty(dpms.get_Dpms())) {
            map.put("_dpms", dpms.get_Dpms());
        }
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("searchKey", searchKey);
        }

        if (!TextUtils.isEmpty(geoDistance))
            map.put("geoDistance", geoDistance);

        if (bDLoc != null) {
            // Coordinates are sent only when both are non-zero. A zero in either one counts as no
            // location, so the pair never goes out half-filled.
            if (bDLoc.getLatitude() != 0 && bDLoc.getLongitude() != 0) {
                map.put("geoLong", String.valueOf(bDLoc.getLongitude()));
                map.put("geoLat", String.valueOf(bDLoc.getLatitude()));
            }
        }

        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstListBean.class;
    }
}

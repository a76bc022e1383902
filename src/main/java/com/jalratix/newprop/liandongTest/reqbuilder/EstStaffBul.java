/*
 * Builds the paged FollowStaff query from target, loadEstate and an optional title, plus the
 * inherited _rCnt and _index, and getBean names FollowStaffBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.FollowStaffBean;

import java.util.HashMap;
import java.util.Map;

public class EstStaffBul extends BaseReqBul {
    /**
     * Both values default to 0 and are always sent, so unset values still reach the server as 0.
     */
    private int target = 0;
    private int loadEstate = 0;
    private String title;

    public EstStaffBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setLoadEstate(int loadEstate) {
        this.loadEstate = loadEstate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPath() {
        return "FollowStaff";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // The paging values and both flags go into the map as Integers, not as strings.
        map.put("_rCnt", _rCnt);
        map.put("_index", _index);
        map.put("target", target);
        map.put("loadEstate", loadEstate);
        // A null or empty title omits the key.
        if (!TextUtils.isEmpty(title))
            map.put("title", title);
        return map;
    }

    @Override
    public Class<?> getBean() {
        return FollowStaffBean.class;
    }
}

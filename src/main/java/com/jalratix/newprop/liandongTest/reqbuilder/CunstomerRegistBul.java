/*
 * Fetches a page of registrations for one estate from EstRegist into CunstomerRegistBean. The
 * caller sets the estate id and may narrow the results with a search key and a status, each added
 * only when non-empty.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.jalratix.newprop.liandongTest.bean.CunstomerRegistBean;

import java.util.HashMap;
import java.util.Map;

public class CunstomerRegistBul extends BaseReqBul {
    private String estId;
    private String searhKey;
    private String registstatus;

    public void setEstId(String estId) {
        this.estId = estId;
    }

    public void setSearhKey(String searhKey) {
        this.searhKey = searhKey;
    }

    public void setRegiststatus(String registstatus) {
        this.registstatus = registstatus;
    }

    public CunstomerRegistBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "EstRegist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // estId is put even when unset, so the key is present with a null value.
        params.put("estId", estId);
        // The paging values are put as Integer objects here, whereas CityBul and the Activity list
        // builders convert them to strings.
        params.put("_rCnt", _rCnt);
        params.put("_index", _index);
        if (!TextUtils.isEmpty(searhKey)) params.put("searhKey", searhKey);
        if (!TextUtils.isEmpty(registstatus)) params.put("registstatus", registstatus);
        return params;
    }

    @Override
    public Class<?> getBean() {
        return CunstomerRegistBean.class;
    }
}

/*
 * Builds the paged Activity list request with optional filters. Setters store dpms, a tag string
 * and a title, and getParams adds each one only when it is present, next to the inherited _rCnt
 * and _index sent as strings. The answer is decoded into ActListBean, the same bean Act4EstBul
 * uses for this path.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.jalratix.newprop.liandongTest.bean.ActListBean;
import com.jalratix.newprop.liandongTest.bean.Dpms;

import java.util.HashMap;
import java.util.Map;

public class ActListBul extends BaseReqBul {
    private Dpms dpms;
    private String ActTags;
    private String title;

    public void setDpms(Dpms dpms) {
        this.dpms = dpms;
    }

    public void setActTags(String actTags) {
        ActTags = actTags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ActListBul(Context context, ResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public String getPath() {
        return "Activity";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramses = new HashMap<String, Object>();
        paramses.put("_rCnt", String.valueOf(_rCnt));
        paramses.put("_index", String.valueOf(_index));

        // Only dpms itself is checked here, so a Dpms whose value is null or empty still adds a
        // _dpms entry.
        if (dpms != null) paramses.put("_dpms", dpms.get_Dpms());
        // The field is ActTags but the key sent is lowercase actTags; null and empty strings are
        // both skipped.
        if (!TextUtils.isEmpty(ActTags)) paramses.put("actTags", ActTags);
        if (!TextUtils.isEmpty(title)) paramses.put("title", title);

        return paramses;
    }

    @Override
    public Class<?> getBean() {
        return ActListBean.class;
    }
}

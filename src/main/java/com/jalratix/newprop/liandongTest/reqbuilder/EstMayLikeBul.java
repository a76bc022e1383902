/*
 * Describes the EstMayLike request, which carries no parameters of its own, with EstMayLikeBean
 * named by getBean. The method comes from BaseReqBul.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstMayLikeBean;

import java.util.Map;

public class EstMayLikeBul extends BaseReqBul {

    public EstMayLikeBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }
    @Override
    public String getPath() {
        return "EstMayLike";
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null rather than an empty map, so this builder supplies no parameters.
        return null;
    }

    @Override
    public Class<?> getBean() {
        return EstMayLikeBean.class;
    }
}

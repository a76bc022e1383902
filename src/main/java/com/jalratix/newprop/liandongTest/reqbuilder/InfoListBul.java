/*
 * Reads a paged news list from the Info path. The follow flag chooses between all news and news
 * for followed estates only. Results are parsed into InfoListBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;

import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.InfoListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取资讯列表  follow 是否只读关注楼盘的资讯
 */
public class InfoListBul extends BaseReqBul {

    /**
     * Defaults to 0; any int is sent as given, so setting 1 limits the list to followed estates.
     */
    private int follow = 0;

    public InfoListBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    @Override
    public String getPath() {
        return "Info";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // All three values are turned into strings, so follow 1 becomes "1", matching the fixed
        // strings that the count requests send.
        params.put("_rCnt", String.valueOf(_rCnt));
        params.put("_index", String.valueOf(_index));
        params.put("follow", String.valueOf(follow));
        return params;
    }

    @Override
    public Class<?> getBean() {
        return InfoListBean.class;
    }
}

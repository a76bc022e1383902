/*
 * Posts a push setting to "Push" with a target and an optional category and maps the reply to
 * SimpleBean. PushBul reads the same path without a POST override and uses lowercase keys, while
 * this class sends "Target" and "Category".
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

public class PostPushBul extends BaseReqBul {

    /**
     * If setTarget is never called, the int default of 0 is sent. getTarget returns the stored
     * value unchanged.
     */
    private int Target;
    private String Category;

    public PostPushBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setTarget(int target) {
        Target = target;
    }

    public int getTarget() {
        return Target;
    }

    public void setCategory(String category) {
        Category = category;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "Push";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("Target", Target);
        // A null or empty category leaves out the key, so the body may hold only "Target".
        if (!TextUtils.isEmpty(Category)) {
            params.put("Category", Category);
        }
        return params;
    }

    @Override
    public Class<?> getBean() {
        return SimpleBean.class;
    }
}

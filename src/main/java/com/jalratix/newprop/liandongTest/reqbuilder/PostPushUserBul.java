/*
 * Posts to "PushUser" with a target and an optional category and maps the reply to SimpleBean. The
 * body rules match PostPushBul; only the path differs. PushUserBul reads the same path with no
 * parameters.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;

import java.util.HashMap;
import java.util.Map;

public class PostPushUserBul extends BaseReqBul {

    /**
     * Sent as 0 when setTarget is never called, since an int field cannot be null.
     */
    private int Target;
    private String Category;

    public PostPushUserBul(Context context, RequestBuilder.ResponseListener responseListener) {
        super(context, responseListener);
    }

    public void setTarget(int target) {
        Target = target;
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
        return "PushUser";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("Target", Target);
        // A null or empty Category leaves out the key; for example, setCategory("") gives a body
        // with only Target.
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

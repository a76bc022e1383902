/*
 * Adds an estate to, or removes it from, the user's followed list and reports success to a
 * RequestResult. add and delete each store the context and callback, build their own request
 * builder and queue it with this object as listener, so both share one response handler. Success
 * means a SimpleBean with code 200. Any other response shows a toast and reports false; network
 * errors report false without a toast.
 */
package com.jalratix.newprop.liandongTest.oprate;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.requestbuilder.RequestBuilder;
import com.cyrotor.lib.request.GsonRequest;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.interfaces.RequestResult;
import com.jalratix.newprop.liandongTest.reqbuilder.AddFollowEstBul;
import com.jalratix.newprop.liandongTest.reqbuilder.DelFollowEstBul;
import com.jalratix.newprop.liandongTest.util.ToastUtil;

public class FollowEstOperate implements RequestBuilder.ResponseListener {
    private AddFollowEstBul addFollowEstBul;
    private DelFollowEstBul delFollowEstBul;
    private Context mContext;
    /**
     * The queue is fetched when the object is built, so MyVolley must be ready before
     * construction.
     */
    private RequestQueue mQueue = MyVolley.getRequestQueue();
    private RequestResult requestResult;

    public void add(Context context, String estId,
                    RequestResult requestResult) {
        // An empty estate id sends nothing, and the callback is never called.
        if (!TextUtils.isEmpty(estId)) {
            this.mContext = context;
            this.requestResult = requestResult;
            this.addFollowEstBul = new AddFollowEstBul(context, this, estId);
            this.mQueue.add(new GsonRequest(this.addFollowEstBul));
        }
    }

    public void delete(Context context, String estId,
                       RequestResult requestResult) {
        // Same rule as add: an empty id means no request and no callback.
        if (!TextUtils.isEmpty(estId)) {
            this.mContext = context;
            this.requestResult = requestResult;
            this.delFollowEstBul = new DelFollowEstBul(context, this, estId);
            this.mQueue.add(new GsonRequest(this.delFollowEstBul));
        }
    }

    private void result(boolean result) {
        if (this.requestResult != null)
            this.requestResult.result(result);
    }

    @Override
    public void response(Object obj) {
        // Code 200 is the only success; any other code, or another response type, shows the same
        // failure toast and then reports false.
        if ((obj instanceof SimpleBean)) {
            if (200 == ((SimpleBean) obj).getRCode()) {
                result(true);
            } else {
                ToastUtil.show(this.mContext, "取消关注失败");
                result(false);
                return;
            }
        } else {
            ToastUtil.show(this.mContext, "取消关注失败");
            result(false);
            return;
        }
    }

    @Override
    public void responseError(VolleyError error) {
        // Network or parse errors report false without a toast.
        result(false);
    }
}

/*
 * Asks the server whether an estate passes the follow-estate check and reports yes or no to a
 * RequestResult. enableEst stores the callback and queues the request with this object as
 * listener. response or responseError then calls result once. Only a FollowEstBean with a
 * non-empty data list counts as true.
 */
package com.jalratix.newprop.liandongTest.oprate;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.requestbuilder.RequestBuilder;
import com.cyrotor.lib.request.GsonRequest;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.bean.FollowEstBean;
import com.jalratix.newprop.liandongTest.interfaces.RequestResult;
import com.jalratix.newprop.liandongTest.reqbuilder.FollowEstEnableBul;

public class FollowEstEnable implements RequestBuilder.ResponseListener {
    private FollowEstEnableBul followEstEnableBul;
    private RequestQueue mQueue;
    private RequestResult requestResult;

    /**
     * Each call overwrites the stored callback, so if requests overlap, both answers go to the
     * latest callback.
     */
    public void enableEst(Context context, String estId, RequestResult requestResult) {
        this.requestResult = requestResult;
        this.mQueue = MyVolley.getRequestQueue();
        this.followEstEnableBul = new FollowEstEnableBul(context, this);
        this.followEstEnableBul.setEstId(estId);
        this.mQueue.add(new GsonRequest(followEstEnableBul));
    }

    @Override
    public void response(Object obj) {
        if ((obj instanceof FollowEstBean)) {
            FollowEstBean cus = (FollowEstBean) obj;
            if ((cus.getData() != null) && (cus.getData().size() > 0)) {
                result(true);
                return;
            }
            result(false);
            return;
        }
        // Any other response type, including null, counts as false.
        result(false);
    }

    @Override
    public void responseError(VolleyError error) {
        result(false);
    }

    /**
     * A null callback drops the answer silently.
     */
    private void result(boolean result) {
        if (this.requestResult != null) {
            this.requestResult.result(result);
        }
    }
}

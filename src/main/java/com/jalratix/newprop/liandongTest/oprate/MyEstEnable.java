/*
 * Checks whether an estate is among the user's own estates and reports yes or no to a
 * RequestResult. enableEst stores the callback and queues a request with this object as listener.
 * response reports true only for an EstBean whose data list is non-empty; any other response, or a
 * network error, reports false.
 */
package com.jalratix.newprop.liandongTest.oprate;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.requestbuilder.RequestBuilder;
import com.cyrotor.lib.request.GsonRequest;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.bean.EstBean;
import com.jalratix.newprop.liandongTest.interfaces.RequestResult;
import com.jalratix.newprop.liandongTest.reqbuilder.MyEstBul;

public class MyEstEnable implements RequestBuilder.ResponseListener {
    private MyEstBul myEstBul;
    private RequestQueue mQueue;
    private RequestResult requestResult;

    /**
     * Each call replaces the callback field, so overlapping checks report to the latest callback.
     */
    public void enableEst(Context context, String estId, RequestResult requestResult) {
        this.requestResult = requestResult;
        this.mQueue = MyVolley.getRequestQueue();
        this.myEstBul = new MyEstBul(context, this);
        this.myEstBul.setEstId(estId);
        this.mQueue.add(new GsonRequest(this.myEstBul));
    }

    @Override
    public void response(Object obj) {
        if ((obj instanceof EstBean)) {
            EstBean cus = (EstBean) obj;
            if ((cus.getData() != null) && (cus.getData().size() > 0)) {
                result(true);
            } else {
                result(false);
            }
        } else {
            result(false);
        }
    }

    @Override
    public void responseError(VolleyError error) {
        result(false);
    }

    /**
     * Does nothing when no callback was given.
     */
    private void result(boolean result) {
        if (this.requestResult != null) {
            this.requestResult.result(result);
        }
    }
}

/*
 * Reports an analytics event code, with an optional value, to the server through the shared Volley
 * queue; no listener is passed, so the response is ignored.
 */
package com.jalratix.newprop.liandongTest.oprate;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.cyrotor.lib.request.GsonRequest;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.reqbuilder.EventBul;

public class Event {
    /**
     * Short form that sends the event with a null value.
     */
    public static void event(Context context, String eventNo) {
        event(context, eventNo, null);
    }

    public static void event(Context context, String eventNo, String value) {
        // An empty or null event code is dropped silently.
        if (!TextUtils.isEmpty(eventNo)) {
            RequestQueue mQueue = MyVolley.getRequestQueue();
            EventBul eventBul = new EventBul(context, null);
            eventBul.setId(eventNo);
            eventBul.setValue(value);
            mQueue.add(new GsonRequest(eventBul));
        }
    }
}

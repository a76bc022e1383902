/*
 * Sends a call-log request for an estate and staff member through the shared Volley queue and
 * ignores the result, since no listener is attached.
 */
package com.jalratix.newprop.liandongTest.oprate;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.cyrotor.lib.request.GsonRequest;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.reqbuilder.CallLogBul;

public class CallLog {
    private static RequestQueue mQueue;

    public static void callLog(Context context, String estId, Staff staff) {
        // An empty estate id or a null staff sends nothing.
        if ((!TextUtils.isEmpty(estId)) && (staff != null)) {
            mQueue = MyVolley.getRequestQueue();
            CallLogBul callLogBul = new CallLogBul(context, null);
            callLogBul.setEstId(estId);
            callLogBul.setStaff(staff);
            mQueue.add(new GsonRequest(callLogBul));
        }
    }
}

/*
 * Sends one visit request per call, with nothing handled on return: visit picks the request
 * builder matching the visit type, wraps it in a GsonRequest and adds it to the Volley queue from
 * MyVolley. Every builder gets a null listener, so any response or error is dropped here.
 */
package com.jalratix.newprop.liandongTest.oprate;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.cyrotor.lib.request.GsonRequest;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.reqbuilder.ActVisitBul;
import com.jalratix.newprop.liandongTest.reqbuilder.EstVisitBul;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoVisitBul;

/**
 * 访问操作
 */
public class VisitOperate {


	public enum VisitType {
		EST, ACT, INFO
	}

	private static RequestQueue mQueue;

	/**
	 * 构建访问操作
	 * 
	 * @param context
	 * @param type
	 * @param id
	 */
	public static void visit(Context context, VisitType type, String id) {
		// The queue is fetched from MyVolley on every call, so the static field only holds the
		// last value fetched.
		mQueue = MyVolley.getRequestQueue();
		switch (type) {
		case EST:
			mQueue.add(new GsonRequest(new EstVisitBul(context, null, id)));
			break;
		case ACT:
			mQueue.add(new GsonRequest(new ActVisitBul(context, null, id)));
			break;
		case INFO:
			mQueue.add(new GsonRequest(new InfoVisitBul(context, null, id)));
			break;
		}
	}
}

/*
 * Holds one Volley RequestQueue in a static field, shared by callers.
 */
package com.jalratix.newprop.liandongTest.application;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyVolley {
	private static RequestQueue mRequestQueue;

	/**
	 * Must run before getRequestQueue, which returns null until then; a later call replaces the
	 * queue.
	 */
	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
}

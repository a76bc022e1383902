/*
 * Debug-only logging: p writes a message's toString at debug level under the "Cyrotor" tag, only
 * after setDebug(true), and skips null messages.
 */
package com.cyrotor.lib.util;

import android.util.Log;

public class WLog {
	private static final String DEBUG_TAG = "Cyrotor";
	private static boolean mDebug = false;

	public static void setDebug(boolean debug) {
		mDebug = debug;
	}

	public static boolean debug() {
		return mDebug;
	}

	public static void p(Object msg) {
		if (mDebug) {
			if (msg != null)
				Log.d(DEBUG_TAG, msg.toString());
		}
	}

}

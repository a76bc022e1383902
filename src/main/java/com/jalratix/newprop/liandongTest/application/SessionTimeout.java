/*
 * Checks a response code after a bean returns. A code of 401 sends the user back to MainActivity
 * with the activities above it cleared, and the caller gets false so it stops. Any other code
 * returns true.
 */
package com.jalratix.newprop.liandongTest.application;

import android.app.Activity;
import android.content.Intent;

import com.jalratix.newprop.liandongTest.activity.MainActivity;

public class SessionTimeout {

	// bean返回后进行session超时判断。
	// return当前线程是否继续。
	public static boolean onSessionTimeout(Activity act, int rCode) {
		if (401 == rCode) {
			Intent intent = new Intent(act, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent);
			return false;
		}
		return true;
	}
}

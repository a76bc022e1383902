package com.jalratix.newprop.liandongTest.util;

import android.content.Context;

import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

public class JPushExampleUtil {

	/**
	 * Pushes are sent to the staff member by alias; the alias is kept once the push service has it.
	 */
	public static void setAlias(final Context context, String alias) {
		// The push service gets the application context. The callback uses the given context when
		// it runs.
		JPushInterface.setAlias(context.getApplicationContext(), alias, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// Saved only on success (code 0), so a failed call keeps the previously stored
				// alias.
				if (code == 0) {
					UserInfoPrf.setAlias(context, alias);
				}
			}
		});
	}

	/**
	 * Clears the alias, so that no more pushes reach this device.
	 */
	public static void logout(Context context) {
		setAlias(context, "");
	}
}

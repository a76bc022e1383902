package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JPush SDK (a push service, not to be had here). It keeps the state the app sets
 * (debug mode, started, stopped, alias) and answers the alias callback on the main looper. Pushed
 * messages reach the app as the service would send them: a broadcast of ACTION_MESSAGE_RECEIVED or
 * ACTION_NOTIFICATION_OPENED with the EXTRA_* keys, which a run sends itself.
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean debug;
	private static boolean started;
	private static boolean stopped;
	private static boolean resumed;
	private static String alias = "";

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/**
	 * init only marks push as started; nothing registers with the service, so no
	 * ACTION_REGISTRATION_ID broadcast follows.
	 */
	public static void init(Context context) {
		started = true;
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	/** Stores the alias (an empty one clears it) and answers 0, success, unless push was never started. */
	public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
		final int code = started ? 0 : 6001;
		if (code == 0) {
			alias = newAlias;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.gotResult(code, newAlias, null);
				}
			}
		});
	}

	/** The alias the push service would now deliver to. */
	public static String getAlias() {
		return alias;
	}
}

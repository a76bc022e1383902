package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (a device, not to be had here). While started, each
 * start() or requestLocation() delivers, on the main looper, to every registered listener a network
 * fix (type 161) at the position given by the system properties baidu.location.lat,
 * baidu.location.lng, baidu.location.city and baidu.location.addr (default: People's Square,
 * Shanghai).
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
						Double.parseDouble(System.getProperty("baidu.location.lat", "31.2304")),
						Double.parseDouble(System.getProperty("baidu.location.lng", "121.4737")),
						System.getProperty("baidu.location.city", "上海市"),
						System.getProperty("baidu.location.addr", "上海市黄浦区人民大道"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}

/*
 * Checks a server for a newer app version and leads the user through updating. check stores the
 * callback and queues a Gson request on the shared Volley queue. If the server's version code is
 * higher than the installed one, the response shows a dialog; otherwise it records that the app is
 * current. Accepting deletes any earlier download, then starts a DownLoadTask for an .apk URL or
 * passes any other URL to CustomUtil.openWeb. Each branch reports an UpdateType to the callback,
 * which may be null.
 */
package com.jalratix.newprop.liandongTest.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.requestbuilder.RequestBuilder;
import com.cyrotor.lib.request.GsonRequest;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.bean.Version;
import com.jalratix.newprop.liandongTest.bean.VersionBean;
import com.jalratix.newprop.liandongTest.interfaces.UpdateCallBack;
import com.jalratix.newprop.liandongTest.pref.VersionPfr;
import com.jalratix.newprop.liandongTest.reqbuilder.VersionBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.io.File;

public class VersionHelper implements RequestBuilder.ResponseListener {
	private UpdateCallBack mUpdateCallBack;

	private Context mConetxt;

	private VersionBul versionBul;

	private RequestQueue mQueue = MyVolley.getRequestQueue();

	public VersionHelper(Context context) {
		mConetxt = context;
	}

	public void check(UpdateCallBack updateCallBack) {
		mUpdateCallBack = updateCallBack;

		// A new builder is made for each check, with this helper as the listener that receives
		// response or responseError.
		versionBul = new VersionBul(mConetxt, this);
		request(versionBul);
	}

	private void request(RequestBuilder requestBuilder) {
		mQueue.add(new GsonRequest(requestBuilder));
	}

	@Override
	public void response(Object obj) {
		if (obj instanceof VersionBean) {
			VersionBean versionBean = (VersionBean) obj;
			final Version version = versionBean.getVersion();
			// Only a strictly higher server version code counts as new; for example, server 12
			// against installed 12 takes the up-to-date branch.
			if (version.getVerCode() > SystemInfo.getVersionCode(mConetxt)) {
				// The stored flag is false while a newer version exists and true otherwise,
				// including when the response is not a VersionBean.
				VersionPfr.setLast(mConetxt, false);
				// 有新版本发布
				if (version.isForceUpdate()) {
					// 强制更新
					new AlertDialog.Builder(mConetxt).setTitle("有新版本可用").setMessage(version.getUpdateContent())
							.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// This dialog cannot be cancelled and has a single button, so
									// the forced path only continues by starting the update.
									update(version.getUpdateUrl());
									callBack(UpdateType.UPDATE_FORCE);
								}
							}).show();
				} else {
					new AlertDialog.Builder(mConetxt).setTitle("有新版本可用").setMessage(version.getUpdateContent())
							.setCancelable(false).setPositiveButton("现在升级", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									update(version.getUpdateUrl());
									callBack(UpdateType.UPDATE);
								}
							}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Declining also reports UPDATE, the same as accepting, but
									// starts no download.
									callBack(UpdateType.UPDATE);
								}
							}).show();
				}
			} else {
				// 已是最新版本
				VersionPfr.setLast(mConetxt, true);
				callBack(UpdateType.NONE);
			}
		} else {
			VersionPfr.setLast(mConetxt, true);
			callBack(UpdateType.NONE);
		}
	}

	@Override
	public void responseError(VolleyError error) {
		callBack(UpdateType.NONE);
	}

	private void update(String url) {
		String sdPath = null;// 存储路径
		// sdPath stays null when external storage is not mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sdPath = Environment.getExternalStorageDirectory().toString() + "/";
		}
		try {
			// Removes an earlier file at the path DownLoadTask writes to, which is the directory
			// plus liandong.apk.
			File file = new File(sdPath + "liandong.apk");
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception the callback gets NONE, but execution still goes on to the download
			// step.
			callBack(UpdateType.NONE);
		}

		// Only URLs ending in .apk are downloaded; any other URL is reported as NONE and handed to
		// CustomUtil.openWeb.
		if (url.endsWith(".apk")) {
			new DownLoadTask(mConetxt).execute(url, sdPath);
		} else {
			callBack(UpdateType.NONE);
			CustomUtil.openWeb(mConetxt, url);
		}
	}

	private void callBack(UpdateType updateType) {
		// The callback is optional; with none set, results are dropped.
		if (mUpdateCallBack != null)
			mUpdateCallBack.callBack(updateType);
	}

}

/*
 * Downloads a file over HTTP on a background thread into a fixed file name under a given
 * directory, and reports whole-percent progress and the result through an update notification
 * helper. doInBackground takes the URL and directory and writes the body in 1 KB chunks. It
 * returns the saved path, or null for an empty URL, a non-200 status or any exception.
 * onPostExecute then shows a completion notice with that path, or a failure notice carrying the
 * original URL and directory.
 */
package com.jalratix.newprop.liandongTest.version;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalratix.newprop.liandongTest.notification.UpdateNotificationHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownLoadTask extends AsyncTask<String, Integer, String> {
	private UpdateNotificationHelper notificationHelper;
	/**
	 * These are kept from doInBackground so onPostExecute can pass them to the failure
	 * notification.
	 */
	private String url_str;
	private String apkpath_str;

	public DownLoadTask(Context context) {
		this.notificationHelper = new UpdateNotificationHelper(context);
	}

	@Override
	protected String doInBackground(String... url) {
		url_str = url[0];
		apkpath_str = url[1];
		// The directory is joined directly to the file name, so url[1] must end with a separator;
		// for example, "/sdcard/" gives "/sdcard/liandong.apk".
		String apkpath_input = url[1]+"liandong"+ ".apk";
		if(TextUtils.isEmpty(url_str)){
			apkpath_input = null;
		}else{
			try {
				HttpGet request = new HttpGet(url_str);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream inputStream = response.getEntity().getContent();
					OutputStream outputStream = new FileOutputStream(apkpath_input);
					byte data[] = new byte[1024];
					int count = 0;
					int now = 0;
					int laspy = 0;
					long max = response.getEntity().getContentLength();

					while ((count = inputStream.read(data)) != -1) {
						outputStream.write(data, 0, count);
						now += count;
						// Bytes so far as a percentage of the declared length; for example, 51200
						// of 204800 gives 25. Only a rise above the last posted value calls
						// publishProgress, so each percentage is posted at most once.
						int py = (int) (now * 100 / max);
						if (py > laspy) {
							laspy = (int) (now * 100 / max);
							publishProgress(laspy);
						}
						outputStream.flush();
					}
				} else {
					apkpath_input = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				apkpath_input = null;
			}
		}
		// Null here is what onPostExecute treats as failure.
		return apkpath_input;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		notificationHelper.notifyDownLoading(progress[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (TextUtils.isEmpty(result)) {
			notificationHelper.notifyFailed(url_str, apkpath_str);
		} else {
			notificationHelper.notifyCommplete(result);
		}
	}
}

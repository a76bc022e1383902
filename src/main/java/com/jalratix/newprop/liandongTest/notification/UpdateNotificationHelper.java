/*
 * Drives a single progress notification for downloading an app update package. The constructor
 * makes an ongoing builder that cannot be dismissed. notifyDownLoading moves the progress bar,
 * then notifyCommplete or notifyFailed finishes it. All three post under id 1, so each call
 * replaces the previous state in place. Tapping after completion opens the package installer;
 * tapping after failure broadcasts the stored params so a receiver can retry.
 */
package com.jalratix.newprop.liandongTest.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.jalratix.newprop.liandongTest.R;

import java.io.File;

public class UpdateNotificationHelper {
    public static final String PARAMS = "params";
    private static final String COMMPLTE = "下载完成";
    private static final String ClICK = "下载完成，点击安装！";
    private static final String ClICKFAILED = "下载失败，请重试！";
    private static final String FAILED = "下载失败";
    private static final String LOADING = "正在下载";
    private static final int NOTIFICATIONID = 1;
    private Context context;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyMgr;

    public UpdateNotificationHelper(Context context) {
        this.context = context;
        this.mNotifyMgr = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        this.mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notify).setContentTitle(context.getResources().getString(R.string.app_name))
                .setAutoCancel(false).setOngoing(true);
    }

    /**
     * Builds an ACTION_VIEW installer intent: a file URI for the path with the APK MIME type.
     * NEW_TASK is set because notifyCommplete also starts it from a plain context. Returns null if
     * building fails.
     */
    private Intent getIntent(String apkpath) {
        Intent intent = null;
        try {
            File file = new File(apkpath);
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } catch (Exception e) {
            e.printStackTrace();
            intent = null;
        }
        return intent;
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
     * refresh its target path.
     */
    private PendingIntent openApk(String apkpath) {
        PendingIntent pendingIntent = null;
        try {
            pendingIntent = PendingIntent.getActivity(this.context, 0, getIntent(apkpath), PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pendingIntent;
    }

    /**
     * Clears the progress bar and makes the notification dismissable with sound (defaults 1 is
     * DEFAULT_SOUND). It also launches the installer at once; the notification stays for a later
     * tap.
     */
    public void notifyCommplete(String apkpath) {
        this.mBuilder.setContentText("下载完成，点击安装！").setProgress(0, 0, false)
                .setContentInfo("下载完成").setContentIntent(openApk(apkpath))
                .setAutoCancel(true).setDefaults(1).setOngoing(false);
        this.mNotifyMgr.notify(NOTIFICATIONID, this.mBuilder.build());
        context.startActivity(getIntent(apkpath));
    }

    /**
     * Uses a broadcast rather than an activity; the params array goes under the same "params" key
     * as PARAMS for the receiver to read.
     */
    private PendingIntent downloadFailed(String... params) {
        PendingIntent pendingIntent = null;
        try {
            Intent resultIntent = new Intent("com.jalratix.liandong.DOWNLOAD_RECEIVED_ACTION");
            resultIntent.putExtra("params", params);
            pendingIntent = PendingIntent.getBroadcast(this.context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pendingIntent;
    }

    /**
     * Progress is out of 100, so for progress 42 the info text reads "42%". The empty intent gives
     * a tap nothing to open.
     */
    public void notifyDownLoading(int progress) {
        this.mBuilder.setContentText("正在下载")
                .setProgress(100, progress, false).setContentIntent(PendingIntent
                .getActivity(this.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentInfo(new StringBuffer(String.valueOf(progress)).append("%").toString());
        this.mNotifyMgr.notify(1, this.mBuilder.build());
    }

    public void notifyFailed(String... params) {
        this.mBuilder.setContentText("下载失败，请重试！").setProgress(0, 0, false)
                .setContentIntent(downloadFailed(params)).setContentInfo("下载失败")
                .setAutoCancel(true).setDefaults(1).setOngoing(false);
        this.mNotifyMgr.notify(1, this.mBuilder.build());
    }
}

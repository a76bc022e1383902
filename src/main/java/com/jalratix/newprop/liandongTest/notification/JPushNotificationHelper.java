/*
 * Turns a push payload bundle into a notification that opens a screen when tapped. notify copies
 * the title and message into a builder made once in the constructor. It parses the extras JSON
 * into the receiverBean field and reports an analytics event through event(). It then picks the
 * screen: login without a session, a detail screen when some task's top activity belongs to this
 * app, otherwise the main screen carrying the bean. Each notification gets random notification and
 * request ids, so earlier ones stay visible and keep their own targets.
 */
package com.jalratix.newprop.liandongTest.notification;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.MainActivity;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.InfoDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.ActDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate3.ClientDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.RegistManageActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.SysInfoDetailActivity;
import com.jalratix.newprop.liandongTest.bean.ReceiverBean;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class JPushNotificationHelper {
    private Context context;
    /**
     * Shared by every notify call, so a title, text or ticker set by one call stays on later
     * notifications unless a later call overwrites it.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyMgr;
    /**
     * Set by notify just before event() runs; event() reads it without a null check.
     */
    private ReceiverBean receiverBean;

    public JPushNotificationHelper(Context context) {
        this.context = context;
        this.mNotifyMgr = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // setDefaults(-1) is DEFAULT_ALL (sound, vibration and lights), and auto-cancel removes
        // the notification once it is tapped.
        this.mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setDefaults(-1).setAutoCancel(true).setOngoing(false);
    }

    /**
     * Maps the payload to an event code and value; the first set flag wins, in the order info,
     * est, act, reg, sysInfo. For example, info 0, est 1, isNew 0 and isUpdate 1 gives "push_05"
     * with the estId as value. A payload with none of these flags sends nothing.
     */
    private void event() {
        StringBuilder eventNo = new StringBuilder(10);
        StringBuilder eventValue = new StringBuilder(25);
        if (this.receiverBean.getInfo() > 0) {
            eventNo.append("push_01");
            eventValue.append(this.receiverBean.getInfoId());
        } else if (this.receiverBean.getEst() > 0) {
            if (this.receiverBean.getIsNew() > 0) {
                eventNo.append("push_04");
            } else if (this.receiverBean.getIsUpdate() > 0) {
                eventNo.append("push_05");
            } else {
                eventNo.append("push_10");
            }
            eventValue.append(this.receiverBean.getEstId());
        } else if (this.receiverBean.getAct() > 0) {
            eventNo.append("push_03");
            eventValue.append(this.receiverBean.getActId());
        } else if (this.receiverBean.getReg() > 0) {
            eventNo.append("push_06");
            eventValue.append(this.receiverBean.getRegId());
        } else if (this.receiverBean.getSysInfo() > 0) {
            eventNo.append("push_02");
            // System info reuses the info id as its event value.
            eventValue.append(this.receiverBean.getInfoId());
        }
        if (!TextUtils.isEmpty(eventNo.toString())) {
            Event.event(this.context, eventNo.toString(), eventValue.toString());
        }
    }

    /**
     * Returns true when the top activity of any of up to 100 tasks returned by the system belongs
     * to this package. This decides whether notify opens a detail screen directly or goes through
     * the main screen.
     */
    private boolean isRunningActivity(Context context) {
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100);
        Iterator iterator = runningTaskInfoList.iterator();
        while (iterator.hasNext()) {
            if (packageName.equals(((ActivityManager.RunningTaskInfo) iterator.next()).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void notify(Bundle bundle) {
        // An empty title keeps the app name set in the constructor, or a title left by an earlier
        // call.
        if (!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_TITLE))) {
            this.mBuilder.setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
        }
        if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_MESSAGE))) {
            this.mBuilder.setContentInfo("");
        } else {
            this.mBuilder.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE));
            this.mBuilder.setTicker(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        }
        Gson gson = new Gson();
        Intent resultIntent;
        try {
            // A null extras string makes Gson return null, so the first dereference in event()
            // throws and the catch below sends the user to login.
            this.receiverBean = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), ReceiverBean.class);
            event();
            resultIntent = new Intent("android.intent.action.MAIN");
            // Without a stored session, every payload opens login, whatever its type.
            if (TextUtils.isEmpty(UserInfoPrf.getSession(this.context))) {
                resultIntent = new Intent(this.context, LoginActivity.class);
            } else if (isRunningActivity(this.context)) {
                // Routing follows the same flag order as event(), with estReply checked last.
                if (this.receiverBean.getInfo() > 0) {
                    resultIntent.setClass(this.context, InfoDetailActivity.class);
                    resultIntent.putExtra("INFOID", this.receiverBean.getInfoId());
                } else if (this.receiverBean.getEst() > 0) {
                    resultIntent.setClass(this.context, EstDetailActivity.class);
                    resultIntent.putExtra("ESTID", this.receiverBean.getEstId());
                } else if (this.receiverBean.getAct() > 0) {
                    resultIntent.setClass(this.context, ActDetailActivity.class);
                    resultIntent.putExtra("ACTID", this.receiverBean.getActId());
                } else if (this.receiverBean.getReg() > 0) {
                    // A registration without a customer id opens the estate's registration list,
                    // filtered to statuses 10, 11 and 13; with a customer id it opens that
                    // customer's details.
                    if (TextUtils.isEmpty(this.receiverBean.getCusId())) {
                        resultIntent.setClass(this.context, RegistManageActivity.class);
                        resultIntent.putExtra("ESTID", this.receiverBean.getEstId());
                        resultIntent.putExtra("REGISTSTATUS", "10,11,13");
                    } else {
                        resultIntent.setClass(this.context, ClientDetailActivity.class);
                        resultIntent.putExtra("CUSID", this.receiverBean.getCusId());
                    }
                } else if (this.receiverBean.getSysInfo() > 0) {
                    resultIntent.setClass(this.context, SysInfoDetailActivity.class);
                    resultIntent.putExtra("INFOID", this.receiverBean.getInfoId());
                } else if (this.receiverBean.getEstReply() > 0) {
                    resultIntent.setClass(this.context, ReplyDetailActivity.class);
                    resultIntent.putExtra("REPLYID", this.receiverBean.getEstReplyId());
                    resultIntent.putExtra("PUSH", this.receiverBean);
                }
            } else {
                // With no task of this app in the list, open the main screen and pass it the whole
                // bean so it can handle the push itself.
                resultIntent.setClass(this.context, MainActivity.class);
                resultIntent.putExtra("PUSH_CATION", true);
                resultIntent.putExtra("PUSH_EXTRA", this.receiverBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.receiverBean = null;
            resultIntent = new Intent(this.context, LoginActivity.class);
        }
        // A random request code keeps each PendingIntent distinct; with a shared code,
        // FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications that are still
        // showing.
        int requestId = new Random().nextInt(2147483647);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this.context, requestId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.mBuilder.setContentIntent(resultPendingIntent);
        // A random id posts each push as a new notification instead of replacing the last one.
        int notifyId = new Random().nextInt(2147483647);
        this.mNotifyMgr.notify(notifyId, this.mBuilder.build());
    }
}

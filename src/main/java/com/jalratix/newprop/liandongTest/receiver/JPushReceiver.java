/*
 * Ignores any broadcast that is not a custom message or has no extras. For a custom message it
 * posts a notification built from the extras, then sends a new broadcast carrying only the push's
 * extra string.
 */
package com.jalratix.newprop.liandongTest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalratix.newprop.liandongTest.notification.JPushNotificationHelper;
import com.jalratix.newprop.liandongTest.service.LdService;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收极光推送的自定义消息：显示通知，并把附加字段交给 LdService 刷新角标
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && intent.getExtras() != null) {
            new JPushNotificationHelper(context).notify(intent.getExtras());
            // The notification is posted before the rebroadcast. The EXTRA_EXTRA value may be null
            // if the push carried none.
            Intent msgIntent = new Intent(LdService.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(LdService.KEY_EXTRAS, intent.getExtras().getString(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(msgIntent);
        }
    }
}

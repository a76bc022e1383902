/*
 * Starts the LdService background service whenever this receiver is handed a broadcast, without
 * checking which action the intent carries.
 */
package com.jalratix.newprop.liandongTest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalratix.newprop.liandongTest.service.LdService;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 启动服务
        Intent serv = new Intent(context, LdService.class);

        // The intent names LdService directly, so that class is started and nothing else.
        context.startService(serv);
    }
}

/*
 * Relays every broadcast it receives to AlarmReceiverLocal. It builds an explicit intent with the
 * same action and extras and sends it through the application instance.
 */
package com.common.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.app.CommonApplication;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent localIntent = new Intent(CommonApplication.instance, AlarmReceiverLocal.class);
        localIntent.setAction(intent.getAction());
        localIntent.putExtras(intent.getExtras());
        CommonApplication.instance.sendBroadcast(localIntent);
    }
}

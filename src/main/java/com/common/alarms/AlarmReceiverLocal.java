/*
 * Passes each intent it receives, unchanged, to the application's handleIntent, which ends the
 * path that AlarmReceiver starts.
 */
package com.common.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.app.CommonApplication;

public class AlarmReceiverLocal extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonApplication.instance.handleIntent(intent);
    }

}

package com.common.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.common.app.CommonApplication

class OnBootCompletedReceiverLocal : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any intent sets the alarms again. The application does the work (ReminderManager
        // schedules on TaskRunner), so onReceive returns before it finishes.
        CommonApplication.instance.onBootCompleted()
    }
}

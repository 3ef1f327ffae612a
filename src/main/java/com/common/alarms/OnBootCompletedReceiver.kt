/*
 * Relays the system boot-completed broadcast as an explicit broadcast to
 * OnBootCompletedReceiverLocal, sent through the application instance; intents with any other
 * action are ignored.
 */
package com.common.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.common.app.CommonApplication

class OnBootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            val localIntent = Intent(CommonApplication.instance, OnBootCompletedReceiverLocal::class.java)
            CommonApplication.instance.sendBroadcast(localIntent)
        }
    }
}

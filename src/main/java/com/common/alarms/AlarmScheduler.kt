/*
 * Schedules and cancels one-shot wall-clock broadcasts to AlarmReceiver through AlarmManager,
 * using the application singleton as context. An alarm is identified by its action string plus its
 * integer id, so cancelAlarm removes only an alarm scheduled with the same pair.
 */
package com.common.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import com.common.app.CommonApplication
import com.common.util.Loggable
import java.util.Date

object AlarmScheduler : Loggable {

    fun scheduleAlarm(date: Date, alarmAction: String, id: Int, extras: Bundle?) {

        val context = CommonApplication.instance

        val intent = Intent(context, AlarmReceiver::class.java)
        intent.action = alarmAction
        if (extras != null) {
            intent.putExtras(extras)
        }

        // FLAG_UPDATE_CURRENT makes a second call with the same id and action reuse the existing
        // PendingIntent with the new extras, so set replaces the earlier alarm.
        val pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        alarmManager.set(AlarmManager.RTC, date.time, pendingIntent)

        log("setAlarm  ${DateFormat.format("dd MMM yyyy HH:mm", date)} $alarmAction $id")
    }

    fun cancelAlarm(action: String, id: Int) {

        val context = CommonApplication.instance

        val intent = Intent(context, AlarmReceiver::class.java)
        intent.action = action

        val pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        alarmManager.cancel(pendingIntent)

        log("cancelAlarm $action $id")

    }

}

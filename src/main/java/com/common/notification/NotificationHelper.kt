/*
 * Builds and posts a notification from the application context with title, text, small icon, the
 * default sound, vibration and lights, and cancel-on-tap. An optional decorator gets two hooks:
 * one on the builder before build, and one on the finished Notification before it is posted.
 */
package com.common.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.app.NotificationCompat
import com.common.app.CommonApplication

object  NotificationHelper {

    interface NotificationDecorator {
        fun decorateBuilder(builder: NotificationCompat.Builder)
        fun decorateNotification(notification: Notification)
    }

    fun showNotification(title: String, message: String,@DrawableRes icon: Int, id:Int, notificationDecorator: NotificationDecorator?) {
        val context = CommonApplication.instance
        val builder = NotificationCompat.Builder(context)
        builder.setContentTitle(title)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentText(message)
            .setSmallIcon(icon)
            .setAutoCancel(true)
        notificationDecorator?.decorateBuilder(builder)
        val notification = builder.build()
        notificationDecorator?.decorateNotification(notification)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(id, notification)
    }
}

/*
 * Logs the sender, data payload and notification body of each incoming FCM message and does
 * nothing else with it.
 */
package com.cynovel.kilowatts.fcm

import com.common.util.Loggable
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class KFirebaseMessagingService : FirebaseMessagingService(), Loggable {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        log("From: " + remoteMessage?.from)

        // A null message or null data map counts as empty here, so nothing is logged.
        if (!remoteMessage?.data.isNullOrEmpty()) {
            log("Message data payload: " + remoteMessage?.data)
        }

        remoteMessage?.notification?.let {
            log("Message Notification Body: " + it.body)
        }

    }
}

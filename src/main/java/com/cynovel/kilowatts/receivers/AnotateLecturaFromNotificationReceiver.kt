/*
 * Handles a reply typed into a notification: it parses the text as a number and, if it is positive
 * and a contador id came with the intent, records a reading dated now. The save runs on a
 * background task, and the application is told of success after a one-second delay; otherwise it
 * is told of failure at once.
 */
package com.cynovel.kilowatts.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.RemoteInput
import com.cynovel.kilowatts.KiloApplication
import com.cynovel.kilowatts.model.Lectura
import com.cynovel.kilowatts.storage.ContadorManager
import com.common.async.TaskRunner
import com.common.async.runDelayed
import com.common.util.Loggable
import java.util.Date

class AnotateLecturaFromNotificationReceiver : BroadcastReceiver(), Loggable {
    /**
     * Fetched from the singleton on every access rather than cached.
     */
    private val store get() = ContadorManager.getInstance()

    /**
     * Missing input, text that isn't an integer or any other exception gives 0, which onReceive
     * rejects.
     */
    private fun readReplyNumber(intent: Intent): Int {
        return try {
            val results = RemoteInput.getResultsFromIntent(intent)
            results?.getCharSequence("key_text_reply")?.toString()?.toInt() ?: 0
        } catch (ex: Exception) {
            0
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let { intent ->
            val contadorId = intent.getStringExtra("EXTRA_CONTADOR_ID") ?: ""
            val lectura = readReplyNumber(intent)
            val notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0)

            log("onReceive contadorId:$contadorId lectura:$lectura notificationId:$notificationId")

            // A missing extra becomes "" and fails here, as do zero or negative readings.
            if (contadorId.isNotBlank() && lectura > 0) {
                store.lecturas.add(
                    Lectura(
                        lectura,
                        Date(),
                        contadorId,
                        false,
                    )
                )
                TaskRunner.runAsync { store.save() }
                runDelayed(1000L) {
                    KiloApplication.instance.handleNotificationReply(
                        notificationId,
                        contadorId,
                        context,
                        true
                    )
                }
            } else {
                KiloApplication.instance.handleNotificationReply(
                    notificationId,
                    contadorId,
                    context,
                    false
                )
            }
        }
    }
}

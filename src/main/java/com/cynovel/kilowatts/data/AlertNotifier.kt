package com.cynovel.kilowatts.data

import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.storage.ContadorManager
import com.common.app.CommonApplication
import com.common.notification.NotificationHelper

/**
 * The kWh alert: each meter whose consumption since its last official reading is above the alert
 * gets a notification. An alert of 0 is none.
 */
object AlertNotifier {

    fun refresh() {
        val alert = SettingsRepository.getKwhAlert()
        if (alert <= 0) return
        val app = CommonApplication.instance
        for (contador in ContadorManager.getInstance().contadores) {
            val consumed = contador.lastLectura?.consumed ?: continue
            if (consumed > alert) {
                NotificationHelper.showNotification(app.getString(R.string.alerta_consumo),
                        app.getString(R.string.alerta_consumo_msg, contador.name, consumed, alert),
                        R.drawable.ic_notify, contador.id.hashCode(), null)
            }
        }
    }
}

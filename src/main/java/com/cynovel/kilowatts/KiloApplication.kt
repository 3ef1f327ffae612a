/*
 * Application entry point. On start it sets up crash reporting, runs initialization and switches
 * to a Spanish locale. It also handles hooks overridden from CommonApplication by showing
 * notifications: a newer store version, a reminder alarm intent and the result of a notification
 * reply. Each notification goes through NotificationHelper with a NotificationDecorator that sets
 * its color and tap action; reminder notifications open SplashActivity, and the update notice
 * opens the store page. After a reminder fires or the device boots, ReminderManager schedules the
 * reminders again so the alarms keep running.
 */
package com.cynovel.kilowatts

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.app.NotificationCompat
import com.cynovel.kilowatts.storage.ReminderManager
import com.cynovel.kilowatts.storage.ThemeManager
import com.cynovel.kilowatts.ui.SplashActivity
import com.common.app.CommonApplication
import com.common.logs.AppInitializer
import com.common.notification.NotificationHelper
import com.common.notification.NotificationHelper.NotificationDecorator
import com.common.util.ThemeHelper
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import io.fabric.sdk.android.Fabric
import java.util.Locale

class KiloApplication : CommonApplication() {

    override val storeUrl: String
        get() = "https://play.google.com/store/apps/details?id=com.cynovel.kilowatts"

    override fun onVersionFetched(versionName: String?) {
        // Shows the notice only when a version was fetched and it differs from the installed one;
        // a null result shows nothing.
        if (versionName != null && versionName != appVersion) {
            val message = String.format(getString(R.string.nueva_actualizacion_msg), versionName)
            // The id comes from the message text, so a repeated notice for the same version
            // replaces the earlier one; the same id is also the PendingIntent request code.
            val id = message.hashCode()
            val contentTitle = getString(R.string.nueva_actualizacion)
            NotificationHelper.showNotification(contentTitle, message, R.drawable.ic_notify, id, object : NotificationDecorator {
                override fun decorateBuilder(notificationBuilder: NotificationCompat.Builder) {
                    val currentTheme = ThemeManager.findCurrentTheme()
                    notificationBuilder.setColor(currentTheme.color)

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(storeUrl)

                    val pendingIntent = PendingIntent.getActivity(CommonApplication.instance, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    notificationBuilder.setContentIntent(pendingIntent)
                    // This later setColor replaces the theme color set above, so the notification
                    // takes colorPrimary, with black passed as the fallback.
                    notificationBuilder.setColor(ThemeHelper.resolveColor(CommonApplication.instance,
                            R.attr.colorPrimary, Color.BLACK))
                }

                override fun decorateNotification(notification: Notification) {}
            })
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Set up Fabric with its kits.
        val fabric = Fabric.Builder(this)
                .kits(Crashlytics(), Answers())
                .debuggable(true)
                .build()
        Fabric.with(fabric)

        AppInitializer.initialize(this)

        // Locale lowercases the language code, so this sets Spanish both for default formatting
        // and for the app's resources.
        setLocale("ES")
    }

    override fun handleIntent(intent: Intent) {
        val action = intent.action
        // Only this action is handled. Because the action string is fixed, every reminder gets the
        // same id and replaces any reminder notification still shown.
        if (action == "REMINDER_ALARM_ACTION") {
            // notification id derived from the action
            val id = action.hashCode()

            // reminder title from the intent extras
            val contentText = intent.getStringExtra("REMINDER_ALARM_EXTRA_TITLE")
            val title = getString(R.string.notification_title)

            // create the notification with just the title and text
            NotificationHelper.showNotification(title, contentText, R.drawable.ic_notify, id, ReminderNotifier(id))

            // schedule the next reminders
            ReminderManager.getInstance().scheduleReminders()
        }
    }

    /**
     * The device has started: the enabled reminders' alarms are set again.
     */
    override fun onBootCompleted() {
        ReminderManager.getInstance().scheduleReminders()
    }

    /**
     * After a reading typed in a notification's reply, the notification under that id is shown
     * again, saying whether the reading was saved, so the reply no longer waits.
     */
    fun handleNotificationReply(notificationId: Int, contadorId: String, context: Context, success: Boolean) {
        val message = context.getString(if (success) R.string.lectura_anadida_correctamente else R.string.lectura_no_guardada)
        log("handleNotificationReply contadorId:$contadorId success:$success")
        NotificationHelper.showNotification(context.getString(R.string.notification_title), message,
                R.drawable.ic_notify, notificationId, ReminderNotifier(notificationId))
    }

    private fun setLocale(locale: String) {
        val res = resources
        val loc = Locale(locale)
        Locale.setDefault(loc)
        val config = res.configuration
        // Configuration.setLocale exists only from API 17; older versions assign the locale field
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(loc)
        else
            config.locale = loc
        // Pushes the changed configuration into the app Resources, so strings load in the new
        // locale.
        res.updateConfiguration(config, res.displayMetrics)
    }

    // NOTIFICATIONS
    internal class ReminderNotifier(private val id: Int) : NotificationDecorator {
        /**
         * Tapping opens SplashActivity. FLAG_UPDATE_CURRENT with the notification id as request
         * code means an existing PendingIntent for the same id is reused and its extras updated.
         */
        override fun decorateBuilder(notificationBuilder: NotificationCompat.Builder) {
            val currentTheme = ThemeManager.findCurrentTheme()
            notificationBuilder.setColor(currentTheme.color)

            val intent = Intent(CommonApplication.instance, SplashActivity::class.java)
            val pendingIntent = PendingIntent.getActivity(CommonApplication.instance, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setColor(ThemeHelper.resolveColor(CommonApplication.instance, R.attr.colorPrimary, Color.BLACK))
        }

        override fun decorateNotification(notification: Notification) {

        }
    }

    companion object {
        /**
         * Casts the shared instance; this throws ClassCastException if the running application is
         * not a KiloApplication.
         */
        val instance get() = CommonApplication.instance as KiloApplication
    }
}

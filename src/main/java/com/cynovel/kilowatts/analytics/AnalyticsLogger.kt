/*
 * Turns app actions into Crashlytics Answers events. Each public log method picks a fixed event
 * name and zero or more attributes, then hands them to the private vararg logEvent, which builds
 * one CustomEvent and sends it. Attributes travel as EventAttribute objects: the Boolean form
 * becomes a YES/NO string, and IntEventAttribute carries a number instead. logMainThemeView also
 * keeps a timestamp in a private preferences file and logs only when DateHelper.isToday rejects
 * that stored time. logShare alone uses the predefined share event.
 */
package com.cynovel.kilowatts.analytics

import com.crashlytics.android.answers.ShareEvent
import com.crashlytics.android.answers.CustomEvent
import com.common.app.CommonApplication
import com.common.util.DateHelper
import java.util.Date

object AnalyticsLogger {

    /**
     * Name of the preferences file used only by logMainThemeView; lastLaunchedKey holds the time
     * of its last logged event in epoch milliseconds.
     */
    private val preferencesName = "ANALYTICS_PREFERENCES"
    private val lastLaunchedKey = "LAST_LAUNCHED"

    fun logCounterCreate(created: Boolean) {
        logEvent("Create Counter View", EventAttribute("Created", created))
    }

    fun logCounterEdit(edited: Boolean) {
        logEvent("Edit Counter View", EventAttribute("Edited", edited))
    }

    fun logCounterDelete(deleted: Boolean) {
        logEvent("Delete Counter View", EventAttribute("Deleted", deleted))
    }

    fun logCalculatorView(operations: Int) {
        logEvent("Calculator View", IntEventAttribute("Operations", operations))
    }

    fun logAppliancesView() {
        logEvent("Appliances View")
    }

    /**
     * A null name yields a null attribute, which logEvent drops, so the event then carries only
     * Created.
     */
    fun logApplianceCreate(created: Boolean, name: String?) {
        logEvent("Create Appliance View",
            EventAttribute("Created", created),
            name?.let { EventAttribute("Name", it) }
            )
    }

    fun logApplianceEdit(edited: Boolean) {
        logEvent("Edit Appliance View", EventAttribute("Edited", edited))
    }

    fun logApplianceDelete(deleted: Boolean, count: Int) {
        logEvent("Delete Appliance View", EventAttribute("Deleted", deleted), IntEventAttribute("Count", count))
    }

    fun logApplianceImport(successAction: Boolean) {
        logEvent("Import Appliance View", EventAttribute("Imported", successAction))
    }

    fun logShareAppliances() {
        logEvent("Share Appliances")
    }

    fun logRemindersView() {
        logEvent("Reminders View")
    }

    fun logReminderCreate() {
        logEvent("Create Reminder View")
    }

    fun logReminderDelete(deleted: Boolean) {
        logEvent("Delete Reminder View", EventAttribute("Deleted", deleted))
    }

    fun logThemesView() {
        logEvent("Themes View")
    }

    fun logThemeChange(name: String) {
        logEvent("Change Theme", EventAttribute("Name", name))
    }

    fun logMainThemeView(name: String) {
        // A missing key reads as 0, the epoch, so the first call on a device logs. After logging,
        // the current time is stored, and later calls log again only once isToday rejects that
        // stored time.
        var lastLaunched = CommonApplication.instance.getPrefs(preferencesName).getLong(lastLaunchedKey, 0)
        if (!DateHelper.isToday(Date(lastLaunched))) {
            logEvent("Main Theme", EventAttribute("Name", name))
            CommonApplication.instance.getPrefs(preferencesName).edit().putLong(lastLaunchedKey, Date().time).apply()
        }
    }

    fun logResetTutorials() {
        logEvent("Reset Tutorials")
    }

    fun logSendFeedbackView() {
        logEvent("Send Feedback View")
    }

    /**
     * The path is appended to the event name, so each distinct URL becomes its own event rather
     * than an attribute.
     */
    fun logRateApp(path: String) {
        logEvent("Rate App View $path")
    }

    fun logReadingsView() {
        logEvent("Readings View")
    }

    fun logReadingCreate(created: Boolean) {
        logEvent("Create Readings View", EventAttribute("Created", created))
    }

    fun logReadingEdit(edited: Boolean) {
        logEvent("Edit Readings View", EventAttribute("Edited", edited))
    }

    fun logReadingDelete(deleted: Boolean) {
        logEvent("Delete Readings View", EventAttribute("Deleted", deleted))
    }

    fun logMonitoringView() {
        logEvent("Monitoring View")
    }

    fun logMonitoringMonthChange() {
        logEvent("Monitoring View Change Month")
    }

    fun logAuditoryView() {
        logEvent("Auditory View")
    }

    fun logAuditoryCreate(created: Boolean) {
        logEvent("Create Auditory View", EventAttribute("Created", created))
    }

    fun logAuditoryEdit(edited: Boolean) {
        logEvent("Edit Auditory View", EventAttribute("Edited", edited))
    }

    fun logAuditoryDelete(deleted: Boolean) {
        logEvent("Delete Auditory View", EventAttribute("Deleted", deleted))
    }

    fun logUpdateCheck() {
        logEvent("Check For Updates View")
    }

    fun logDonationView() {
        logEvent("Donation View")
    }

    fun logAccountCopied() {
        logEvent("Donation Account Copied")
    }

    fun logDonationAppOpen(packageName: String) {
        logEvent("Donation App Open", EventAttribute("Package", packageName))
    }

    fun logSignInClick() {
        logEvent("Drive Sign In")
    }

    fun logSignOutClick() {
        logEvent("Drive Sign Out")
    }

    fun logManualBackup(result: String) {
        logEvent("Drive Manual Backup", EventAttribute("Result", result))
    }

    /**
     * A named event with no attributes, for screens that log free-text events.
     */
    fun logEvent(eventName: String) {
        // The single null becomes one null element of the vararg array, which filterNotNull
        // removes, leaving an event with no attributes.
        logEvent(eventName, null)
    }

    /**
     * Sent as Answers' predefined share event with the method string, not through the custom event
     * path.
     */
    fun logShare(method: String) {
        com.crashlytics.android.answers.Answers.getInstance().logShare(ShareEvent().putMethod(method))
    }

    private fun logEvent(eventName: String, vararg attributes: EventAttribute?) {
        var customEvent = CustomEvent(eventName)
        // IntEventAttribute must be matched before the base case: its value stays empty and only
        // intValue holds the number, which is sent as a numeric attribute.
        attributes.filterNotNull().forEach {
            when (it) {
                is IntEventAttribute -> customEvent.putCustomAttribute(it.key, it.intValue)
                else -> customEvent.putCustomAttribute(it.key, it.value)
            }
        }
        com.crashlytics.android.answers.Answers.getInstance().logCustom(customEvent)
    }

    /**
     * Key/value pair for one custom attribute. The Boolean constructor maps true to YES and false
     * to NO, and the empty constructor lets IntEventAttribute set only key.
     */
    private open class EventAttribute {

        var key: String = ""
        var value: String = ""

        constructor()

        constructor(key: String, value: String) {
            this.key = key
            this.value = value
        }

        constructor(key: String, value: Boolean) {
            this.key = key
            this.value = if (value) "YES" else "NO"
        }
    }

    private class IntEventAttribute(key: String, val intValue: Int) : EventAttribute() {
        init {
            this.key = key
        }
    }
}

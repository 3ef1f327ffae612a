/*
 * Base Application that exposes itself as a process-wide singleton and checks a store page for the
 * latest published version. onCreate sets instance, then checkForDailyUpdates starts
 * fetchGooglePlayVersion on a TaskRunner thread when DateHelper reports the last stored search
 * time as more than zero days from today and a network is connected. The fetch scrapes storeUrl,
 * saves the version and the search time in defaultPrefs, and passes the version to the subclass's
 * onVersionFetched on the main thread.
 */
package com.common.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.common.async.ResponseCallback
import com.common.async.TaskRunner
import com.common.util.DateHelper
import com.common.util.Loggable
import com.common.util.Logger
import org.jsoup.Jsoup
import java.util.Date

abstract class CommonApplication : Application(), Loggable {

    companion object {

        /**
         * Assigned in onCreate; reading it before then, as AlarmScheduler would, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: CommonApplication

        private val inGooglePlayVersionKey = "IN_GOOGLE_PLAY_VERSION"
        private val lastUpdateSearchTimeKey = "LAST_UPDATE_SEARCH_TIME"

        val isGooglePlayVersion : Boolean
            get() = false


        // A demo expires more than five days after the fixed expiration date
        fun isDemoExpired(): Boolean {
            if (isGooglePlayVersion) {
                try {
                    val demoExpirationDate = Date(1498832702811)
                    val expired = DateHelper.getDaysFromToday(demoExpirationDate)
                    if (expired > 5) {
                        return true
                    }
                } catch (ignored: Exception) {
                    // A failure while computing the day count is treated as expired.
                    Logger.logError(ignored)
                    return true
                }

            }
            return false
        }
    }

    /**
     * Computed once per process and tied to the installed version: for example, appVersion "2.1"
     * gives the key "IN_GOOGLE_PLAY_VERSION2.1", so after an app update getStoredGooglePlayVersion
     * returns null until a fetch stores a new value.
     */
    private val inGooglePlayVersionPref by lazy { inGooglePlayVersionKey + appVersion }
    protected abstract fun onVersionFetched(version: String?)
    protected abstract val  storeUrl: String
    abstract fun handleIntent(intent : Intent)
    /**
     * Called when the device has started (OnBootCompletedReceiverLocal): alarms set before the
     * restart are gone, so the app sets its own again.
     */
    open fun onBootCompleted() {}

    fun logError(exception : Exception) {
        logException(exception)
    }
    fun logMessage(message : Any?) {
        logWarning(message)
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        checkForDailyUpdates()
    }

    private val isNetworkConnected: Boolean
        get() {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni = manager.activeNetworkInfo
            return ni != null && ni.isConnected
        }

    val appVersion: String
        get() {
            // Stays "0" when the package lookup throws.
            var version = "0"
            try {
                version = packageManager.getPackageInfo(packageName, 0).versionName
            } catch (ignored: Exception) {
            }

            return version
        }

    val versionName: String
        get() = appVersion

    fun checkForDailyUpdates() {
        var search = false
        // With no recorded search, the default 0 stands for the epoch.
        val lastUpdateSearchTime = defaultPrefs.getLong(lastUpdateSearchTimeKey, 0)
        val lastUpdateSearchDate = Date(lastUpdateSearchTime)
        if (DateHelper.getDaysFromToday(lastUpdateSearchDate) > 0) {
            if (isNetworkConnected) {
                fetchGooglePlayVersion(null)
                search = true
            }
        }
        logMessage("lookForDailyUpdates $search")
    }

    private fun fetchGooglePlayVersion(onResponseListener: ResponseCallback<String?>?) {
        TaskRunner.runAsync {
            var response: String? = null
            try {
                // With no softwareVersion div on the page, !! throws; the catch logs it, nothing
                // is saved and response stays null.
                val responseStr = Jsoup.connect(storeUrl)
                        .timeout(10000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get()
                        .select("div[itemprop=softwareVersion]")
                        .first()!!
                        .ownText()

                response = responseStr.trim()
                defaultPrefs.edit().putString(inGooglePlayVersionPref, response).apply()
                // The search time is saved only after a successful parse, so a failed fetch leaves
                // the old time for the next checkForDailyUpdates to compare.
                defaultPrefs.edit().putLong(lastUpdateSearchTimeKey, Date().time).apply()

                val finalResponse = response
                TaskRunner.postToMain {
                    onVersionFetched(finalResponse)
                }

                logMessage("getGooglePlayVersionName " + response)
            } catch (ignored: Exception) {
                logError(ignored)
            }

            // Runs on success and failure alike, receiving null on failure.
            onResponseListener?.deliver(response)
        }
    }

    fun getStoredGooglePlayVersion(): String? = defaultPrefs.getString(inGooglePlayVersionPref, null)


    fun getPrefs(prefName: String): SharedPreferences = getSharedPreferences(prefName, MODE_PRIVATE)


    val defaultPrefs: SharedPreferences
        get() {
            // The file is named after the runtime class, so each concrete subclass keeps its own
            // preferences.
            return getPrefs(this.javaClass.name)
        }

    fun getCurrencyCode() : String {
            return "USD"
    }
}

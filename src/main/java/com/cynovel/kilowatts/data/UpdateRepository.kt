package com.cynovel.kilowatts.data

import com.common.app.CommonApplication

/**
 * The update check on the store version the app already fetches once a day
 * (CommonApplication.checkForDailyUpdates keeps it as the stored store version). With no stored
 * version the store could not be reached, which is reported as a network error.
 */
object UpdateRepository {

    fun checkForUpdate(): UpdateResult {
        val app = CommonApplication.instance
        val storeVersion = app.getStoredGooglePlayVersion() ?: return UpdateResult.NetworkError
        // Any difference from the installed version is an update, the same rule as the update
        // notice (KiloApplication.onVersionFetched). The store gives no change text.
        return UpdateResult.Success(UpdateData(UpdateInfo(storeVersion, storeVersion != app.appVersion, null)))
    }
}

sealed class UpdateResult {
    object NetworkError : UpdateResult()
    class Success(val data: UpdateData) : UpdateResult()
}

class UpdateData(val info: UpdateInfo)

data class UpdateInfo(val versionName: String, val isUpdateAvailable: Boolean, val changes: String?)

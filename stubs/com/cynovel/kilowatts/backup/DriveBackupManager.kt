// Stand-in for the Google sign-in and Drive backup service (Google Play services, not rebuilt):
// signing in opens the sign-in screen for a result that hands back the account name, as Google's
// does; the signed-in account is kept in the app's preferences and signing out forgets it. Nothing
// is sent anywhere: a sync keeps the app's own backup (BackupManager, as the local backup writes it)
// in .kilowatts/drive/<account name>/kilowatts.kbackup in the app's storage, which stands for the
// account's Drive; each sync replaces the previous one.
package com.cynovel.kilowatts.backup

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.common.app.CommonApplication
import com.cynovel.kilowatts.storage.BackupManager

object DriveBackupManager {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    private const val ACCOUNT_KEY = "DRIVE_ACCOUNT"

    class Account(val name: String)

    private val prefs get() = CommonApplication.instance.getPrefs("DRIVE_PREFERENCES")

    fun signIn(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(ACTION_SIGN_IN), requestCode)
    }

    /**
     * Keeps the account the sign-in screen handed back; a result without one throws.
     */
    fun handleSignInResult(data: Intent?) {
        val name = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) ?: throw IllegalStateException("No account")
        prefs.edit().putString(ACCOUNT_KEY, name).apply()
    }

    fun getAccount(context: Context): Account? =
            context.getSharedPreferences("DRIVE_PREFERENCES", Context.MODE_PRIVATE).getString(ACCOUNT_KEY, null)?.let { Account(it) }

    fun signOut(activity: Activity) {
        prefs.edit().remove(ACCOUNT_KEY).apply()
    }

    /**
     * Needs a signed-in account, as Drive does.
     */
    fun sync() {
        val account = getAccount(CommonApplication.instance) ?: throw IllegalStateException("Not signed in")
        BackupManager.startBackup(".kilowatts/drive/${account.name}/kilowatts.kbackup")
    }
}

/**
 * The signed-in account's name, or nothing.
 */
fun DriveBackupManager.accountSummary(): String = getAccount(CommonApplication.instance)?.name ?: ""

package com.cynovel.kilowatts.data

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.common.app.CommonApplication

/**
 * An app the donation can be sent with: the intent that opens it, its name and icon.
 */
class AppItem(val packageName: String, val intent: Intent, val label: CharSequence, val icon: Drawable?)

/**
 * The donation screen's data. The tree holds neither the donation account nor the apps offered
 * for the transfer, so the account is empty and the list of packages is empty; an app of the list
 * is offered only when it is installed.
 */
object DonationViewModel {
    private val appPackages = emptyList<String>()

    val account: String = ""

    val apps: List<AppItem>
        get() {
            val packageManager = CommonApplication.instance.packageManager
            return appPackages.mapNotNull { name ->
                packageManager.getLaunchIntentForPackage(name)?.let { intent ->
                    val info = packageManager.getApplicationInfo(name, 0)
                    AppItem(name, intent, packageManager.getApplicationLabel(info), packageManager.getApplicationIcon(info))
                }
            }
        }

    /**
     * Puts the account on the clipboard; false when there is no account to copy.
     */
    fun copyAccount(): Boolean {
        if (account.isEmpty()) return false
        val clipboard = CommonApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(account, account))
        return true
    }
}

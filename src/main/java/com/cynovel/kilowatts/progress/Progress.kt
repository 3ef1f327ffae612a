package com.cynovel.kilowatts.progress

import android.app.Activity
import android.app.ProgressDialog
import android.support.annotation.StringRes

/**
 * Shows a progress dialog with the message while work runs. Work calls the function it gets
 * (done) when it has finished, also after a delay; the dialog closes then, or at once if work
 * throws.
 */
@Suppress("DEPRECATION")
fun Activity.withProgress(@StringRes message: Int, cancelable: Boolean = false, work: (done: () -> Unit) -> Unit) {
    val dialog = ProgressDialog.show(this, null, getString(message), true, cancelable)
    try {
        work { dialog.dismiss() }
    } catch (ex: Exception) {
        dialog.dismiss()
        throw ex
    }
}

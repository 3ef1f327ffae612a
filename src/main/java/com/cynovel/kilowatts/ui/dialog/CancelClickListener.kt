/*
 * Dialog button handler that only dismisses; MessageDialog uses it for Cancel.
 */
package com.cynovel.kilowatts.ui.dialog

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}

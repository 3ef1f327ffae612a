/*
 * Shows a non-cancelable alert whose body is a data-bound layout holding a title and a message.
 * Given a listener, OK runs that listener and Cancel only dismisses; without one, the single OK
 * button only dismisses.
 */
package com.cynovel.kilowatts.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Button
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.databinding.InfoDialogFragmentBinding
import com.common.binding.ext.loadTypeface

object MessageDialog {
    fun showMessageRes(context: Context, @StringRes titleRes: Int, @StringRes messageRes: Int, listener : DialogInterface.OnClickListener? = null) {
        val title = context.getString(titleRes)
        val message = context.getString(messageRes)

        showMessage(context, title, message, listener)
    }


    fun showMessage(context: Context, title: String, message: String, listener : DialogInterface.OnClickListener?) {
        // Inflated with no parent and not attached, because the dialog takes the root view through
        // setView.
        val binding: InfoDialogFragmentBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.info_dialog_fragment, null, false)
        binding.setTitle(title)
        binding.setMessage(message)


        val builder = AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(binding.root)

        if (listener != null) {
            builder.setPositiveButton(R.string.ok, listener)
            builder.setNegativeButton(R.string.cancelar, CancelClickListener)
        } else {
            builder.setPositiveButton(R.string.ok, OkClickListener)
        }

        // Button typefaces are set only after show, because the dialog creates its buttons when it
        // is shown and getButton returns null before that.
        val dialog = builder.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface = loadTypeface(context.getString(R.string.font_regular))

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.typeface = loadTypeface(context.getString(R.string.font_regular))
    }

}

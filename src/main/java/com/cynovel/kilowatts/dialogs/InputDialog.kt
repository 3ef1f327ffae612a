package com.cynovel.kilowatts.dialogs

import android.content.Context
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.widget.EditText
import com.cynovel.kilowatts.R

/**
 * Asks for one value: an input of the given type and length with the current value; Aceptar gives
 * the text typed.
 */
object InputDialog {

    /**
     * flag: passed by the kWh alert; what it asked for is not known, so it changes nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun show(context: Context, title: String, hint: String, value: String, inputType: Int, maxLength: Int,
             flag: Boolean = false, onDone: (String) -> Unit) {
        val input = EditText(context)
        input.hint = hint
        input.inputType = inputType
        input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        input.setText(value)
        input.setSelection(input.text.length)
        AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.ok) { _, _ -> onDone(input.text.toString()) }
                .setNegativeButton(R.string.cancelar, null)
                .show()
    }
}

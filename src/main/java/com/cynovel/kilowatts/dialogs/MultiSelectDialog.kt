/*
 * Builds a multi-choice AlertDialog whose tick state lives in a local array that the click
 * listener updates and the Aceptar button reads.
 */
package com.cynovel.kilowatts.dialogs

import android.content.Context
import android.support.v7.app.AlertDialog
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.model.Rate

/**
 * Lets the user tick any of the rate types; Aceptar gives the ticked ones, in list order.
 */
object MultiSelectDialog {

    fun show(context: Context, title: String, items: List<Rate.Type>, selected: Collection<Rate.Type>,
             onDone: (List<Rate.Type>) -> Unit) {
        // Entries of selected that are not in items are ignored. Example: items [OLD_RATE,
        // NEW_RATE_V2, B1, B6] with selected {B1} gives [false, false, true, false]; ticking
        // OLD_RATE makes it [true, false, true, false], so Aceptar passes [OLD_RATE, B1]. Cancelar
        // does not call onDone.
        val checked = BooleanArray(items.size) { selected.contains(items[it]) }
        val names = Array<CharSequence>(items.size) { context.getString(items[it].nameRes) }
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton(R.string.ok) { _, _ -> onDone(items.filterIndexed { i, _ -> checked[i] }) }
                .setNegativeButton(R.string.cancelar, null)
                .show()
    }
}

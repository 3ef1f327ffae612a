/*
 * Formats a Float like CurrencyFormatter, but with the locale's own currency. It strips the
 * currency symbols and maps -0f to 0f, so zero prints without a minus.
 */
package com.common.util

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

private fun getDecimalFormat():DecimalFormat {
    val decimalFormat =  NumberFormat.getCurrencyInstance(Locale.getDefault()) as DecimalFormat
    decimalFormat.negativePrefix = "-"
    decimalFormat.negativeSuffix = ""
    decimalFormat.positivePrefix = ""
    decimalFormat.positiveSuffix = ""

    return decimalFormat
}

fun Float.formatMoney(): String {
    val value = if(this != 0f)  this else 0f
    return getDecimalFormat().format(value)
}

/*
 * Formats an amount as a bare number in the default locale's currency pattern, using the
 * application's currency.
 */
package com.common.util

import com.common.app.CommonApplication
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CurrencyFormatter(private val amount:Double) {
    private  val currencyCode = CommonApplication.instance.getCurrencyCode()

    private fun createFormatter():DecimalFormat {
        val numberFormatter =  NumberFormat.getCurrencyInstance(Locale.getDefault()) as DecimalFormat
        try {
            // If Currency rejects the code, the default locale's currency is used instead.
            numberFormatter.currency = Currency.getInstance(currencyCode)
        } catch (e:Exception) {
            numberFormatter.currency = Currency.getInstance(Locale.getDefault())
        }

        return numberFormatter
    }

    fun format(): String {
        val numberFormatter =  createFormatter()

        numberFormatter.negativePrefix = "-"
        numberFormatter.negativeSuffix = ""
        // Emptying the prefixes and suffixes drops the currency symbol, so with dollars in a US
        // locale 12.5 gives "12.50" and -12.5 gives "-12.50".
        numberFormatter.positivePrefix = ""
        numberFormatter.positiveSuffix = ""
        // -0.0 equals 0.0, so it becomes positive zero and prints without a minus.
        val value = if(amount != 0.0) amount else 0.0
        return numberFormatter.format(value)
    }

    val moneyDescriptionWithoutCurrency: String
        get() = format()
}

/*
 * Converts a wattage into daily and monthly kW figures, counting a month as 30 days. The monthly
 * figure is priced through ContadorManager.
 */
package com.cynovel.kilowatts.model

import com.cynovel.kilowatts.storage.ContadorManager
import com.common.util.CurrencyFormatter
import com.common.util.formatMoney

class Consumption {

    var label: String? = null
    var watts: Float = 0f
    var units: Int = 0

    fun getMonthlyCost() = CurrencyFormatter(ContadorManager.getInstance().calculateTotalCost(monthlyKw.toInt()).toDouble()).format()

    fun getMonthlyConsumptionText(): String {
        val price = ContadorManager.getInstance().formatPrice(monthlyKw.toInt())
        return price.moneyDescriptionWithoutCurrency
    }

    fun getDailyKwText(): String {
        return dailyKw.formatMoney()
    }

    fun getMonthlyKwText(): String {
        return monthlyKw.formatMoney()
    }

    /**
     * Example: 500 watts gives 500 * 30 / 1000 = 15. The cost methods cast this to Int, so any
     * fraction is dropped before pricing.
     */
    private val monthlyKw: Float
        get() = watts * 30 / 1000

    val dailyKw: Float
        get() = watts / 1000
}

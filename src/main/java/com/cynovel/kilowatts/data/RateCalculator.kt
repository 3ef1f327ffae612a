package com.cynovel.kilowatts.data

import com.cynovel.kilowatts.model.Rate
import com.cynovel.kilowatts.storage.ContadorManager
import com.common.util.CurrencyFormatter

/**
 * Prices a consumption on a rate type. The old rate is the tier table of ContadorManager and B1 is
 * the user's flat rate. The tree holds no table for the 2021 and B6 rates, so they have no price
 * (null), as B1 has none until the user sets it.
 */
object RateCalculator {

    fun cost(consumo: Int, rate: Rate.Type): Double? = when (rate) {
        Rate.Type.OLD_RATE -> ContadorManager.getInstance().calculateTotalCost(consumo).toDouble()
        Rate.Type.B1 -> SettingsRepository.getB1Rates().firstOrNull()?.let { consumo * it.toDouble() }
        else -> null
    }

    fun pricePerKwh(consumo: Int, rate: Rate.Type): CurrencyFormatter? = when (rate) {
        Rate.Type.OLD_RATE -> ContadorManager.getInstance().formatPrice(consumo)
        Rate.Type.B1 -> SettingsRepository.getB1Rates().firstOrNull()?.let { CurrencyFormatter(it.toDouble()) }
        else -> null
    }
}

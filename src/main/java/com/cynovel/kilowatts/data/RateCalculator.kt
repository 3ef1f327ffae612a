package com.cynovel.kilowatts.data

import com.cynovel.kilowatts.model.Rate
import com.cynovel.kilowatts.storage.ContadorManager
import com.common.util.CurrencyFormatter

/**
 * Prices a consumption on a rate type. The old rate is the tier table of ContadorManager, the 2021
 * rate is the residential tier table below on the same tier sums, B1 is the user's flat rate and B6
 * prices the first 250 kWh on the 2021 table and the rest at the B1 rate. B1 has no price (null)
 * until the user sets it, and so B6 has none above 250 kWh.
 */
object RateCalculator {

    /** 2021 tier upper bounds, inclusive; the last price applies above 5000. */
    private val limits2021 = intArrayOf(100, 150, 200, 250, 300, 350, 400, 450, 500, 600, 700, 1000, 1800, 2600, 3400, 4200, 5000)
    private val prices2021 = floatArrayOf(0.33f, 1.07f, 1.43f, 2.46f, 3.00f, 4.00f, 5.00f, 6.00f, 7.00f, 9.20f, 9.45f,
            9.85f, 10.80f, 11.80f, 12.90f, 13.95f, 15.00f, 20.00f)
    private const val B6_RESIDENTIAL_KWH = 250

    private val b1Rate get() = SettingsRepository.getB1Rates().firstOrNull()

    fun cost(consumo: Int, rate: Rate.Type): Double? = when (rate) {
        Rate.Type.OLD_RATE -> ContadorManager.getInstance().calculateTotalCost(consumo).toDouble()
        Rate.Type.NEW_RATE_V2 -> cost2021(consumo)
        Rate.Type.B1 -> b1Rate?.let { consumo * it.toDouble() }
        Rate.Type.B6 -> if (consumo <= B6_RESIDENTIAL_KWH) cost2021(consumo)
                        else cost(consumo - B6_RESIDENTIAL_KWH, Rate.Type.B1)?.plus(cost2021(B6_RESIDENTIAL_KWH))
    }

    private fun cost2021(consumo: Int) =
            ContadorManager.getInstance().calculateTotalCost(consumo, limits2021, prices2021).toDouble()

    fun pricePerKwh(consumo: Int, rate: Rate.Type): CurrencyFormatter? = when (rate) {
        Rate.Type.OLD_RATE -> ContadorManager.getInstance().formatPrice(consumo)
        Rate.Type.NEW_RATE_V2 -> CurrencyFormatter(ContadorManager.getInstance().getPriceForConsumption(consumo, limits2021, prices2021).toDouble())
        Rate.Type.B1 -> b1Rate?.let { CurrencyFormatter(it.toDouble()) }
        Rate.Type.B6 -> pricePerKwh(consumo, if (consumo <= B6_RESIDENTIAL_KWH) Rate.Type.NEW_RATE_V2 else Rate.Type.B1)
    }
}

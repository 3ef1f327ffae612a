package com.cynovel.kilowatts.data

import com.cynovel.kilowatts.model.Rate
import com.common.app.CommonApplication

/**
 * The user's settings, kept in preferences: the kWh alert (0: no alert), the B1 (flat) rate in
 * pesos per kWh (none until the user gives one) and the rate types shown (all until chosen).
 */
object SettingsRepository {
    private const val KWH_ALERT = "KWH_ALERT"
    private const val B1_RATE = "B1_RATE"
    private const val ENABLED_RATES = "ENABLED_RATES"

    private val prefs get() = CommonApplication.instance.getPrefs("SETTINGS_PREFERENCES")

    fun getKwhAlert(): Int = prefs.getInt(KWH_ALERT, 0)

    fun setKwhAlert(kwh: Int) {
        prefs.edit().putInt(KWH_ALERT, kwh).apply()
    }

    fun getB1Rates(): List<Float> = if (prefs.contains(B1_RATE)) listOf(prefs.getFloat(B1_RATE, 0f)) else emptyList()

    fun setB1Rate(rate: Float) {
        prefs.edit().putFloat(B1_RATE, rate).apply()
    }

    /**
     * The flat rate is the B1 rate; empty while none is set.
     */
    fun getFlatRate(): Any = getB1Rates().firstOrNull() ?: ""

    fun getEnabledRates(): Collection<Rate.Type> {
        val names = prefs.getStringSet(ENABLED_RATES, null) ?: return Rate.Type.values().toList()
        return Rate.Type.values().filter { names.contains(it.name) }
    }

    fun setEnabledRates(rates: List<Rate.Type>) {
        prefs.edit().putStringSet(ENABLED_RATES, rates.map { it.name }.toSet()).apply()
    }
}

/*
 * Describes one usage entry: how many units of an equipo run, and for how long. The equipo is
 * looked up by equipoId on every access. The stated hours are turned into hours per day according
 * to hrType. Multiplying that by the equipo's consumoW gives the daily consumption, which the
 * monthly text builds on.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import com.cynovel.kilowatts.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import data.CostCalculator
import data.EquiposRepository
import formatting.NumberUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import utils.ResourceUtils
import java.util.UUID

class AuditoriaModel : Comparable<AuditoriaModel> {
    companion object : KoinComponent {
        private val costCalculator: CostCalculator by inject()
        private val equiposRepository: EquiposRepository by inject()
    }

    @Expose @Keep
    var id: String = UUID.randomUUID().toString()
        private set

    @Expose @Keep
    var equipoId: String? = null

    @Expose @Keep
    var contadorId: String = ""

    @Expose @Keep
    var cantidad: Int = 0

    @Expose
    @SerializedName("hrDiarias")
    var dailyHours: Float = 0f

    @Expose @Keep
    var hrType: Int = 0

    /** Not persisted */
    val equipo: EquipoModel
        get() = equiposRepository.findEquipo(equipoId) ?: EquipoModel()

    val cantidadText: String
        get() = if (cantidad == 0) "" else cantidad.toString()

    val formattedHours: String
        get() {
            val hrRHeaderForm: String = when (hrType) {
                1 -> ResourceUtils.getString(R.string.horas_semanales)
                2 -> ResourceUtils.getString(R.string.horas_mensuales)
                3 -> ResourceUtils.getString(R.string.minutos_diarios)
                else -> ResourceUtils.getString(R.string.horas_diarias)
            }
            return java.lang.String.format(hrRHeaderForm, dailyHours)
        }

    /**
     * Daily consumption times 30, divided by 1000; with consumoW 100 and a daily total of 4 that
     * is 400 × 30 / 1000 = 12.
     */
    val monthlyConsumptionText: String
        get() = NumberUtils.formatDecimal(this.computeConsumption() * 30 / 1000)

    private val computeDailyTotal: Float
        get() {
            // hrType 1 divides by 7, 2 by 30, 3 by 60, and any other value by 1; for example 14
            // hours with hrType 1 and cantidad 2 gives 14 / 7 × 2 = 4.
            val divider = when (hrType) {
                1 -> 7f
                2 -> 30f
                3 -> 60f
                else -> 1f
            }
            return dailyHours / divider * cantidad
        }

    fun computeConsumption(): Float = equipo.consumoW * computeDailyTotal

    /**
     * Orders entries by their equipo's name; an unknown equipoId falls back to a default
     * EquipoModel with an empty name and consumoW 0, which also makes its consumption 0.
     */
    override operator fun compareTo(other: AuditoriaModel): Int {
        return equipo.compareTo(other.equipo)
    }
}

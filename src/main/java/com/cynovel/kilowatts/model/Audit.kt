/*
 * An audit entry pairs an equipment id with a unit count and daily hours, and works out its energy
 * use from the equipment's consumoW. Each call looks the equipment up again in EquipoStore. Audits
 * sort by the equipment's name.
 */
package com.cynovel.kilowatts.model

import com.cynovel.kilowatts.proguard.Keep
import com.cynovel.kilowatts.storage.EquipoStore
import com.common.util.formatMoney
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.UUID

class Audit : Comparable<Audit> {

    @Expose
    @Keep
    var cantidad: Int = 0

    @Expose
    @Keep
    @SerializedName("contadorId") var meterId: String? = null

    @Expose
    @Keep
    @SerializedName("equipoId") var equipmentId: String? = null

    @Expose
    @Keep
    var hrDiarias: Float = 0f

    @Expose
    @Keep
    val id: String = UUID.randomUUID().toString()

    override fun compareTo(other: Audit): Int {
        return getEquipment().compareByName(other.getEquipment())
    }

    fun getEquipment(): Equipment {
        // A null id and an id that is not found both give a new empty Equipment, so callers never
        // get null.
        return if (equipmentId != null) EquipoStore.findEquipoById(equipmentId!!) ?: Equipment() else Equipment()
    }

    fun getQuantityText(): String {
        // Zero shows as an empty field rather than "0"; getDailyHoursText does the same.
        return if (cantidad == 0) "" else cantidad.toString()
    }

    fun getDailyHoursText(): String {
        return if (hrDiarias == 0f) "" else hrDiarias.formatMoney()
    }

    private val totalHours: Float
        get() = hrDiarias * cantidad

    fun getTotalConsumption(): Float {
        // Example: 2 units at 5 hours a day with consumoW 100 gives 100 * 10 = 1000.
        return getEquipment().consumoW * totalHours
    }
}

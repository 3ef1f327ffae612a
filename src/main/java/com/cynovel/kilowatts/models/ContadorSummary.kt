/*
 * Packs a contador's id and name with five on/off settings into a small Serializable object. The
 * constructor stores the reminder, efficiency, trend, detailed-format and respect-start flags in
 * t1 to t5 in that order. Each flag is kept as byte 1 for true and 0 for false.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

/** Lightweight version of a contador and some data */
class ContadorSummary(
    @field:Keep private val id: String, name: String,
    reminderEnabled: Boolean, efficiencyEnabled: Boolean, trendEnabled: Boolean,
    detailedFormat: Boolean, respectStart: Boolean
) : Serializable {
    @Expose @Keep private val name: String
    @Expose @Keep private val t1: Byte
    @Expose @Keep private val t2: Byte
    @Expose @Keep private val t3: Byte
    @Expose @Keep private val t4: Byte
    @Expose @Keep private val t5: Byte

    init {
        this.name = name
        this.t1 = if (reminderEnabled) 1 else 0
        this.t2 = if (efficiencyEnabled) 1 else 0
        this.t3 = if (trendEnabled) 1 else 0
        this.t4 = if (detailedFormat) 1 else 0
        this.t5 = if (respectStart) 1 else 0
    }

    companion object
}

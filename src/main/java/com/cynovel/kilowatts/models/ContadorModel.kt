/*
 * Represents a meter by name and random id, with a tariff code that prefers the explicit tarifa
 * and otherwise derives 1 or 0 from the isB1 flag.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.util.Date
import java.util.UUID

class ContadorModel(name: String, isB1: Boolean? = null, tarifa: Int? = null) {
    @Expose @Keep
    var name: String = name

    @Expose @Keep
    private var isB1: Boolean? = isB1

    @Expose @Keep
    private var tarifa: Int? = tarifa

    /** Random UUID */
    @Expose @Keep
    val id: String = UUID.randomUUID().toString()

    /** Not persisted */
    private var _latestLectura: LecturaModel? = null

    /**
     * Reading this before anything is assigned builds a new zero-valued placeholder each time, so
     * changes made to that placeholder are not kept.
     */
    var latestLectura: LecturaModel
        get() = _latestLectura ?: LecturaModel(0, Date(), "", false, "") // Empty lectura
        set(value) {
            _latestLectura = value
        }

    /** Falls back to isB1 when no tarifa is set */
    var tariff: Int
        get() = tarifa ?: if (isB1 == true) 1 else 0
        set(tariff) {
            // Once assigned, tarifa takes precedence and the getter no longer consults isB1.
            tarifa = tariff
        }

    override fun toString(): String {
        return (super.toString()
                + "(Name: " + name
                + ", isB1: " + isB1
                + ", id: " + id + ")")
    }

    companion object
}

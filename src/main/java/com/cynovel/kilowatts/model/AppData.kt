/*
 * Holds the app's saved data as five lists (meters, readings, reminders, audits and equipment)
 * that Gson reads and writes under the JSON keys set by @SerializedName.
 */
package com.cynovel.kilowatts.model

import com.cynovel.kilowatts.proguard.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppData {

    @Expose
    @Keep
    @SerializedName("contadores") var meters: ArrayList<ContadorModel> = ArrayList()

    @Expose
    @Keep
    @SerializedName("lecturas") var readings: ArrayList<Lectura> = ArrayList()

    @Expose
    @Keep
    var reminders: ArrayList<Reminder> = ArrayList()

    @Expose
    @Keep
    @SerializedName("auditorias") var audits: ArrayList<Audit> = ArrayList()

    @Expose
    @Keep
    @SerializedName("equipos") var equipments: ArrayList<Equipment> = ArrayList()
}

package com.cynovel.kilowatts.model

import com.cynovel.kilowatts.proguard.Keep
import com.google.gson.annotations.Expose

/**
 * Root object for stored data. Gson uses the field names as keys, so renaming a field stops older
 * saved data from loading into it.
 */
class AppData {

    @Expose
    @Keep
    var contadores: ArrayList<ContadorModel> = ArrayList()

    @Expose
    @Keep
    var lecturas: ArrayList<Lectura> = ArrayList()

    @Expose
    @Keep
    var reminders: ArrayList<Reminder> = ArrayList()

    @Expose
    @Keep
    var auditorias: ArrayList<Audit> = ArrayList()

    @Expose
    @Keep
    var equipos: ArrayList<Equipment> = ArrayList()
}

/*
 * Bundles the contadores, lecturas, reminders, auditorias and equipos lists into one
 * Gson-annotated object; each list starts empty.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

class BackupModel {
    @Expose @Keep
    var contadores: ArrayList<ContadorModel> = ArrayList()

    @Expose @Keep
    var lecturas: ArrayList<LecturaModel> = ArrayList()

    @Expose @Keep
    var reminders: ArrayList<ReminderModel> = ArrayList()

    @Expose @Keep
    var auditorias: ArrayList<AuditoriaModel> = ArrayList()

    @Expose @Keep
    var equipos: ArrayList<EquipoModel> = ArrayList()
}

/*
 * Groups the contador and lectura lists into one object for Gson persistence.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

class SavedData {
    @field:Expose
    @Keep
    val contadores = arrayListOf<ContadorModel>()

    @field:Expose
    @Keep
    val lecturas = arrayListOf<LecturaModel>()
}

package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import y9.a_2

class SavedData {
    /**
     * Both lists start empty and are only modified in place.
     */
    @field:a_2
    @Keep
    val contadores = arrayListOf<ContadorModel>()

    @field:a_2
    @Keep
    val lecturas = arrayListOf<LecturaModel>()
}

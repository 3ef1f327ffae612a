/*
 * Holds the list of EquipoModel entries serialized together as one object.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

class EquiposData {
    @Expose
    @Keep
    val equipos = ArrayList<EquipoModel>()
}

/*
 * Holds the list of AuditoriaModel entries serialized together as one object.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

class AuditoriaData {
    @Expose
    @Keep
    val auditorias = ArrayList<AuditoriaModel>()
}

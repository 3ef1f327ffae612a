/*
 * Models an appliance with a name, a wattage and image data; it is observable for data binding and
 * sorted by name.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.google.gson.annotations.Expose
import images.ImageCache
import java.util.UUID

class EquipoModel : BaseObservable(), Comparable<EquipoModel> {
    @Expose
    @Keep
    val id: String = UUID.randomUUID().toString()

    @Expose
    @Keep
    var name: String = ""

    @Keep @Expose
    var consumoW: Int = 0

    @Keep @Expose
    var image64: String? = null
        set(image64) {
            // Every assignment, even of the same value, drops any cached image stored under this
            // id.
            field = image64
            ImageCache.invalidate(this.id)
        }

    /** Optional */
    @Keep @Expose
    var imageUrl: String? = null
        private set

    /** Not persisted */
    var isSelected: Boolean = false

    val consumoText: String get() = if (consumoW == 0) "" else consumoW.toString()

    override operator fun compareTo(other: EquipoModel): Int {
        return name.compareTo(other.name)
    }

    /** Merge in the image values from another EquipoModel */
    fun mergeImageUrlFrom(another: EquipoModel) {
        // The check runs before imageUrl is overwritten, so base64 is copied only when this object
        // had no URL; the other's imageUrl is then taken even if it is null.
        if (this.imageUrl == null) this.image64 = another.image64 // Use available b64 only if there is no URL
        this.imageUrl = another.imageUrl
    }
}

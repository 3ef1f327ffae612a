/*
 * A badge pairs an icon with a string resource, plus optional text that fills that string and a
 * flag that turns on shaking. The with-methods set these values and return the same object, so
 * calls can be chained.
 */
package com.cynovel.kilowatts.model

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.common.app.CommonApplication

class Badge(
        @param:DrawableRes @field:DrawableRes val icon: Int,
        @param:StringRes @field:StringRes val text: Int)
{
    var isShaking: Boolean = false
    @get:JvmName("hasBadge") var hasBadge: Boolean = false
    var textBadge = ""

    fun isTextBadge() = hasBadge

    fun getBadgeText() = textBadge

    /**
     * Setting any text, even an empty one, switches getDisplayText to the formatted string.
     */
    fun withBadgeText(textBadge: String): Badge {
        this.textBadge = textBadge
        hasBadge = true
        return this
    }

    fun withShaking(shouldShake: Boolean): Badge {
        isShaking = shouldShake
        return this
    }

    fun getDisplayText(): String {
        return if (hasBadge) {
            // The text resource is formatted with textBadge as its argument.
            CommonApplication.instance.getString(text, textBadge)
        } else CommonApplication.instance.getString(text)
    }
}

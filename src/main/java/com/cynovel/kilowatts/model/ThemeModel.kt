/*
 * Describes one color theme by its resource ids, and looks up its name and its two colors through
 * the application context each time they are read. isCurrent compares the name in the current
 * language with the name saved by ThemeManager.
 */
package com.cynovel.kilowatts.model

import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.annotation.StyleRes
import com.cynovel.kilowatts.storage.ThemeManager
import com.common.app.CommonApplication
import com.common.binding.ext.getCompatColor

class ThemeModel(
        @param:StringRes @field:StringRes private val name: Int,
        @param:ColorRes @field:ColorRes private val colorRes: Int,
        @param:ColorRes @field:ColorRes
        private val color2Res: Int,
        @param:StyleRes @field:StyleRes val theme: Int,
        @field:StyleRes
        @param:StyleRes val themeTranslucent: Int)
{

    val isCurrent: Boolean
        get() = ThemeManager.currentThemeName == getName()


    /**
     * Nothing is cached, so each access looks the color up again.
     */
    val color: Int get() {
        return CommonApplication.instance.getCompatColor(colorRes)
    }

    fun getColor2(): Int {
        return CommonApplication.instance.getCompatColor(color2Res)
    }


    fun getName(): String {
        return CommonApplication.instance.getString(name)
    }
}

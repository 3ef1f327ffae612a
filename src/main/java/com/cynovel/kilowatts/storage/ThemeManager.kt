/*
 * Keeps a fixed list of seven themes and the name of the chosen one, which is stored in the
 * THEME_PREFERENCES preferences. Themes are matched by their name in the current language, so the
 * saved value, the default and the lookup all go through string resources. findCurrentTheme
 * returns the first theme when no name matches.
 */
package com.cynovel.kilowatts.storage

import android.support.annotation.StringRes
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.model.ThemeModel
import com.common.app.CommonApplication

object ThemeManager {

    /**
     * The list is built once, on first access. Index 0, the black-gray theme, is the fallback used
     * by findCurrentTheme.
     */
    val themes: List<ThemeModel> by lazy {
        val themeModels = ArrayList<ThemeModel>()
        themeModels.add(ThemeModel(R.string.theme_black_gray_name, R.color.theme_black_gray_1, R.color.theme_black_gray_2,
                R.style.KTheme_BLACK_GRAY, R.style.KTheme_BLACK_GRAY_translucent))
        themeModels.add(ThemeModel(R.string.theme_teal_purple_name, R.color.color_teal_dark, R.color.color_purple,
                R.style.KTheme_TEAL_PURPLE, R.style.KTheme_TEAL_PURPLE_translucent))
        themeModels.add(ThemeModel(R.string.theme_cyan_pink_name, R.color.color_cyan_dark, R.color.color_pink,
                R.style.KTheme_CYAN_PINK, R.style.KTheme_CYAN_PINK_translucent))
        themeModels.add(ThemeModel(R.string.theme_brown_green_name, R.color.color_brown_dark, R.color.color_green,
                R.style.KTheme_BROWN_GREEN, R.style.KTheme_BROWN_GREEN_translucent))
        themeModels.add(ThemeModel(R.string.theme_gray_orange_name, R.color.color_blue_gray_dark, R.color.color_orange,
                R.style.KTheme_GRAY_ORANGE, R.style.KTheme_GRAY_ORANGE_translucent))
        themeModels.add(ThemeModel(R.string.theme_blue_red_name, R.color.color_blue_dark, R.color.color_red,
                R.style.KTheme_BLUE_RED, R.style.KTheme_BLUE_RED_translucent))
        themeModels.add(ThemeModel(R.string.theme_violet_lime_name, R.color.color_violet_dark, R.color.color_lime,
                R.style.KTheme_VIOLET_LIME, R.style.KTheme_VIOLET_LIME_translucent))
        themeModels
    }

    /**
     * Example: a saved name that matches no theme's getName() returns the black-gray theme, not
     * the gray-orange default.
     */
    fun findCurrentTheme(): ThemeModel = themes.find { it.getName() == currentThemeName } ?: themes[0]

    var currentThemeName: String
        get() {
            val prefs = CommonApplication.instance.getPrefs("THEME_PREFERENCES")
            // With nothing saved, the default is the gray-orange theme's name, so findCurrentTheme
            // returns that theme.
            return prefs.getString("CURRENT_THEME_PREF", getString(R.string.theme_gray_orange_name))
        }
        set(value) {
            val prefs = CommonApplication.instance.getPrefs("THEME_PREFERENCES")
            // apply() writes to disk in the background. A read straight after still sees the new
            // value, because SharedPreferences updates its in-memory copy first.
            prefs.edit().putString("CURRENT_THEME_PREF", value).apply()
        }

    private fun getString(@StringRes stringRes: Int): String {
        return CommonApplication.instance.getString(stringRes)
    }
}

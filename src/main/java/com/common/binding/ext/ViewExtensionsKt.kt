/*
 * Extension helpers for styling views: search-field typeface and text color, image tints and
 * desaturation, text decorations, HTML text, alpha and theme-attribute colors. Some come in pairs,
 * where a top-level function taking the view first just calls the matching extension. Fonts load
 * from the application's assets, and theme colors resolve through ThemeHelper against the view's
 * own context.
 */
@file:JvmName("ViewExtensionsKt")
package com.common.binding.ext

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.support.annotation.AttrRes
import android.support.annotation.ColorInt
import android.support.v7.appcompat.R
import android.support.v7.widget.SearchView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.common.app.CommonApplication
import com.common.util.Logger
import com.common.util.ThemeHelper

fun SearchView.setSearchTypeface(fontName:String){
    val font = loadTypeface(fontName)
    if(font != null) {
        // The search text field is looked up by the appcompat id and changed only if it exists and
        // is a TextView; a font that failed to load leaves it as it is.
        findViewById<View>(R.id.search_src_text)?.run {
            if(this is TextView) {
                setTypeface(font)
            }
        }
    }
}

fun setSearchTextColor(view: SearchView, @ColorInt color:Int) {
    view.applySearchTextColor(color)
}

fun SearchView.applySearchTextColor(@ColorInt color:Int) {
    findViewById<View>(R.id.search_src_text)?.run {
        if(this is TextView) {
            setTextColor(color)
        }
    }
}

fun loadTypeface(fontName:String):Typeface?{
    var font:Typeface? = null
    // An absent or unreadable asset makes createFromAsset throw; the exception is logged and null
    // is returned.
    try {
        font = Typeface.createFromAsset(CommonApplication.instance.assets, fontName)
    } catch (ex: Exception) {
        Logger.instance.logException(ex)
    }

    return font
}

fun ImageView.setTint(tintColor: Int) {
    setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
}

fun ImageView.setMonochrome(monochromaticLevel:Float) {
    val matrix = ColorMatrix()
    // Saturation 0 gives grayscale and 1 leaves the colors unchanged.
    matrix.setSaturation(monochromaticLevel)
    this.colorFilter = ColorMatrixColorFilter(matrix)
}

fun setStrikeThrough(view: TextView, strikeThru : Boolean) {
    view.applyStrikeThrough(strikeThru)
}

fun TextView.applyStrikeThrough(strikeThru : Boolean) {
    if (strikeThru) {
        // Assigning replaces every paint flag, so this clears any underline, and applyUnderline
        // likewise clears strike-through; the two cannot be combined through these helpers.
        this.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    } else {
        this.paintFlags = Paint.ANTI_ALIAS_FLAG
    }
}

fun setUnderline(view: TextView, underlined: Boolean) {
    view.applyUnderline(underlined)
}

fun TextView.applyUnderline(underlined: Boolean) {
    if(underlined) {
        this.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    } else {
        this.paintFlags = Paint.ANTI_ALIAS_FLAG
    }
}

fun TextView.setHtmlText(text:String?) {
    // Null or empty text clears the view instead of being parsed.
    if(text != null && text.length > 0) {
        setText(android.text.Html.fromHtml(text))
    } else {
        setText("")
    }
}

fun ImageView.setTintAttr(@AttrRes tintColorAttr: Int) {
    // SRC_ATOP paints the resolved color over the image's opaque pixels and keeps its alpha, while
    // the MULTIPLY variant below keeps the image's shading.
    setColorFilter(ThemeHelper.resolveColor(context, tintColorAttr, Color.WHITE), PorterDuff.Mode.SRC_ATOP)
}

fun ImageView.setTintAttrMultiply(@AttrRes tintColorAttr: Int) {
    setColorFilter(ThemeHelper.resolveColor(context, tintColorAttr, Color.WHITE), PorterDuff.Mode.MULTIPLY)
}

fun setViewAlpha(view: View, alpha: Float) {
    view.alpha = alpha
}

fun View.setBackgroundColorAttr(@AttrRes colorAttr: Int) {
    setBackgroundColor(ThemeHelper.resolveColor(context, colorAttr, Color.TRANSPARENT))
}

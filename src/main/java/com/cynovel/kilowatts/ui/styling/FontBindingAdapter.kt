/*
 * Top-level view helpers, exposed to Java as FontBindingAdapter. They set an equipment image and
 * apply a typeface by name to text views, toolbar titles or whole view trees. Every font path ends
 * in applyFont, which leaves the view unchanged when loadTypeface returns null.
 */
@file:JvmName("FontBindingAdapter")

package com.cynovel.kilowatts.ui.styling

import android.support.design.widget.TextInputLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.model.Equipment
import com.cynovel.kilowatts.ui.views.CustomToolbar
import com.common.binding.ext.loadTypeface
import com.common.binding.ext.setTintAttr

fun setEquipoImage(imageView: ImageView, equipoModel: Equipment) {
    var imageBitmap = equipoModel.getBitmap()
    // With no stored bitmap, the default bitmap is shown and tinted with the theme accent; a
    // stored bitmap is shown without setting a tint.
    if (imageBitmap == null) {
        imageBitmap = equipoModel.getDefaultBitmap()
        imageView.setImageBitmap(imageBitmap)
        imageView.setTintAttr(R.attr.colorAccent)
    } else {
        imageView.setImageBitmap(imageBitmap)
    }
}

fun applyFont(view: View?, fontName: String) {
    // Null views and views that are neither TextView nor TextInputLayout are ignored.
    if (view != null && (view is TextView || view is TextInputLayout)) {
        val typeface = loadTypeface(fontName)
        if (typeface != null) {
            if (view is TextView) {
                view.typeface = typeface
            } else if (view is TextInputLayout) {
                view.typeface = typeface
            }
        }
    }

}

/**
 * Null toolbars are ignored; the font goes to the toolbar's title text view.
 */
fun applyTitleFont(view: CustomToolbar?, fontName: String) {
    if (view != null) {
        applyFont(view.getTitleTextView(), fontName)
    }
}

fun applySubTitleFont(view: CustomToolbar?, fontName: String) {
    if (view != null) {
        applyFont(view.getSubTitleTextView(), fontName)
    }
}

fun applyFontRecursive(view: View, fontName: String) {
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            // Only ViewGroups and TextViews are visited. A TextInputLayout is a ViewGroup, so its
            // own typeface is never set here, but the TextViews inside it are.
            if (child is ViewGroup || child is TextView) {
                applyFontRecursive(child, fontName)
            }
        }
    } else if (view is TextView) {
        applyFont(view, fontName)
    }
}

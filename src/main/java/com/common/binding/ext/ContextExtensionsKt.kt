/*
 * Reads a color resource, calling the two-argument overload with a null theme from Marshmallow on,
 * and the older one before.
 */
package com.common.binding.ext

import android.content.Context
import android.os.Build
import android.support.annotation.ColorRes

fun Context.getCompatColor(@ColorRes colorRes:Int):Int{
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(colorRes, null)
    } else {
        resources.getColor(colorRes)
    }
}

package com.common.util.color;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;

import com.common.util.ThemeHelper;

public class ColorUtils {

    @ColorInt
    public static int resolveAttrColor(Context context, @AttrRes int attr, @ColorInt int defaultColor) {
        return ThemeHelper.resolveColor(context, attr, defaultColor);
    }
}

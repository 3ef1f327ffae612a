package com.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;

public class ColorUtils {

    /**
     * The resource id (for example a colour) the context's theme gives the attribute, or
     * fallbackRes when the theme gives no resource.
     */
    public static int getResourceFromAttr(Context context, @AttrRes int attr, int fallbackRes) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        int resource = values.getResourceId(0, fallbackRes);
        values.recycle();
        return resource;
    }
}

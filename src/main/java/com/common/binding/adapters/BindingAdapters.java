/*
 * Static setters that the binding classes call with a view and one value. Each one passes both to
 * the matching Kotlin view extension, which does all of the work.
 */
package com.common.binding.adapters;

import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.binding.ext.ViewExtensionsKt;

/**
 * The view setters the binding classes call, over the view extensions.
 */
public class BindingAdapters {

    public static void applyHtmlText(TextView view, String text) {
        ViewExtensionsKt.setHtmlText(view, text);
    }

    /**
     * Both attribute setters take a theme attribute id, which is resolved against the view's
     * theme, and not a colour.
     */
    public static void setTintAttr(ImageView view, @AttrRes int tintColorAttr) {
        ViewExtensionsKt.setTintAttr(view, tintColorAttr);
    }

    public static void setBackgroundColorAttr(View view, @AttrRes int colorAttr) {
        ViewExtensionsKt.setBackgroundColorAttr(view, colorAttr);
    }

    /**
     * Takes a colour that is already resolved, so no theme lookup is made.
     */
    public static void setTintColor(ImageView view, @ColorInt int tintColor) {
        ViewExtensionsKt.setTint(view, tintColor);
    }
}

/*
 * Turns a bitmap into a Base64 string of its PNG bytes, without line breaks, or returns null for a
 * null bitmap.
 */
package com.common.util;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    @Nullable
    public static String encodeToBase64(@Nullable Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}

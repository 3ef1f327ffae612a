package com.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

import java.io.File;

public class ImageLoader {

    /**
     * Decodes the image file; null when it can't be decoded.
     */
    @Nullable
    public Bitmap loadBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}

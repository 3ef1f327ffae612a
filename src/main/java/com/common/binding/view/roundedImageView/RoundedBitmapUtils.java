/*
 * Turns any drawable into a bitmap of the same size that holds the largest centred circle of the
 * image, with transparent pixels outside the circle. The drawable is first drawn onto its own
 * bitmap, and that bitmap then acts as the shader paint for the circle.
 */
package com.common.binding.view.roundedImageView;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapUtils {

    /**
     * Draws the drawable at its own size and returns it cut to a circle on a transparent
     * background.
     */
    public static Bitmap createRoundedBitmap(Drawable drawable) {
        // A drawable with no intrinsic size returns -1, and createBitmap rejects sizes below 1, so
        // the size is raised to at least 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas sourceCanvas = new Canvas(source);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(sourceCanvas);

        Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A 100×60 drawable gives a circle centred at (50, 30) with radius 30, so the left and
        // right strips stay transparent; the result is a circle, not an oval.
        new Canvas(rounded).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        return rounded;
    }
}

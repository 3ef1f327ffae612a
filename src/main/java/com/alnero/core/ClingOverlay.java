/*
 * Draws a showcase highlight into an off-screen bitmap. drawAt clears a circle of the configured
 * radius and then centres the drawable on the same point. drawBuffer copies the bitmap onto the
 * view's canvas. eraseBackground refills the bitmap with the colour given to setBackgroundColor.
 * It has to run before drawAt on each frame, because drawAt only adds to what the bitmap already
 * holds.
 */
package com.alnero.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

class ClingOverlay implements Overlay {
    private final float radius;
    protected final Drawable clingDrawable;
    protected final Paint clearPaint;
    private final Paint bitmapPaint;
    protected int backgroundColor;

    public ClingOverlay(Resources res, Resources.Theme theme)  {
        // MULTIPLY gives an output alpha of source alpha times destination alpha. With the source
        // alpha at 0, every pixel under the circle ends up fully transparent.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        clearPaint = new Paint();
        clearPaint.setColor(0x00FFFFFF);
        clearPaint.setAlpha(0);
        clearPaint.setXfermode(xfermode);
        clearPaint.setAntiAlias(true);
        bitmapPaint = new Paint();

        radius = res.getDimension(R.dimen.showcase_radius);
        clingDrawable = ResourcesCompat.getDrawable(res, R.drawable.cling_bleached, theme);
    }

    @Override
    public void tint(int color) {
        // MULTIPLY scales each channel of the drawable by the colour, so the light areas of the
        // drawable take on the tint most fully.
        clingDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void drawAt(Bitmap buffer, float x, float y, float showcaseScaleMultipler) {
        Canvas bufferCanvas = new Canvas(buffer);
        bufferCanvas.drawCircle(x, y, radius, clearPaint);
        // Bounds come from the drawable's intrinsic size, using integer halves and truncated
        // coordinates. For example, a 100×80 drawable at (200,150) gets the bounds
        // (150,110)-(250,190).
        int halfW = getWidth() / 2;
        int halfH = getHeight() / 2;
        int left = (int)(x - halfW);
        int top = (int)(y - halfH);

        //Centre the drawable on the point
        int right = left + getWidth();
        int bottom = top + getHeight();

        clingDrawable.setBounds(left, top, right, bottom);
        clingDrawable.draw(bufferCanvas);
    }

    @Override
    public int getWidth() {
        return clingDrawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return clingDrawable.getIntrinsicHeight();
    }

    @Override
    public float getRadius() {
        return this.radius;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void eraseBackground(Bitmap bitmapBuffer) {
        bitmapBuffer.eraseColor(backgroundColor);
    }

    @Override
    public void drawBuffer(Canvas canvas, Bitmap bitmapBuffer) {
        canvas.drawBitmap(bitmapBuffer, 0, 0, bitmapPaint);
    }
}

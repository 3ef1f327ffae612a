/*
 * Clips every draw of the image to the oval inscribed in the view's current size, so a 200×100
 * view shows a horizontal ellipse.
 */
package com.common.binding.view.roundedImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that shows its image cut to the oval that fits the view.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * These are reused on every draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt each frame, so a change of size takes effect at once.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addOval(bounds, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The background is drawn before onDraw, so only the image is clipped.
        super.onDraw(canvas);
    }
}

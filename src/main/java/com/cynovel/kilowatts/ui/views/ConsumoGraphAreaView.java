/*
 * Draws a filled area chart of one meter's consumption, grown upward from the baseline by an
 * animation once the view has a size. loadMonth fetches the items, and setMonthGraphItems scales
 * them against their largest value and reverses them. onDraw traces an outline from the baseline
 * through each reading and back down. bounds is the shared state: updateBounds collapses its top
 * onto the bottom, setRTop then raises that top step by step, and valueToY clamps every point
 * below it, so the area is revealed from the baseline up.
 */
package com.cynovel.kilowatts.ui.views;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.ConsumptionModel;
import com.cynovel.kilowatts.proguard.Keep;
import com.cynovel.kilowatts.storage.ConsumptionGraphBuilder;
import com.common.util.AnimUtils;
import com.common.util.Logger;
import com.common.util.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConsumoGraphAreaView extends View {
    private Paint paint;
    private RectF bounds;

    ObjectAnimator animator;
    Path path;

    /**
     * Index of the first item flagged as a reading after the list is reversed; the outline's left
     * edge starts at its height. It falls back to the last index, and is -1 for an empty list,
     * which onDraw returns before using.
     */
    private int firstValidIndex;
    private float maxValue = 0.0f;

    private List<ConsumptionModel> items = new ArrayList<>();

    private boolean animate = true;

    public ConsumoGraphAreaView(Context context) {
        super(context);
        initPaints();
    }

    public ConsumoGraphAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ConsumoGraphAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConsumoGraphAreaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ThemeHelper.resolveColor(getContext(), R.attr.colorPrimaryLight, getContext().getResources().getColor(R.color.colorPrimary)));

        path = new Path();
        bounds = new RectF();
    }

    private void updateBounds() {
        bounds.left = getPaddingLeft();
        // Top starts equal to bottom, a zero-height band, so nothing above the baseline shows
        // until startAnimation or setRTop lifts it.
        bounds.top = getHeight() - getPaddingBottom();
        bounds.right = getWidth() - getPaddingRight();
        bounds.bottom = getHeight() - getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
        // Starts once the view has a height, whatever its padding.
        if (getHeight() > 0)
            startAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = items.size();

        if (count <= 0)
            return;

        path.reset();
        // x runs from 0 to bounds.right here, not from the left padding.
        path.moveTo(0, bounds.bottom);
        path.lineTo(0, valueToY(items.get(firstValidIndex).getConsumo()));

        for (int i = 0; i < count; i++) {

            // Items that are not readings are skipped, leaving a straight edge between the
            // readings around them. Points are spread evenly over 0..right: with 31 items and
            // right 300, item i lands at x = 10·i, and Math.max keeps a single item at x 0 instead
            // of dividing by zero.
            if (items.get(i).isLectura())
                path.lineTo(i * bounds.right / Math.max(count - 1, 1), valueToY(items.get(i).getConsumo()));
        }

        path.lineTo(bounds.right, bounds.bottom);

        path.close();

        canvas.drawPath(path, paint);
    }

    private void startAnimation() {
        if (!animate) {
            bounds.top = getPaddingTop();
            invalidate();
            return;
        }

        // Cancelling first keeps a second animator from writing bounds.top alongside this one.
        if (animator != null && animator.isRunning())
            animator.cancel();

        // Runs from the baseline up to 0 rather than to the top padding, so at its end valueToY no
        // longer clips any point between 0 and maxValue.
        animator = AnimUtils.animateFloat(this, "RTop", bounds.bottom, 0, 1000, 500, new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Reached only through the "RTop" property name given to the animator; no direct call in this
     * class uses it. Each step redraws with the new clamp.
     */
    @Keep
    void setRTop(float value) {
        bounds.top = value;
        invalidate();
    }

    /**
     * Scales over the full height from 0 to bounds.bottom, so a value equal to maxValue maps to y
     * 0; e.g. bottom 200, max 50 and value 25 give 100, and an animated top of 150 then clamps it
     * to 150. The int value is promoted to float, so the division is not truncated.
     */
    private float valueToY(int value) {
        // With every value zero there is no scale, and the area stays on the baseline.
        float y = bounds.bottom - (maxValue == 0 ? 0 : value / maxValue * bounds.bottom);
        y = Math.max(y, bounds.top);
        y = Math.min(y, bounds.bottom);

        return y;
    }

    public void loadMonth(String contadorId, boolean anim) {

        try {
            // Stored for startAnimation, which runs on a size change, and here when the view is
            // already laid out, so the new data is drawn.
            animate = anim;

            // If this fetch throws, the catch only logs it and the previous items stay drawn.
            setMonthGraphItems(ConsumptionGraphBuilder.getInstance().buildGraphItems(contadorId, 30));

            if (getHeight() > 0)
                startAnimation();

        } catch (Exception e) {
            Logger.instance.logException(e);
        }
    }

    private void setMonthGraphItems(List<ConsumptionModel> monthGraphItems) {
        // The list is kept as given and reversed in place below, so the caller's list changes
        // order too.
        this.items = monthGraphItems;

        // The scale follows this list alone.
        maxValue = 0.0f;
        for (ConsumptionModel item : items) {
            maxValue = Math.max(item.getConsumo(), maxValue);
        }

        // Reversed after the maximum is taken, which does not depend on order.
        Collections.reverse(items);

        firstValidIndex = items.size() - 1;

        for (int i = 0; i < items.size(); i++)
            if (items.get(i).isLectura()) {
                firstValidIndex = i;
                break;
            }
    }
}

/*
 * Draws a line chart of one meter's consumption readings, with a dot per reading, a highlighted
 * selectable dot and a dashed guide at a reference daily value, and reports the selected reading
 * to a listener. loadMonth reads the reference and the items, setMonthGraphItems fixes the scale,
 * order, selection and first reading, and computePoints splits the plot width into one column per
 * item with a touch box for each reading. An animation drives setRTop, which opens animatedBounds
 * outward from the plot's vertical centre; valueToY maps every value, and the guide, into that
 * band, so the chart unfolds from a flat middle line. Touches go through selectNearest, which
 * moves the selection among the touch boxes and reports it.
 */
package com.cynovel.kilowatts.ui.views;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.ConsumptionModel;
import com.cynovel.kilowatts.proguard.Keep;
import com.cynovel.kilowatts.storage.AuditoriaStore;
import com.cynovel.kilowatts.storage.ConsumptionGraphBuilder;
import com.common.util.AnimUtils;
import com.common.util.Logger;
import com.common.util.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ConsumoGraphView extends View {
    public ConsumoGraphView(Context context) {
        super(context);
        initPaints();
    }

    public ConsumoGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ConsumoGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConsumoGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private Paint linePaint;
    private Paint dotPaint;

    /**
     * plotBounds is inset by the padding, sidePadding and the large dot radius; its left edge
     * leaves 2·largeDotRadius free for the reference dot drawn at axisBounds.left.
     */
    private RectF plotBounds;
    /**
     * Shares plotBounds' horizontal span; only its top and bottom move, from the centre line out
     * to plotBounds while animating.
     */
    private RectF animatedBounds;
    private RectF axisBounds;

    private RectF titleBounds;

    private int smallDotRadius;
    private int largeDotRadius;

    private int sidePadding;

    ObjectAnimator animator;

    private Paint dashedPaint;
    private Bitmap powerIcon;
    private Paint iconPaint;

    private Bitmap receiptIcon;

    private Paint hitPaint;

    private OnLecturaSelectedListener listener;

    Path linePath;
    Path guidePath;

    private List<ConsumptionModel> items = new ArrayList<>();

    /**
     * -1 until the first load; afterwards kept across loads while it is still in range.
     */
    private int selectedIndex = -1;
    private int firstValidIndex = 0;
    private float referenceValue = 0.f;
    private float maxValue = 0.0f;

    /**
     * pointRects holds one column per item in list order; hitRects holds a touch box only for
     * items that are readings, keyed by their index, so it can have fewer entries.
     */
    private ArrayList<RectF> pointRects = new ArrayList<>();
    private HashMap<Integer, RectF> hitRects = new HashMap<>();

    private boolean selectable = false;

    private void initPaints() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        smallDotRadius = getResources().getDimensionPixelSize(R.dimen._3dp);
        largeDotRadius = getResources().getDimensionPixelSize(R.dimen._8dp);

        sidePadding = getResources().getDimensionPixelSize(R.dimen.custom_graph_view_side_padding);

        linePath = new Path();
        guidePath = new Path();
        guidePath.setFillType(Path.FillType.EVEN_ODD);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.whiteColor));
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen._2dp));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(getResources().getColor(R.color.whiteColor));

        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setColor(getResources().getColor(R.color.whiteColor));
        dashedPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen._1dp));
        dashedPaint.setStyle(Paint.Style.STROKE);

        // Four-pixel dashes and gaps, with the pattern started five pixels in.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 5));

        hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hitPaint.setStyle(Paint.Style.STROKE);
        hitPaint.setStrokeWidth(1);
        hitPaint.setColor(getResources().getColor(R.color.transparentColor));

        powerIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_power_10)).getBitmap();
        receiptIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_receipt_10)).getBitmap();
        iconPaint = new Paint();
        // The icons are tinted with the theme accent colour, falling back to black; SRC_IN keeps
        // each bitmap's alpha shape and replaces its colour.
        iconPaint.setColorFilter(new PorterDuffColorFilter(ThemeHelper.resolveColor(getContext(), R.attr.colorAccent, Color.BLACK), PorterDuff.Mode.SRC_IN));

        plotBounds = new RectF();
        animatedBounds = new RectF();
        axisBounds = new RectF();
        titleBounds = new RectF();
    }

    private void updateBounds() {
        plotBounds.left = getPaddingLeft() + sidePadding + largeDotRadius * 2;
        plotBounds.top = getPaddingTop() + largeDotRadius;
        plotBounds.right = getWidth() - getPaddingRight() - sidePadding;
        plotBounds.bottom = getHeight() - getPaddingBottom() - largeDotRadius;

        animatedBounds.left = getPaddingLeft() + sidePadding + largeDotRadius * 2;
        // Top and bottom both start on the centre line, a zero-height band that setRTop or
        // loadMonth later opens.
        animatedBounds.top = plotBounds.centerY();
        animatedBounds.right = getWidth() - getPaddingRight() - sidePadding;
        animatedBounds.bottom = plotBounds.centerY();

        axisBounds.left = getPaddingLeft() + sidePadding;
        axisBounds.top = getPaddingTop();
        axisBounds.right = getWidth() - getPaddingRight();
        axisBounds.bottom = getHeight() - getPaddingBottom();

        titleBounds.left = getPaddingLeft() + sidePadding;
        titleBounds.top = getPaddingTop();
        titleBounds.right = titleBounds.left + 2 * largeDotRadius;
        titleBounds.bottom = titleBounds.top + largeDotRadius;

        // Ya se puede calcular los punto las colisiones
        if (plotBounds.right > 0 && items.size() > 0)
            computePoints();
    }

    private void computePoints() {
        pointRects.clear();
        hitRects.clear();
        // Divides the usable width evenly; e.g. 300 px and 30 items give 10 px columns, item 2
        // spanning left+20 to left+30 with its centre at left+25. With no items the loop does not
        // run.
        float partialWidth = (plotBounds.right - plotBounds.left) / items.size();

        // Cada punto será división de toda el área útil
        for (int i = 0; i < items.size(); i++) {
            RectF area = new RectF(0, plotBounds.top, 0, plotBounds.bottom);
            area.right = plotBounds.left + (i + 1) * partialWidth;
            area.left = plotBounds.left + (i) * partialWidth;
            pointRects.add(area);

            if (items.get(i).isLectura()) {
                RectF hit = new RectF();
                // Boxes are squares of half-side largeDotRadius + largeDotRadius/2 with integer
                // halving: a radius of 8 gives 12, a 24 px square. Their vertical place here is
                // only a start; onDraw moves each onto its drawn dot.
                hit.left = area.centerX() - (largeDotRadius + largeDotRadius / 2);
                hit.top = area.centerY() - (largeDotRadius + largeDotRadius / 2);
                hit.right = area.centerX() + (largeDotRadius + largeDotRadius / 2);
                hit.bottom = area.centerY() + (largeDotRadius + largeDotRadius / 2);
                hitRects.put(i, hit);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
        // A load made before this size, with no animation still running, is shown open.
        if (animator == null || !animator.isRunning()) {
            animatedBounds.top = plotBounds.top;
            animatedBounds.bottom = plotBounds.bottom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectNearest(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                selectNearest(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view, so dragging moves the selection.
        return true;
    }

    /**
     * A box that contains the point replaces the selection only when its centre is no further from
     * x than the selected box's centre, or when the selected index has no box. selected is re-read
     * on each pass, so each comparison is against the latest pick, and on equal distance the box
     * met later wins. A touch outside every box keeps the selection, yet still redraws and reports
     * it.
     */
    private void selectNearest(float x, float y) {
        for (Integer key : hitRects.keySet()) {
            RectF selected = hitRects.get(selectedIndex);
            if (hitRects.get(key).contains(x, y)
                    && (selected == null || Math.abs(hitRects.get(key).centerX() - x) <= Math.abs(selected.centerX() - x)))
                selectedIndex = key;
        }

        invalidate();
        // Before any data is loaded there is no selection to report.
        if (listener != null && selectedIndex >= 0)
            listener.onItemSelected(items.get(selectedIndex));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = items.size();

        if (count <= 0)
            return;

        // Colocar bien el path para la linea que conecta todos los puntos
        linePath.reset();
        // The line begins at the left padding edge, not at a column centre, at the height of the
        // first reading, so it enters from the side.
        linePath.moveTo(getPaddingLeft(), valueToY(items.get(firstValidIndex).getConsumo()));

        // Dibujar la linea que conecta todos los puntos
        for (int i = 0; i < count; i++) {
            // Non-readings are skipped, so the line runs straight between the readings around
            // them.
            if (items.get(i).isLectura()) {
                float y = valueToY(items.get(i).getConsumo());
                // The column centre, where the dots are drawn.
                linePath.lineTo((plotBounds.right - plotBounds.left) / count / 2 + plotBounds.left + i * (plotBounds.right - plotBounds.left) / count, y);
                canvas.drawPath(linePath, linePaint);
            }
        }

        // Dibujar los puntos
        for (int i = 0; i < count; i++) {

            // pointRects must match the current items; loadMonth runs computePoints right after
            // changing them.
            RectF area = pointRects.get(i);

            if (items.get(i).isLectura()) {

                float y = valueToY(items.get(i).getConsumo());

                canvas.drawCircle(area.centerX(), y, selectedIndex == i ? largeDotRadius : smallDotRadius, dotPaint);

                if (i == selectedIndex)
                    canvas.drawBitmap(receiptIcon, area.centerX() - receiptIcon.getWidth() / 2, y - receiptIcon.getHeight() / 2, iconPaint);


                // The box is re-centred each frame on the dot's animated height, so touches follow
                // the drawn dot; it exists for every reading, since computePoints adds one for
                // each.
                RectF hit = hitRects.get(i);
                hit.top = y - (largeDotRadius + largeDotRadius / 2);
                hit.bottom = y + (largeDotRadius + largeDotRadius / 2);
                canvas.drawRect(hit, hitPaint);
            }

        }

        if (referenceValue > 0f) {
            // Since maxValue already includes referenceValue, this ratio is at most 1, and
            // referenceValue > 0 keeps maxValue above zero. It scales as the points do, so a
            // reading of the same value is drawn at the same height.
            float y = (animatedBounds.bottom - (referenceValue / maxValue * (animatedBounds.bottom - animatedBounds.top)));
            // First keeps the guide where the whole reference dot, of radius largeDotRadius, fits
            // inside axisBounds; the next step keeps it within the animated band so it moves with
            // the points.
            y = Math.max(Math.min(axisBounds.bottom - largeDotRadius, y), axisBounds.top + largeDotRadius);

            y = Math.min(Math.max(y, animatedBounds.top), animatedBounds.bottom);

            guidePath.reset();
            guidePath.moveTo(plotBounds.left, y);
            // The guide reaches the right padding edge, sidePadding past plotBounds.right.
            guidePath.lineTo(getWidth() - getPaddingRight(), y);

            canvas.drawPath(guidePath, dashedPaint);

            // The reference dot sits in the strip left of the plot, centred at axisBounds.left +
            // largeDotRadius.
            canvas.drawCircle(axisBounds.left + largeDotRadius, y, largeDotRadius, dotPaint);

            canvas.drawBitmap(powerIcon, axisBounds.left + largeDotRadius - powerIcon.getWidth() / 2, y - powerIcon.getHeight() / 2, iconPaint);
        }
    }

    private void startAnimation() {
        // When a run is interrupted, updateBounds collapses animatedBounds back onto the centre
        // line and recomputes the columns, so the new run starts flat.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            updateBounds();
        }

        // setRTop(v) sets top to plotBounds.top + v and bottom to plotBounds.bottom - v. With a
        // plot from 16 to 216, the start value is 100, giving a top and bottom of 116. At 0 the
        // plot is fully open.
        animator = AnimUtils.animateFloat(this, "RTop", plotBounds.centerY() - plotBounds.top, 0, 1000, 0, new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Reached only through the "RTop" property name given to the animator; no direct call in this
     * class uses it.
     */
    @Keep
    void setRTop(float value) {
        animatedBounds.top = plotBounds.top + value;
        animatedBounds.bottom = plotBounds.bottom - value;
        invalidate();
    }

    /**
     * The same mapping the guide uses: with a band from 16 to 216, maxValue 50 and value 25, y is
     * 216 − 0.5·200 = 116. While the band is collapsed every value lands on the centre line, and
     * maxValue 0 puts every point on the bottom.
     */
    private float valueToY(int value) {
        float y = animatedBounds.bottom - (maxValue == 0 ? 0 : value / maxValue * (animatedBounds.bottom - animatedBounds.top));
        y = Math.max(y, animatedBounds.top);
        y = Math.min(y, animatedBounds.bottom);

        return y;
    }

    public void loadMonth(String contadorId, boolean animate) {

        try {
            // Must be set before setMonthGraphItems, which folds it into maxValue. A negative value
            // becomes 0, which hides the guide.
            referenceValue = Math.max(0.0F, AuditoriaStore.INSTANCE.getSummary(contadorId).getDailyKw());

            // An exception from any call here is logged and ends the load; fields set before it
            // keep their new values.
            setMonthGraphItems(ConsumptionGraphBuilder.getInstance().buildGraphItems(contadorId, 30));

            // Before the first layout plotBounds is all zeros, so these columns have no width;
            // onSizeChanged recomputes them through updateBounds.
            computePoints();

            if (animate)
                startAnimation();
            else {
                // Alineas con el estado final
                animatedBounds.top = plotBounds.top;
                animatedBounds.bottom = plotBounds.bottom;
                invalidate();
            }


        } catch (Exception e) {
            Logger.instance.logException(e);
        }
    }

    private void setMonthGraphItems(List<ConsumptionModel> monthGraphItems) {
        // The list is kept as given and reversed in place below, so the caller's list changes
        // order too.
        this.items = monthGraphItems;

        // The scale follows this load alone.
        maxValue = referenceValue;
        for (ConsumptionModel item : items) {
            // Seeding with referenceValue keeps the guide inside the scale; an all-zero list with
            // no reference leaves maxValue 0.
            maxValue = Math.max(Math.max(item.getConsumo(), referenceValue), maxValue);
        }

        // Dibuja el grafico inverso, de reciente a tiempo pasado
        Collections.reverse(items);

        // An existing selection index is kept across loads while the list still holds it. The
        // first load, or one with fewer items, picks the last item.
        if (selectedIndex < 0 || selectedIndex >= items.size())
            selectedIndex = items.size() - 1; // Por default se selecciona el último registro

        // Determinar cual es la primera lectura para que punto iniciar el path
        firstValidIndex = items.size() - 1;
        // On an empty list firstValidIndex and selectedIndex are both -1; onDraw returns before
        // using them and the guard below skips the listener.
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).isLectura()) {
                firstValidIndex = i;
                break;
            }

        // The listener hears of the selection on every load, not only on touches.
        if (listener != null && selectedIndex >= 0)
            listener.onItemSelected(items.get(selectedIndex));
    }

    public void setLecturaSelectedListener(OnLecturaSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the selected item on each load and each touch down or move, even when the
     * selection has not changed.
     */
    public interface OnLecturaSelectedListener {
        void onItemSelected(ConsumptionModel item);
    }
}
